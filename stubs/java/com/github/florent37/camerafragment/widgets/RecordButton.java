// Stand-in for the camerafragment library's RecordButton (com.github.florent37.camerafragment): a camera is
// a device, so this is a plain button.
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RecordButton extends Button {
    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
