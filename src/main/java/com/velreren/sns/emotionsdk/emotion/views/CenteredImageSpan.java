/*
 * Draws an inline image vertically centred on the text line, and makes getSize report line metrics
 * sized to the image height. The constructors fix whether draw forces its own text size. The
 * padding setters then shift where the image is drawn (left padding) or widen the space it
 * reserves (right padding).
 */
package com.velreren.sns.emotionsdk.emotion.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.Keep;

@Keep
public class CenteredImageSpan extends ImageSpan {

    /**
     * When true and mTextSize is positive, draw resets the paint's typeface and size before
     * measuring, so centring follows that size rather than the surrounding text.
     */
    private boolean mResetSize;
    private int mTextSize;

    private String tag;
    private int leftPadding;
    private int rightPadding;

    public CenteredImageSpan(Drawable drawable) {
        super(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        mResetSize = false;
    }

    public CenteredImageSpan(Drawable drawable, int textSize, boolean resetSize) {
        super(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        this.mTextSize = textSize;
        this.mResetSize = resetSize;
    }

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
        mResetSize = false;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        if (mResetSize && mTextSize > 0) {
            paint.setTypeface(null);
            paint.setTextSize(mTextSize);
        }

        // The offset from the baseline is the descent minus half the font height, minus half the
        // drawable height. With ascent -30, descent 8 and a 20px drawable: 8-19 = -11, then -21,
        // so the image spans y-21 to y-1 and its middle sits at y-11, the text's middle.
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int l = fontMetricsInt.descent;
        int r = l - fontMetricsInt.ascent;
        l = (l) - (r) / 2;
        l -= (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        canvas.translate(x + leftPadding, y + l);
        drawable.draw(canvas);
        canvas.restore();

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // 字体高度与 drawable 高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Reserves ascent plus descent equal to the drawable height, lifted by a quarter of
            // the font height. A 40px drawable with a 40px font gives ascent -30 and descent 10.
            int top = drHeight / 2;

            // 取 baseline 以上的高度
            int fontAscent = fontHeight / 4;
            int fontDescent = drHeight / 2 - fontAscent;

            fm.ascent = -top - fontAscent;
            fm.descent = fontDescent;
            fm.top = fm.ascent;
            fm.bottom = fontDescent;
        }
        // The advance is the bounds' right edge plus rightPadding; leftPadding only moves the
        // drawing and is not counted here.
        return rect.right + rightPadding;
    }

    public String getTag() {
        return tag;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
