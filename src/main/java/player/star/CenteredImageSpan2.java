/*
 * getSize reports the drawable's right edge as the width and reshapes the line metrics around the
 * image's middle. draw then offsets the drawable to the middle of the line box plus 2 pixels.
 */
package player.star;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that centers its drawable vertically within the line of text.
 */
public final class CenteredImageSpan2 extends ImageSpan {

    public CenteredImageSpan2(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        // Example: top 0, bottom 60 and drawable bottom 40 give (60 - 40) / 2 + 0 + 2 = 12. save
        // and restore keep this translation from affecting later drawing.
        int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top + 2;

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d == null) {
            return 0;
        }
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int textH = fmPaint.bottom - fmPaint.top;

            int drawableH = rect.bottom - rect.top;
            // Example: a drawable 40 high and text 48 high give top 8 and bottom 32, so ascent -32
            // and descent 8.
            int top = drawableH / 2 - textH / 4;
            int bottom = drawableH / 2 + textH / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }
}
