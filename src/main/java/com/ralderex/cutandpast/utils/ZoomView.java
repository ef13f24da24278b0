package com.ralderex.cutandpast.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame whose content two fingers zoom (around their midpoint) and move while isCanZoom is set.
 * The children are scaled and moved, not the frame, so the frame's own touch points stay put.
 */
public class ZoomView extends FrameLayout {
    public boolean isCanZoom = false;
    private float scale = 1f;
    private float transX, transY;
    private float lastX, lastY, lastDistance;
    private int lastPointerCount = -1;
    private final int[] location = new int[2];

    public ZoomView(Context context) {
        super(context);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isCanZoom) {
            return super.onTouchEvent(event);
        }
        onTouchEventNew(event);
        return true;
    }

    /**
     * Takes a gesture seen by a child too. Screen (raw) points are used, so it does not matter
     * which view the event was delivered to. The content is kept between 1x and 5x.
     */
    public void onTouchEventNew(MotionEvent event) {
        int count = event.getPointerCount();
        if (!isCanZoom || count < 2) {
            lastPointerCount = -1;
            return;
        }
        getLocationOnScreen(location);
        float x = (event.getRawX(0) + event.getRawX(1)) / 2f - location[0];
        float y = (event.getRawY(0) + event.getRawY(1)) / 2f - location[1];
        float distance = (float) Math.hypot(event.getRawX(0) - event.getRawX(1), event.getRawY(0) - event.getRawY(1));
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && count == lastPointerCount && lastDistance > 0) {
            float newScale = Math.max(1f, Math.min(5f, scale * distance / lastDistance));
            // the content point under the old midpoint stays under the finger midpoint
            transX = x - (lastX - transX) * newScale / scale;
            transY = y - (lastY - transY) * newScale / scale;
            scale = newScale;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setPivotX(0);
                child.setPivotY(0);
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setTranslationX(transX);
                child.setTranslationY(transY);
            }
        }
        lastPointerCount = action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_POINTER_DOWN ? count : -1;
        lastX = x;
        lastY = y;
        lastDistance = distance;
    }
}
