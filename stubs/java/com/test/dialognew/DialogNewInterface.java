// Stand-in for the rate dialog library com.test.dialognew: what the rate dialog decided.
package com.test.dialognew;

public interface DialogNewInterface {
    void onRate();

    void onFB();

    void onCancel();
}
