// Stand-in for the camerafragment library's FlashSwitchView (com.github.florent37.camerafragment): a camera is
// a device, so this is a plain button.
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FlashSwitchView extends Button {
    public FlashSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
