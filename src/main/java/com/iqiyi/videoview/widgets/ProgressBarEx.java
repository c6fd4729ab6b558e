/*
 * Draws a horizontal bar anchored to the bottom of the view: a background strip, a progress fill
 * or a set of start/end segments, and a thumb centred on the current progress, all as
 * GradientDrawables given bounds at draw time. Values map to pixels linearly against max and the
 * measured width. onMeasure must run before drawing, because it fixes the bar and thumb heights
 * that onDraw and drawSegment use. Styled attributes supply colors, sizes and an optional
 * two-color gradient; mode 3 switches segments to perspectiveColor and paints a fixed two-color
 * progress fill beneath them.
 */
package com.iqiyi.videoview.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.iqiyi.videoview.R;

import java.util.ArrayList;

/**
 * Custom progress bar drawn with gradient drawables, with optional segments and a thumb.
 */
public class ProgressBarEx extends View {

    /**
     * These initial values hold only when the view is built without attributes; otherwise the
     * constructor replaces several fields below with attribute values or their defaults.
     */
    public int barColor = 0xff00FF00;
    public int max;
    /** thumb width */
    public int thumbWidth;
    public int progress;
    public int resolvedBarHeight; // actual bar height, we use the view's height if barHeight == -1
    public int barHeight = -1; // physical height of the progressbar
    public int barBgColor = 0xff000000;
    public int resolvedThumbHeight; // actual thumb height, we use the view's height if thumbHeight == -1
    public int thumbHeight = -1;  // physical height of the thumb
    public int thumbColor = 0xffffffff;

    public int perspectiveColor;

    /**
     * Drawing mode: 3 turns on the perspective styling in onDraw and drawSegment, and any other
     * value draws plainly.
     */
    public int mode = 2;

    public GradientDrawable background; // bar's background
    /**
     * Drawables cached by segment index so repeated draws reuse them; drawSegment grows the list
     * on demand.
     */
    public final ArrayList<GradientDrawable> segmentDrawables = new ArrayList<>();
    public GradientDrawable thumbDrawable; // thumb's drawable

    public GradientDrawable progressDrawable;

    /**
     * Null unless the start and end colors from attributes differ; when set, its colors take
     * priority over barColor for every segment.
     */
    public ColorGradient gradient;
    public ArrayList<Segment> segments;

