/*
 * ImageSpan that draws its drawable vertically centered on the text line and reports a width that
 * includes left and right padding. getSize first sets the drawable's bounds, using its intrinsic
 * size if the bounds are empty. It then rewrites the line's font metrics so the line fits the
 * image. draw translates the canvas to the computed center before drawing. When the three-argument
 * constructor supplies a text size, draw applies that size and the default typeface to the paint
 * before measuring.
 */
package com.iqiyi.evvolio.publish.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.Keep;

@Keep
public class CenteredImageSpan extends ImageSpan {

    private String tag;
    public int leftPadding;
    public int rightPadding;
    private boolean mResetSize = false;
    /**
     * Used only when mResetSize is true. A value of 0 or less leaves the paint unchanged.
     */
    private int mTextSize = 0;

    public CenteredImageSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }

    public CenteredImageSpan(Drawable drawable, int textSize, boolean resetSize) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
        mTextSize = textSize;
        mResetSize = resetSize;
    }

    /**
     * Keeps the parent's default vertical alignment, but draw below never reads the alignment, so
     * every constructor centers the image the same way.
     */
    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable;
        int centerY;
        drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetrics;
        if (mResetSize && mTextSize > 0) {
            // This changes the paint passed in by the layout in place, so anything drawn later
            // with the same paint keeps this size and typeface.
            paint.setTypeface(null);
            paint.setTextSize(mTextSize);
        }
        fontMetrics = paint.getFontMetricsInt();
        // Midpoint between ascent and descent, measured from baseline y. For example, ascent -30
        // and descent 10 give y + 10 - 20 = y - 10.
        centerY = y + fontMetrics.descent - (fontMetrics.descent - fontMetrics.ascent) / 2;
        // Center the drawable vertically on the text line
        int transY = centerY - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        // Only leftPadding shifts the image. rightPadding just adds trailing space through the
        // width that getSize returns.
        canvas.translate(x + leftPadding, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt
            fm) {
        Drawable drawable = this.getDrawable();
        Rect bounds = drawable.getBounds();
        // Bounds that are already set are kept. Otherwise the intrinsic size is used, with
        // negative values (no intrinsic size) clamped to 0.
        if (bounds != null && !bounds.isEmpty()) {
            bounds = drawable.getBounds();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (width < 0) {
                width = 0;
            }
            if (height < 0) {
                height = 0;
            }
            drawable.setBounds(0, 0, width, height);
            bounds = drawable.getBounds();
        }
        // fm may be null. In that case only the width is computed and no line metrics change.
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int textHeight = fontMetrics.bottom - fontMetrics.top;
            int halfDrawableHeight = (bounds.bottom - bounds.top) / 2;
            int quarterTextHeight = textHeight / 4;
            // Example: a drawable 40 tall and text 48 from top to bottom give half 20 and quarter
            // 12, so ascent is -32 and descent is 8. The line is then 40 tall, matching the image.
            int descent = halfDrawableHeight - quarterTextHeight;
            fm.ascent = -(halfDrawableHeight + quarterTextHeight);
            fm.top = fm.ascent;
            fm.bottom = descent;
            fm.descent = descent;
        }
        return bounds.width() + leftPadding + rightPadding;
    }

    public String getTag() {
        return tag;
    }

    public void setLeftPadding(int padding) {
        leftPadding = padding;
    }

    public void setRightPadding(int padding) {
        rightPadding = padding;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


}
