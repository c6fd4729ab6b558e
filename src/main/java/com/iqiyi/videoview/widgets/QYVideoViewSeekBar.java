/*
 * Extends SeekBar with marked ranges, a drag switch and a user-style progress setter. ExtTime
 * ranges are drawn as colored horizontal lines across the middle of the view, before the normal
 * bar and thumb paint over them. The drag switch blocks touch and setProgress. setProgressInternal
 * sets progress as coming from the user by calling ProgressBar's hidden setter through reflection,
 * and falls back to setProgress. The constructor reads the mark color and the framework's
 * mMaxHeight field, then looks up that setter. Below API 23, onSizeChanged and setThumb lay out
 * the track and thumb themselves through layoutThumb.
 */
package com.iqiyi.videoview.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.iqiyi.videoview.R;
import com.velreren.baselib.utils.NumberUtils;

import debug.DebugLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class QYVideoViewSeekBar extends SeekBar {

    public static final class ExtTime {
        /** start of the marked range, in progress units */
        public int start;
        /** end of the marked range, in progress units */
        public int end;
    }

    /**
     * Hidden ProgressBar setter found by initReflection; null when the lookup failed.
     */
    public Method progressInternalMethod = null;
    /**
     * The latest thumb passed to setThumb, which layoutThumb positions.
     */
    public Drawable thumbDrawable;
    // 标记线颜色
    public int backgroundColor = 0;
    // 标记时间
    public List<ExtTime> extTimes = new ArrayList<>();
    // 用于绘制标记效果的线画点数组,每4个为一组
    public float[] linePoints = null;
    /**
     * Read from the framework's mMaxHeight in the constructor; it caps the track height in
     * layoutThumb.
     */
    public final int maxHeight;
    // Whether the thumb can be dragged
    public boolean dragEnabled = true;
    public final Paint paint;
    /**
     * Captured once at construction; layoutThumb and setExtTime fetch the current progress
     * drawable instead.
     */
    public final Drawable progressDrawable;
    // 是否通过反射设置进度
    public boolean useReflection = true;

    /**
     * Reads the mark line color from the attributes and sets up the reflective progress setter.
     *
     * @param context Basic context information
     * @param attrs Acquisition theme properties
     */
    public QYVideoViewSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object height = null;

        // The array holds a single attribute, so index 0 is ext_progress_background, with 0 as the
        // default when it isn't set.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.ext_progress_background});
        if (array != null) {
            backgroundColor = array.getColor(0, 0);
            array.recycle();
        }
        progressDrawable = getProgressDrawable();
        paint = new Paint();

        // look up "mMaxHeight" along the class hierarchy
        Class clazz = getClass();
        Field field;
        // Walks up from the runtime class until some class declares the field, ending with null at
        // Object; the framework declares it in ProgressBar, so subclasses still find it.
        while (true) {
            if (clazz == Object.class || clazz == null) {
                field = null;
                break;
            }
            try {
                field = clazz.getDeclaredField("mMaxHeight");
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
                continue;
            }
            break;
        }
        if (field != null) {
            try {
                field.setAccessible(true);
                height = field.get(this);
            } catch (IllegalAccessException e) {
                DebugLog.warnFormat("{ReflectUtils}", "getFieldValue has excetpion, e = ", e);
            }
        }
        // Converted with NumberUtils.toInt, passing 0 and the raw value, which stays null if the
        // field wasn't found or couldn't be read.
        maxHeight = NumberUtils.toInt(0, height);
        initReflection();
    }

    /**
     * 更新标志点位置
     */
    public final void updateLinePoints() {
        if (extTimes == null || extTimes.isEmpty()) {
            linePoints = null;
            return;
        }
        // Each range takes four floats (start x, y, end x, y) for Canvas.drawLines. Each x is
        // paddingLeft plus the range's fraction of the padded width: width 220, padding 10 on each
        // side, max 100 and start 25 give 10 + 200 * 0.25 = 60. Both ends sit at half the view
        // height.
        linePoints = new float[extTimes.size() * 4];
        for (int i = 0; i < extTimes.size(); i++) {
            ExtTime time = extTimes.get(i);
            linePoints[i * 4] = getPaddingLeft() + (getWidth() - getPaddingLeft()
                    - getPaddingRight()) * 1.0f * time.start / getMax();
            linePoints[i * 4 + 1] = getHeight() / 2f;
            linePoints[i * 4 + 2] = getPaddingLeft() + (getWidth() - getPaddingLeft()
                    - getPaddingRight()) * 1.0f * time.end / getMax();
            linePoints[i * 4 + 3] = getHeight() / 2f;
        }
    }

    /**
     * From API 24 it looks up setProgressInternal taking an int and two booleans, and before that
     * setProgress taking an int and a boolean. Any failure clears the method and sets
     * useReflection to false, so setProgressInternal never retries and goes straight to
     * setProgress.
     */
    public final void initReflection() {
        int version = Build.VERSION.SDK_INT;
        try {
            if (version >= Build.VERSION_CODES.N) {
                progressInternalMethod = ProgressBar.class.getDeclaredMethod("setProgressInternal",
                        int.class, boolean.class, /** fromUser */ boolean.class /** animate */);
                progressInternalMethod.setAccessible(true);
            } else {
                progressInternalMethod = ProgressBar.class.getDeclaredMethod("setProgress",
                        int.class, boolean.class);
                progressInternalMethod.setAccessible(true);
            }
        } catch (Exception e) {
            progressInternalMethod = null;
            useReflection = false;
        }
    }

    /**
     * Fraction of max reached, or 0 when max is 0 or negative so nothing divides by zero; e.g.
     * progress 30 of 120 gives 0.25.
     */
    private float getScale() {
        int max = getMax();
        return max > 0 ? getProgress() / (float) max  : 0;
    }

    /**
     * Lays out the progress drawable and the thumb for the given view size.
     *
     * @param width view width
     * @param background view height
     */
    public final void layoutThumb(int width, int background) {
        // Height left after vertical padding; both the track and the thumb are centred within it.
        final int available = background - getPaddingTop() - getPaddingBottom();

        Drawable progress = getProgressDrawable();
        Drawable thumb = thumbDrawable;
        int dw = 0;

        // The track is capped at maxHeight, and the taller of track and thumb is centred first
        // with the shorter centred inside it: available 40, thumb 20 and track 4 give a thumb top
        // of (40-20)/2 = 10 and a track top of 10 + (20-4)/2 = 18.
        int trackHeightSuggestion = Math.min(maxHeight, available);
        int thumbHeightSuggestion = (thumb == null) ? 0 : thumb.getIntrinsicHeight();
        int trackTop;
        int progressBarWidth;
        int progressBarHeight;
        int progressBarTop;
        int progressBarRight;

        if (thumbHeightSuggestion > trackHeightSuggestion) {
            progressBarTop = (available - thumbHeightSuggestion) / 2;
            trackTop = progressBarTop + (thumbHeightSuggestion - trackHeightSuggestion) / 2;
        } else {
            trackTop = (available - trackHeightSuggestion) / 2;
            progressBarTop = trackTop + (trackHeightSuggestion - thumbHeightSuggestion) / 2;
        }

        if (progress != null) {
            progressBarRight = width - getPaddingRight();
            progressBarWidth = progressBarRight - getPaddingLeft();
            progressBarHeight = trackTop + trackHeightSuggestion;

            // The left edge stays at 0 and the right edge is the padded width, so the track spans
            // the width minus both paddings.
            progress.setBounds(dw, trackTop, progressBarWidth, progressBarHeight);
        }

        if (thumb != null) {
            // The thumb travels over the padded width less its own width, widened by twice the
            // thumb offset; left is that span scaled by the progress fraction and rounded, e.g. a
            // span of 180 at scale 0.5 gives 90.
            float scale = getScale();
            int thumbWidth = width - getPaddingLeft() - getPaddingRight();
            thumbWidth -= thumb.getIntrinsicWidth();
            thumbWidth += 2 * getThumbOffset();
            int left = (int) (scale * thumbWidth + 0.5f);
            int top;
            int bottom;
            // The thumb keeps its existing vertical bounds only for an Integer.MIN_VALUE top;
            // otherwise it sits at the computed top with its intrinsic height.
            if (progressBarTop == Integer.MIN_VALUE) {
                Rect bounds = thumb.getBounds();
                top = bounds.top;
                bottom = bounds.bottom;
            } else {
                top = progressBarTop;
                bottom = top + thumb.getIntrinsicHeight();
            }
            thumb.setBounds(left, top, left + thumb.getIntrinsicWidth(), bottom);
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // Recomputed on every draw so the marks follow the current size, padding and max.
        updateLinePoints();

        // draw marked lines
        if (linePoints != null && linePoints.length > 0) {
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // 2dp rounded to whole pixels, e.g. density 3 gives (int)(6 + 0.5) = 6.
            int mStrokeWidth = (int) (2 * dm.density + 0.5);
            paint.setStrokeWidth(mStrokeWidth);
            canvas.drawLines(linePoints, paint);
        }

        // Called after the marks so that the track and thumb paint over them.
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int version = Build.VERSION.SDK_INT;

        // From API 23 the framework's own layout is kept; below that, the track and thumb are laid
        // out here for the new size.
        if (version < Build.VERSION_CODES.M) {
            layoutThumb(width, height);
        }
    }

    public void setEnableDrag(boolean drag) {
        dragEnabled = drag;
    }

    public synchronized void setExtTime(List<ExtTime> times) {
        // Stores the caller's list itself; onDraw recomputes points each time, so later edits to
        // the list appear on the next draw.
        this.extTimes = times;
        //更新标记点
        updateLinePoints();
        if (extTimes != null && !extTimes.isEmpty()) {
            // Requires the progress drawable to be a LayerDrawable whose progress and
            // secondaryProgress layers are ScaleDrawables wrapping GradientDrawables; any other
            // structure throws ClassCastException. Both fills are then made transparent so the
            // marks aren't covered.
            LayerDrawable layerDrawable = (LayerDrawable) getProgressDrawable();

            Drawable d1 = layerDrawable.findDrawableByLayerId(android.R.id.progress);

            GradientDrawable d11 = (GradientDrawable) ((ScaleDrawable) d1).getDrawable();
            //去除进度条颜色
            d11.setColor(0);

            Drawable d2 = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
            GradientDrawable d22 = (GradientDrawable) ((ScaleDrawable) d2).getDrawable();
            //去除第二进度颜色
            d22.setColor(0);

            setSelected(true);

        }

        invalidate();
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void setProgress(int progress) {
        // Calls from code are dropped too, not only touch-driven ones.
        if (!dragEnabled) {
            return;
        }
        super.setProgress(progress);
    }

    /**
     * Sets progress flagged as from the user (and, on API 24+, unanimated). The reflective path
     * doesn't check dragEnabled. When reflection is off, or the invoke throws, it falls back to
     * setProgress, which does check it.
     */
    public void setProgressInternal(int progress) {
        try {
            if (progressInternalMethod == null && useReflection) {
                initReflection();
            }
            if (useReflection) {
                int version = Build.VERSION.SDK_INT;
                if (version >= Build.VERSION_CODES.N) {
                    progressInternalMethod.invoke(this, progress, true, false);
                } else {
                    progressInternalMethod.invoke(this, progress, true);
                }
            } else {
                setProgress(progress);
            }
        } catch (Exception e) {
            setProgress(progress);
        }
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void setSecondaryProgress(int secondaryProgress) {
        super.setSecondaryProgress(secondaryProgress);
    }

    /** {@inheritDoc} */
    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        thumbDrawable = thumb;

        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.M) {
            layoutThumb(getWidth(), getHeight());
        }
    }

    /** {@inheritDoc} */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // While dragging is disabled, every event is consumed and SeekBar's own touch handling
        // never runs.
        if (!dragEnabled) {
            return true;
        }
        // A press jumps progress to the touched spot, clamped to 0..max: padded length 200, max
        // 100 and x 50 past the left padding give round(100 * 50 / 200) = 25. Everything after the
        // press is left to SeekBar.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = event.getX() - getPaddingLeft();
            float length = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            if (x > length) {
                setProgressInternal(getMax());
            } else if (x < 0) {
                setProgressInternal(0);
            } else {
                setProgressInternal(Math.round(getMax() * x / length));
            }
        }
        DebugLog.debug("AbsCommonControlPresenter", "onTouchEvent event = " + event.getAction());
        return super.onTouchEvent(event);
    }
}
