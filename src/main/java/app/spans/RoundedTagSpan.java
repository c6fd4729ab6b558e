/*
 * Draws the span's own text field as a pill-shaped tag in place of the covered characters. getSize
 * measures that string at textSize and adds both margins and trailingGap, and draw reuses getSize
 * for the background width.
 */
package app.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 带圆角背景的标签类型Span
 */
public final class RoundedTagSpan extends ReplacementSpan {

    public int textColor;
    public int textSize;
    public int backgroundColor; // tag背景的颜色
    /**
     * margins and text must be set before the span is measured, because getSize reads both without
     * null checks.
     */
    public Margins margins;
    public int trailingGap;
    public String text;

    // 返回宽度包含文本宽度+左右轴距
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        if (fm != null) {
            fm.ascent = (int) metrics.ascent;
            fm.descent = (int) metrics.descent;
            fm.top = (int) metrics.top;
            fm.bottom = (int) metrics.bottom;
            fm.leading = (int) metrics.leading;
        }

        paint.setTextSize(textSize);
        return (int) paint.measureText(this.text) + margins.leftMargin + margins.rightMargin + trailingGap;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        // 绘制矩形背景
        RectF rect = new RectF();
        rect.left = x;
        rect.top = (float) top;
        rect.bottom = (float) bottom;
        // Subtracting trailingGap leaves that many pixels unpainted after the pill.
        rect.right = x + getSize(paint, text, start, end, paint.getFontMetricsInt()) - trailingGap;
        paint.setColor(backgroundColor);
        float tagheight = rect.bottom - rect.top;
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, tagheight/2,tagheight/2,paint);

        // 绘制文本
        paint.setColor(textColor);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centers the glyph box on the line box. With top 0, bottom 40, y 30, ascent -24 and
        // descent 6, the offset is 21 - 20 = 1, so the baseline is 29. Note that (bottom + top) /
        // 2 uses integer division.
        float heightOffset = (metrics.descent + y+ y + metrics.ascent)/2 - (bottom + top) / 2;
        canvas.drawText(this.text, x + margins.leftMargin, y- heightOffset, paint);
    }

    public static final class Margins {
        public int leftMargin;
        public int rightMargin;
    }
}
