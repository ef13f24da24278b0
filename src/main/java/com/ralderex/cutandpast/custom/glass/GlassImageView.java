/*
 * Draws its image clipped to the largest circle that fits the view, centred, then strokes a ring
 * along that circle's edge. onDraw rebuilds the clip from the current size every frame, so a
 * resize needs no extra handling.
 */
package com.ralderex.cutandpast.custom.glass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round magnifying glass: shows its image inside a circle with a border.
 */
public class GlassImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GlassImageView(Context context) {
        super(context);
        init();
    }

    public GlassImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.parseColor("#ffc715"));
        // The stroke is 2 dp, scaled by screen density.
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Save and restore confine the clip to the image, so the ring drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // The ring sits half a stroke inside the radius so all of it stays in the view; a 100 by
        // 80 view at density 2 has radius 40, stroke 4, ring at 38.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - border.getStrokeWidth() / 2, border);
    }
}