    public ProgressBarEx(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.ProgressBarEx, 0, 0);
            if (typedArray != null) {
                // read styled attributes
                barHeight = typedArray.getDimensionPixelSize(R.styleable.ProgressBarEx_barHeight, -1);
                barBgColor = typedArray.getColor(R.styleable.ProgressBarEx_barBgColor, 0x00000000);
                barColor = typedArray.getColor(R.styleable.ProgressBarEx_barColor, 0xff00ff00);
                perspectiveColor = typedArray.getColor(R.styleable.ProgressBarEx_perspectiveColor, Color.parseColor("#ccf5a623"));
                // Defaults to 100, so valueToPixel then maps progress as a percentage of the
                // width.
                max = typedArray.getInt(R.styleable.ProgressBarEx_max, 100);

                int gradientStart = typedArray.getColor(R.styleable.ProgressBarEx_barStartColor, 0);
                int gradientEnd = typedArray.getColor(R.styleable.ProgressBarEx_barEndColor, 0);
                int gradientAngle = typedArray.getInt(R.styleable.ProgressBarEx_barAngle, 0);
                // Equal start and end colors, including both absent (0), mean no gradient, and the
                // solid barColor is used instead.
                if (gradientStart != gradientEnd) {
                    int iColors[] = {gradientStart, gradientEnd};
                    gradient = new ColorGradient();
                    gradient.colors = iColors;
                    gradient.angle = gradientAngle;
                }
                // Sizes come back in pixels; the -1 heights are resolved in onMeasure to the full
                // view height.
                thumbWidth = typedArray.getDimensionPixelSize(R.styleable.ProgressBarEx_thumbWidth, 10);
                thumbHeight = typedArray.getDimensionPixelSize(R.styleable.ProgressBarEx_thumbHeight, -1);
                thumbColor = typedArray.getColor(R.styleable.ProgressBarEx_thumbColor, 0x00000000);
                typedArray.recycle();
            }
        }
    }

    /**
     * Appends a range in the same units as max, unchecked and unmerged; once any range exists,
     * onDraw draws the ranges instead of the plain 0-to-progress fill.
     */
    public final void addSegment(int start, int end) {
        if (segments == null) {
            segments = new ArrayList<>();
        }
        Segment s = new Segment();
        s.start = start;
        s.end = end;
        segments.add(s);
        invalidate();
    }

    /**
     * Linear map from 0..max to an x pixel, e.g. value 30, max 100 and width 200 give 30 / 100 *
     * 200 = 60; the float cast avoids the integer truncation of value / max.
     */
    public final int valueToPixel(int value) {
        return (int) ((float) value / max * getMeasuredWidth());
    }

    /**
     * Fills one bottom-aligned strip from start to end. A negative index gets a fresh drawable for
     * one-off use; otherwise the cached drawable at that index is reused, and the cache is first
     * padded with new drawables up to the index (size 1 and index 3 adds three).
     */
    public final void drawSegment(int start, int end, int color, ColorGradient gradient, int index, Canvas canvas) {
        GradientDrawable gradientDrawable;
        if (index < 0) {
            gradientDrawable = new GradientDrawable();
        } else if (index < segmentDrawables.size()) {
            gradientDrawable = segmentDrawables.get(index);
        } else {
            for (int i = segmentDrawables.size(); i < index + 1; i++) {
                segmentDrawables.add(new GradientDrawable());
            }
            gradientDrawable = segmentDrawables.get(index);
        }

        if (gradient != null) {
            gradientDrawable.setColors(gradient.colors);
            // setColor replaces the colors just set with a solid perspectiveColor, so in mode 3 a
            // gradient segment draws as a single color.
            if (mode == 3) {
                gradientDrawable.setColor(perspectiveColor);
            }

            // Angles that aren't multiples of 45 throw; multiples outside 0..315, such as 360 or
            // -45, fall through to the default left-to-right orientation.
            if (gradient.angle % 45 != 0) {
                throw new IllegalArgumentException("Linear gradient requires 'angle' attribute to be a multiple of 45");
            }
            GradientDrawable.Orientation orientation;
            // Android's gradient convention: 0 runs left to right, and each further 45 degrees
            // turns the direction counter-clockwise.
            switch (gradient.angle) {
                case 45:
                    orientation = GradientDrawable.Orientation.BL_TR;
                    break;
                case 90:
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    break;
                case 135:
                    orientation = GradientDrawable.Orientation.BR_TL;
                    break;
                case 180:
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    break;
                case 225:
                    orientation = GradientDrawable.Orientation.TR_BL;
                    break;
                case 270:
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                case 315:
                    orientation = GradientDrawable.Orientation.TL_BR;
                    break;
                case 0:
                default:
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            }
            gradientDrawable.setOrientation(orientation);
        } else {
            gradientDrawable.setColor(color);
        }
        // The strip is bottom-aligned with height resolvedBarHeight; its top is clamped at 0 when
        // the bar is taller than the view.
        int barTop = Math.max(0, getMeasuredHeight() - resolvedBarHeight);
        gradientDrawable.setBounds(valueToPixel(start), barTop, valueToPixel(end),
                getMeasuredHeight());
        gradientDrawable.draw(canvas);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw background
        if (background == null) {
            background = new GradientDrawable();
            background.setColor(barBgColor);
        }
        int top = Math.max(0, getMeasuredHeight() - resolvedBarHeight);
        background.setBounds(0, top, getMeasuredWidth(),
                getMeasuredHeight());
        background.draw(canvas);

        // Mode 3 first paints a fixed left-to-right two-color fill from 0 to progress; the
        // segments then draw over it.
        if (mode == 3) {
            if (progressDrawable == null) {
                progressDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FF33CBFF"), Color.parseColor("#FF00C465")});
            }
            int topp = Math.max(0, getMeasuredHeight() - resolvedBarHeight);
            progressDrawable.setBounds(0, topp, valueToPixel(progress),
                    getMeasuredHeight());
            progressDrawable.draw(canvas);
        }


        // draw progress
        if (segments == null || segments.isEmpty()) {
            // Without segments, the range 0..progress is drawn with cached drawable 0; with
            // segments, progress shows only through the thumb.
            drawSegment(0, progress, barColor, gradient, 0, canvas);
        } else {
            for (int i = 0, l = segments.size(); i < l; ++i) {
                Segment segment = segments.get(i);
                int color = barColor;
                if (mode == 3) {
                    color = perspectiveColor;
                }
                drawSegment(segment.start, segment.end, color, gradient, i, canvas);
            }
        }
        // draw thumb
        if (thumbDrawable == null) {
            thumbDrawable = new GradientDrawable();
            thumbDrawable.setColor(thumbColor);
        }
        // Centres the thumb on the progress pixel, then keeps it inside the view: width 200,
        // thumbWidth 10 and a progress pixel of 198 give left 193 and right 203, which is clamped
        // to 190..200.
        int thumbLeft = Math.max(0, valueToPixel(progress) - thumbWidth / 2);
        int thumbRight = thumbLeft + thumbWidth;
        if (thumbRight > getMeasuredWidth()) {
          thumbRight = getMeasuredWidth();
          thumbLeft = getMeasuredWidth() - thumbWidth;
        }
        // The thumb is bottom-aligned too, with height resolvedThumbHeight.
        int thumbTop = Math.max(0, getMeasuredHeight() - resolvedThumbHeight);
        thumbDrawable.setBounds(thumbLeft, thumbTop, thumbRight, getMeasuredHeight());
        thumbDrawable.draw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Resolved on every measure so that drawing follows the current height whenever a size was
        // left at -1.
        resolvedBarHeight = (barHeight == -1) ? getMeasuredHeight() : barHeight;
        resolvedThumbHeight = (thumbHeight == -1) ? getMeasuredHeight() : thumbHeight;
    }

    public void setBarColor(int color) {
        // The gradient must be cleared, because a non-null gradient takes priority over barColor
        // in drawSegment.
        gradient = null;
        barColor = color;
        invalidate();
    }

    /**
     * Doesn't invalidate, so the new mode appears on the next draw.
     */
    public void setCurrentMode(int mode) {
        this.mode = mode;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Two colors and an angle in degrees, which drawSegment turns into a GradientDrawable
     * orientation.
     */
    public static final class ColorGradient {
        public int[] colors;
        public int angle;
    }

    /**
     * A range in the same units as max.
     */
    public static final class Segment {
        public int start, end;
    }

}
