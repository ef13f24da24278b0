/*
 * Takes over the back button for a lifecycle owner and, after a short start-up delay, either lets
 * a listener handle back or pops the navigation stack. The callback is registered enabled, so back
 * presses in the first 500 ms are consumed and do nothing.
 */
package com.ralderex.cutandpast.utils;

import android.os.CountDownTimer;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;

public class BackPressed {
    private OnBackCallback mListener;
    private NavController mNavController;
    private boolean isDelayOver = false;
    private long mDelay = 500;
    private OnBackPressedCallback mCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (isDelayOver) {
                if (mListener != null) {
                    // clickBack returning true means the listener handled back itself; false falls
                    // through to popping the stack.
                    if (!mListener.clickBack()) {
                        mNavController.popBackStack();
                    }
                } else {
                    mNavController.popBackStack();
                }

            }
        }
    };

    public BackPressed(FragmentActivity activity, LifecycleOwner owner, NavController navController, OnBackCallback listener) {
        activity.getOnBackPressedDispatcher().addCallback(owner, mCallback);
        this.mListener = listener;
        this.mNavController = navController;

        // The tick interval equals the total time, so onFinish sets the flag once, after mDelay
        // ms.
        new CountDownTimer(mDelay, mDelay) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                isDelayOver = true;
            }
        }.start();
    }

    public interface OnBackCallback {
        boolean clickBack();
    }
}
