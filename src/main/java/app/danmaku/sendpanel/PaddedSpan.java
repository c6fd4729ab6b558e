/*
 * Draws its text in a fixed color and reserves extra horizontal space equal to offset.
 */
package app.danmaku.sendpanel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class PaddedSpan extends ReplacementSpan {
    public final int color;
    public final int offset;

    public PaddedSpan(int offset) {
        this.offset = offset;
        this.color = -2130706433;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        float start = f;
        int oc = paint.getColor();
        int color = this.color;
        if (color != 0) {
            paint.setColor(color);
        }
        // The text is shifted right by offset unless it starts at x = 0; with offset 6, text drawn
        // at x 100 lands at 106.
        canvas.drawText(charSequence, i, i2, start + ((float) (start == 0.0f ? 0 : this.offset)), (float) i4, paint);
        paint.setColor(oc);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        if (fontMetricsInt != null) {
            paint.getFontMetricsInt(fontMetricsInt);
        }
        // The reported width is the text width plus offset, e.g. 40 + 6 = 46; copying the paint's
        // font metrics leaves the line height unchanged.
        return (int) (paint.measureText(charSequence, i, i2) + ((float) this.offset));
    }
}
