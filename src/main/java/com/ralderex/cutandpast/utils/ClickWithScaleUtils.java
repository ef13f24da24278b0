/*
 * Turns raw touch events on a view into four callbacks (down, up inside, moved out or cancelled,
 * and other) by checking each pointer position against the bounds the view had at touch down.
 * clickScaleView builds a press effect on top of this, scaling the view and reporting a click
 * through OnCustomClickListener.
 */
package com.ralderex.cutandpast.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class ClickWithScaleUtils {

    /**
     * Shrinks the view to 90% on press. It restores full size on release, on cancel or on leaving
     * its bounds.
     * The click fires only when the finger lifts inside.
     */
    public static void clickScaleView(View view, OnCustomClickListener onCustomClickListener) {
        setOnCustomTouchView(view, new OnCustomTouchListener() {
            private void setScale(float scale) {
                view.setScaleX(scale);
                view.setScaleY(scale);
            }

            @Override
            public void OnCustomTouchDown(View view, MotionEvent motionEvent) {
                setScale(0.9f);
            }

            @Override
            public void OnCustomTouchUp(View view, MotionEvent motionEvent) {
                setScale(1f);

                if (onCustomClickListener != null) {
                    onCustomClickListener.OnCustomClick(view, motionEvent);
                }
            }

            @Override
            public void OnCustomTouchOther(View view, MotionEvent motionEvent) {

            }

            @Override
            public void OnCustomTouchMoveOut(View view, MotionEvent motionEvent) {
                setScale(1f);
            }

        });
    }

    public static void setOnCustomTouchView(View view, OnCustomTouchListener onCustomTouchListener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Bounds in parent coordinates, captured at each ACTION_DOWN; null until the first
            // down, so events before it go to the up or other branch.
            private Rect rect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (onCustomTouchListener == null) {
                    // Without a listener the event is not consumed, and the view's default touch
                    // handling runs.
                    return false;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    onCustomTouchListener.OnCustomTouchDown(view, motionEvent);
                } else if (rect != null && (motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                        || !rect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY()))) {
                    // Event x and y are view-local, so left and top are added before testing
                    // against the parent-space rect; with bounds 100,50 to 300,150, a touch at
                    // x=250,y=40 maps to (350,90), which is outside.
                    onCustomTouchListener.OnCustomTouchMoveOut(view, motionEvent);
                    // Because this branch returns early, an up outside the bounds never reaches
                    // OnCustomTouchUp and no click fires; if the finger comes back inside, later
                    // events reach the other branches again.
                    return false;
                } else {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        onCustomTouchListener.OnCustomTouchUp(view, motionEvent);
                    } else {
                        onCustomTouchListener.OnCustomTouchOther(view, motionEvent);
                    }
                }
                return true;
            }
        });
    }

    public interface OnCustomTouchListener {
        void OnCustomTouchDown(View view, MotionEvent motionEvent);

        void OnCustomTouchUp(View view, MotionEvent motionEvent);

        void OnCustomTouchOther(View view, MotionEvent motionEvent);

        void OnCustomTouchMoveOut(View view, MotionEvent motionEvent);
    }

    public interface OnCustomClickListener {
        void OnCustomClick(View view, MotionEvent motionEvent);
    }
}
