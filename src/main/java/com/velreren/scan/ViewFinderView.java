/*
 * Darkens everything outside framingRect with translucent black and marks its four corners with
 * green L-shaped brackets. Nothing is drawn while framingRect is null, and a change to it takes
 * effect only on the next draw.
 */
package com.velreren.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import app.display.DensityUtils;
import app.graphics.ColorUtils2;

public final class ViewFinderView extends View {

    public final Paint paint = new Paint();
    public final int maskColor = ColorUtils2.parseColorOrDefault(0, "#80000000");
    /**
     * Length in pixels of each bracket arm; every arm is 5px thick.
     */
    public final long cornerLength = DensityUtils.dpToPx(20.0F);
    public Rect framingRect;

    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Rect frame = framingRect;
        if (frame != null) {
            int width = getWidth();
            int height = getHeight();

            // darken everything outside the framing rect
            final Paint paint = this.paint;
            paint.setColor(maskColor);
            canvas.save();
            // The DIFFERENCE clip removes the frame, so the full-view rect paints only the mask
            // around it; save/restore keeps the clip from affecting the corner drawing.
            canvas.clipRect(frame, Region.Op.DIFFERENCE);
            canvas.drawRect(0, 0, width, height, paint);
            canvas.restore();

            // corner markers
            paint.setColor(ColorUtils2.parseColorOrDefault(0, "#0bbe06"));
            // Each corner is two rects inside the frame. For example, with left 100, top 200 and
            // cornerLength 60, the arms are 100–160 × 200–205 and 100–105 × 200–260.
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + 5, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + 5, frame.top + cornerLength, paint);
            // The right and bottom corners are measured back from frame.right and frame.bottom, so
            // the brackets stay inside the frame.
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + 5, paint);
            canvas.drawRect(frame.right - 5, frame.top, frame.right, frame.top + cornerLength, paint);
            canvas.drawRect(frame.left, frame.bottom - 5, frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + 5, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerLength, frame.bottom - 5, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - 5, frame.bottom - cornerLength, frame.right, frame.bottom, paint);
        }
    }
}
