/*
 * Text view that remembers where it was last touched and, on click, maps that point to a character
 * offset. It hands the click to a ClickableSpan at that offset and falls back to the normal click
 * when none is found. onTouchEvent runs before performClick, so the stored point is the tap that
 * produced the click.
 */
package com.iqiyi.sns.photo.browser.view;

import android.content.Context;
import android.graphics.PointF;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.velreren.context.font.FontSizeTextView;

/**
 * 记录最后一次触摸位置，点击时分发给该位置上的 ClickableSpan
 */
public class SpanFontSizeTextView extends FontSizeTextView {

    public SpanFontSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overwritten on every touch event, so at click time it holds the view-local coordinates of
     * the gesture's final event.
     */
    public final PointF lastTouchPoint = new PointF();

    {
        setClickable(true);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        lastTouchPoint.set(x, y);

        return super.onTouchEvent(event);
    }

    @Override
    public final boolean performClick() {
        ClickableSpan[] clickableSpans = null;
        try {
            PointF touchPoint = lastTouchPoint;
            if (touchPoint == null) {
            } else if ((!(getText() instanceof SpannedString)) && (!(getText() instanceof SpannableString))) {
            } else {
                int touchX = (int) touchPoint.x;
                int touchY = (int) touchPoint.y;
                // Converts view coordinates to text layout coordinates, e.g. x=50 with total left
                // padding 10 and scrollX 0 gives 40.
                touchX -= getTotalPaddingLeft();
                touchY -= getTotalPaddingTop();

                touchX += getScrollX();
                touchY += getScrollY();

                Layout layout = getLayout();
                if (layout == null) {
                } else {
                    int line = layout.getLineForVertical(touchY);
                    int off = layout.getOffsetForHorizontal(line, touchX);
                    if ((getText() != null) && (off <= getText().length())) {
                        if (getText() instanceof SpannedString) {
                            clickableSpans = ((SpannedString) getText()).getSpans(off, off, ClickableSpan.class);
                        } else {
                            clickableSpans = ((SpannableString) getText()).getSpans(off, off, ClickableSpan.class);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // When several spans cover the offset, the last one returned is used. Any exception above
        // leaves the array null, so the click falls through to super.performClick.
        ClickableSpan clickableSpan = clickableSpans == null || clickableSpans.length <= 0 ? null : clickableSpans[clickableSpans.length - 1];
        if (clickableSpan != null) {
            clickableSpan.onClick(this);
            return true;

        } else {
            return super.performClick();
        }
    }
}
