/*
 * Text view that routes clicks on ClickableSpans, trims trailing line spacing on older platforms,
 * and posts an EllipsisTask after text changes while endTruncateVisible is set. onTouchEvent
 * records touchPoint before the framework handles the event. performClick and performLongClick
 * then hit-test that position through getClickableSpanAt, which reads the layout returned by
 * getTextLayout.
 */
package app.widget2;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import org.jetbrains.annotations.Nullable;

import com.velreren.calrovia.container.view.EllipsisTask;

public class EllipsizeTextView extends StaticLayoutTextView {

    public interface SpanClickListener {
        boolean handleClick();
    }

    public interface SpanLongClickListener {
        boolean handleLongClick();
    }

    /**
     * While true, each setText posts an EllipsisTask to run on the view's message queue.
     */
    public boolean endTruncateVisible = false;

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final TextState textData = new TextState();

    {
        // TextState.text is declared not-null, so it starts empty instead of null.
        textData.text = "";
    }

    @Nullable
    public final ClickableSpan getClickableSpanAt(PointF point) {
        try {
            if (point == null ||
                !(getText() instanceof SpannedString ||
                    getText() instanceof SpannableString)) {
                return null;
            }

            int x = (int) point.x;
            int y = (int) point.y;
            // Converts view coordinates to layout coordinates: a touch at (50, 30) with total
            // padding left 10, top 8 and no scroll queries the layout at (40, 22).
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();

            Layout layout = getTextLayout();
            if (layout == null) {
                return null;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            if (getText() == null || off > getText().length()) {
                return null;
            }
            ClickableSpan[] spans = null;
            // An empty range at off returns the ClickableSpans covering that offset; the first one
            // in the array wins.
            if (getText() instanceof SpannedString) {
                spans = ((SpannedString) getText()).getSpans(off, off, ClickableSpan.class);
            } else {
                spans = ((SpannableString) getText()).getSpans(off, off, ClickableSpan.class);
            }

            if (spans != null && spans.length != 0) {
                return spans[0];
            }
        } catch (Exception e) {
        }
        // Also reached after any exception in the lookup, because the exception is swallowed.
        return null;
    }

    public final PointF touchPoint = new PointF();

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        touchPoint.set(x, y);

        return super.onTouchEvent(event);
    }

    public final Rect lineBounds = new Rect();

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && getLineSpacingExtra() > 0.0f) {
                // minus extra space on bottom
                int measuredHeight = getMeasuredHeight();
                int yOffset = 0;
                lineBounds.setEmpty();
                int lineCount = getLineCount();
                if (lineCount - 1 >= 0) {
                    Layout layout = getTextLayout();
                    if (layout != null) {
                        int line = lineCount - 1;
                        // The last line's bounds include the extra spacing below it, and the gap
                        // from baseline plus descent to the bounds' bottom is that spacing.
                        // Example: bottom 120, baseline 100 and descent 8 give yOffset 12, so the
                        // height becomes 12 pixels shorter.
                        int lineBaseY = getLineBounds(line, lineBounds);
                        // The height is trimmed only when the measured height equals the layout's
                        // own height.
                        if (getMeasuredHeight() == layout.getHeight()) {
                            yOffset = lineBounds.bottom - (lineBaseY
                                + layout.getPaint().getFontMetricsInt().descent);
                        }
                    }
                }
                if (yOffset > 0) {
                    setMeasuredDimension(getMeasuredWidth(), measuredHeight - yOffset);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final boolean performClick() {
        ClickableSpan clickableSpan = getClickableSpanAt(this.touchPoint);
        boolean intercept = false;
        if (clickableSpan != null) {
            // A span implementing SpanClickListener decides through its return value whether the
            // click is consumed; any other span gets onClick and consumes it. Unconsumed clicks go
            // on to the view's own handling.
            if (clickableSpan instanceof SpanClickListener) {
                intercept = ((SpanClickListener) clickableSpan).handleClick();
            } else {
                clickableSpan.onClick(this);
                intercept = true;
            }
        }

        if (intercept) {
            return true;
        }
        return super.performClick();
    }

    @Override
    public final boolean performLongClick() {
        try {
            ClickableSpan clickableSpan = getClickableSpanAt(this.touchPoint);
            boolean intercept = false;
            if (clickableSpan != null) {
                // Long presses are routed the same way, but plain spans still receive onClick, and
                // an exception is printed and reported as unhandled.
                if (clickableSpan instanceof SpanLongClickListener) {
                    intercept = ((SpanLongClickListener) clickableSpan).handleLongClick();
                } else {
                    clickableSpan.onClick(this);
                    intercept = true;
                }
            }

            if (intercept) {
                return true;
            }
            return super.performLongClick();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setEndTruncateVisible(boolean endTruncateVisible) {
        this.endTruncateVisible = endTruncateVisible;
        if (this.endTruncateVisible) {
            post(new EllipsisTask(this, 1));
        }
    }

    public void setOptimizedEllipsisText(@Nullable CharSequence text) {
        // The flag is off during super.setText because that call reaches the overridden setText
        // below, which would otherwise post an EllipsisTask. It is turned on afterwards so later
        // text changes do post one.
        this.endTruncateVisible = false;
        super.setText(text);
        this.endTruncateVisible = true;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (this.endTruncateVisible) {
            post(new EllipsisTask(this, 1));
        }
    }
}
