// Stand-in for the rate dialog library com.test.dialognew: told when feedback was sent.
package com.test.dialognew;

public interface FeedbackCallback {
    void onFeedback();
}
