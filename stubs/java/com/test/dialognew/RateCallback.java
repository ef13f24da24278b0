// Stand-in for the rate dialog library com.test.dialognew: the rate dialog's progress.
package com.test.dialognew;

public interface RateCallback {
    void onFBShow();

    void onClickStar(int star);

    void onFBChoose(String feedback);
}
