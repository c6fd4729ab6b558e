/*
 * Holds the state the subtitle Runnables share: the container, the task queue, the inserted
 * subtitle layout, the surface size and a visibility flag. addSubtitleView adds one inflated text
 * view to that layout and derives its gravity and padding from the surface size and an optional
 * position style. A null style, or a style not named "2", gives bottom-centred text.
 */
package app.subtitle;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.player.HandlerTaskQueue;
import com.velreren.baselib.utils.NumberUtils;
import debug.DebugLog;

import org.velreren.basecore.widget.StrokeTextView;

public final class SubtitleOverlay {
    public final ViewGroup container;
    public final HandlerTaskQueue taskQueue;
    public final Context context;
    public final SubtitleController controller;
    /**
     * Volatile because SubtitleRenderer.run reads it, possibly on another thread, and returns
     * without drawing when it is false.
     */
    public volatile boolean visible;
    /**
     * Null until SubtitleLayoutInserter runs; every task checks it before touching views.
     */
    public RelativeLayout subtitleLayout;
    /**
     * Surface size in pixels. Text size and every padding value scale from these, so zeros give
     * zero padding.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Scratch rect that each addSubtitleView call reuses to measure text width.
     */
    public final Rect textBounds = new Rect();

    public SubtitleOverlay(ViewGroup container, HandlerTaskQueue taskQueue, Context context, SubtitleController controller) {
        this.container = container;
        this.taskQueue = taskQueue;
        this.context = context;
        this.controller = controller;
    }

    public static void addSubtitleView(final SubtitleOverlay overlay, final StrokeTextView textView, final PositionItem.Style2 style) {
        final Rect textBounds = overlay.textBounds;
        if (overlay.subtitleLayout == null) {
            return;
        }
        // The text view fills the layout and is positioned only through its gravity and padding.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        overlay.subtitleLayout.addView(textView, params);
        if (style == null) {
            // 3.6% of the height; for example, 1080 px gives a 38 px gap above the bottom edge.
            final int defaultBottom = (int) ((overlay.surfaceHeight * 3.6) / 100.0);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            textView.setPaddingRelative(0, 0, 0, defaultBottom);
        } else {
            String alignment = style.alignment;
            int startPadding = 0;
            int endPadding = 0;
            int bottomPadding = (int) ((overlay.surfaceHeight * 3.6) / 100.0);
            String verticalMargin = style.verticalMargin;
            if (!TextUtils.isEmpty(verticalMargin)) {
                String[] verticalParts = verticalMargin.split("%");
                if (verticalParts.length > 0) {
                    // The percentage counts from the top, so "90%" on a 1080 px surface gives 1080
                    // * 10 / 100 = 108 px of bottom padding. A bare "%" splits to an empty array
                    // and keeps the default.
                    final int percent = NumberUtils.toInt(70, verticalParts[0]);
                    bottomPadding = overlay.surfaceHeight * (100 - percent) / 100;
                }
            }

            // Only style name "2" applies horizontal placement. Every other name keeps centred
            // text with the vertical padding.
            if ("2".equals(style.name)) {
                String horizontalMargin = style.horizontalMargin;
                switch (alignment) {
                    case "BottomCenter":
                        String[] centerParts;
                        if (!TextUtils.isEmpty(horizontalMargin)) {
                            centerParts = horizontalMargin.split("%");
                            if (centerParts.length > 0) {
                                final int percent = NumberUtils.toInt(0, centerParts[0]);
                                CharSequence text = textView.getText();
                                // A percent of 0 or 50 keeps the text centred without measuring
                                // it.
                                if (!TextUtils.isEmpty(text) && percent != 0 && percent != 50) {
                                    TextPaint paint = textView.getPaint();
                                    String textString = text.toString();
                                    int start = 0;
                                    final int length = text.length();
                                    paint.getTextBounds(textString, start, length, textBounds);
                                    final int width = textBounds.width();
                                    // Text at least as wide as the surface is simply centred.
                                    if (width < overlay.surfaceWidth) {
                                        // Center the text around the given horizontal percentage
                                        startPadding = overlay.surfaceWidth * percent / 100 - width / 2;
                                        // Example: surface 1920, percent 25, text 400 px gives 480
                                        // - 200 = 280 px of start padding with bottom gravity
                                        // only. Percent 5 gives 96 - 200 < 0, so the text falls
                                        // back to centring.
                                        if (startPadding < 0) {
                                            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                                            startPadding = 0;
                                        } else {
                                            textView.setGravity(Gravity.BOTTOM);
                                            DebugLog.debugFormat("SubTitleView", " percent = ", percent, " width = ", width, " mSurfaceWidth = ", overlay.surfaceWidth);
                                        }
                                    } else {
                                        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                                        startPadding = 0;
                                    }
                                } else {
                                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                                    startPadding = 0;
                                }
                            } else {
                                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                            }
                        } else {
                            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                        }
                        break;
                    case "BottomLeft":
                        // No gravity is set in this case, so the view keeps the gravity its
                        // inflated layout gives it. Start padding is percent of the width; for
                        // example, 10% of 1920 px is 192 px.
                        if (!TextUtils.isEmpty(horizontalMargin)) {
                            startPadding = 0;
                            String[] leftParts = horizontalMargin.split("%");
                            if (leftParts.length > 0) {
                                final int percent = NumberUtils.toInt(0, leftParts[0]);
                                startPadding = overlay.surfaceWidth * percent / 100;
                            }
                        }
                        break;
                    case "BottomRight":
                        if (!TextUtils.isEmpty(horizontalMargin)) {
                            endPadding = 0;
                            String[] rightParts = horizontalMargin.split("%");
                            if (rightParts.length > 0) {
                                final int percent = NumberUtils.toInt(0, rightParts[0]);
                                // Percent is measured from the left edge, so 90% on 1920 px leaves
                                // 1920 * 10 / 100 = 192 px of end padding.
                                endPadding = overlay.surfaceWidth * (100 - percent) / 100;
                            }
                        }
                        break;
                    default:
                        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                        break;
                }
                // Padding is relative: start and end follow the layout direction, so the left and
                // right margins swap in right-to-left layouts.
                textView.setPaddingRelative(startPadding, 0, endPadding, bottomPadding);
            } else {
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                textView.setPaddingRelative(0, 0, 0, bottomPadding);
            }
        }
    }
}
