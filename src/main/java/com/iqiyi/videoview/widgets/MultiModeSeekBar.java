/*
 * A seek bar that draws its track in one of six modes: plain, a filled curve with an indicator and
 * highlight dots, snippet bars, coloured segments over a gradient track, cast snippets, or
 * title/tail dots. Callers pass data in progress units through the set… methods. For non-empty
 * input each setter keeps the source list, allocates a same-sized list of drawing objects, marks a
 * dirty flag and invalidates; onDraw turns sources into pixel positions only while the flag is
 * set. setMax and onSizeChanged set several of these flags again, so positions follow the range
 * and width. Touch handling rewrites events so a drag moves progress relative to where it started,
 * and on long videos can switch to fixed-step accurate seeking. Height changes of the progress
 * drawable can be animated through a queue that plays one animator at a time.
 */
package com.iqiyi.videoview.widgets;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.iqiyi.videoview.R;

import debug.DebugLog;
import app.graphics.ColorUtils2;
import app.display.DensityUtils;
import permission.PermissionUtils;
import player.star.ThumbResizeListener;
import progressanim.ProgressDrawableEndListener;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.teldetix.video.utils.ScreenUtils;
import org.velreren.context.QyContext;

public class MultiModeSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    /**
     * Thumb widths in pixels for 12 dp and 108 dp; drawPerspectiveSnippets compares the thumb's
     * intrinsic width with these two values to pick the vertical position of the segment line.
     */
    public static final int SMALL_THUMB_WIDTH = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 12.0f);

    public static final int LARGE_THUMB_WIDTH = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 108.0f);

    /**
     * Mode values accepted by setMode; any other value makes it throw, and onDraw picks its
     * drawing path from the current one.
     */
    private static final int MODE_NORMAL = 0;

    private static final int MODE_CURVE_AND_POINTS = 1;

    private static final int MODE_SNIPPET = 2;

    private static final int MODE_PERSPECTIVE = 3;

    private static final int MODE_DLNA = 4;

    private static final int MODE_TITLE_TAIL = 5;

    /**
     * Scale for curve source y values: y counts as hundredths of the span from curveMinHeight to
     * curveMaxHeight, so with min 0, max 50 px and y 40 the point sits 20 px above the centre
     * line.
     */
    private static final int CURVE_SERIES = 100;

    /**
     * Value of pressedPointIndex when no highlight dot lies under the finger.
     */
    private static final int INVALID_POINT_INDEX = -1;

    static {
        DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 83.0f);
        DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 17.0f);
    }


    /**
     * Height-change animators waiting to run; playNextAnimator takes them from the head so they
     * play strictly one after another.
     */
    public final ArrayDeque<Animator> animatorQueue;
    /**
     * The constructor reads this before layout, when the height is normally still zero, so
     * onTouchEvent reads it again on a down event while it is not positive.
     */
    public int cachedHeight;

    public int mode = MODE_NORMAL;

    /**
     * Paints the played part of the track with a gradient; trackBgPaint paints the whole track
     * under it.
     */
    public final Paint trackPaint;

    public final Paint trackBgPaint;
    /**
     * Fraction of the distance between neighbouring curve points used to place cubic control
     * points; 0.25 unless the attribute sets it.
     */
    public float smoothFactor;
    public int curveFillColor;
    public int curveMaxHeight;
    public int curveMinHeight;
    public int dotColor;
    public int dotRadius;
    public int shadowWidth;
    public int gradientStartColor;
    public int gradientEndColor;

    public int trackColor;
    public int trackBgColor;

    public int snippetColor;

    public int perspectiveColor;

    public final Paint dotPaint;
    /**
     * buildCurveParabola only appends to this path, so every place that sets curveDirty for the
     * curve also resets the path first.
     */
    public final Path curvePath;
    public final Paint indicatorPaint;
    public final Path indicatorShadowPath;
    public final Paint shadowPaint;
    public final Paint snippetPaint;

    /**
     * Caller's curve values, one per evenly spaced column; curvePoints holds their pixel
     * positions, index for index.
     */
    public List<Point> curveSourcePoints;
    public List<Point> curvePoints;

    /**
     * When set, the next curve-mode draw rebuilds curvePoints and curvePath and clears it.
     */
    public boolean curveDirty;

    /**
     * Highlight positions in progress units, sorted by x; wonderfulPoints holds their pixel
     * positions on the centre line and is also used for hit tests on touch down.
     */
    public List<Point> wonderfulSourcePoints;

    public List<Point> wonderfulPoints;

    /**
     * Receives the SeekBar callbacks that this view gets as its own listener.
     */
    public OnSeekBarChangeListener extraChangeListener;

    public boolean wonderfulDirty;

    /**
     * Snippet ranges in progress units; snippetSegments holds the same ranges in pixels.
     */
    public List<Snippet> snippetSources;

    public List<Snippet> snippetSegments;

    /**
     * Segment ranges in progress units shown in curve and perspective modes; perspectiveSegments
     * holds them in pixels.
     */
    public List<Snippet> perspectiveSources;

    public List<Snippet> perspectiveSegments;

    /**
     * Shared dirty flag: set by setSnippets and setPerspectiveSnippets, and cleared by both the
     * snippet-mode draw and drawPerspectiveSnippets.
     */
    public boolean perspectiveDirty;

    /**
     * The drawable that setMode restores for the normal and curve modes.
     */
    public Drawable defaultProgressDrawable;

    public Drawable snippetProgressDrawable;

    /**
     * Index of the highlight dot hit by the last down event, or INVALID_POINT_INDEX; while a dot
     * is hit, touch events do not move the progress.
     */
    public int pressedPointIndex = INVALID_POINT_INDEX;

    public Drawable thumb;

    /**
     * When positive, a down event farther than this many pixels above or below the vertical centre
     * is refused.
     */
    public int touchHeightRange;

    /**
     * Upper limit in pixels for the track height in updateDrawableBounds.
     */
    public int progressMaxHeight = 48;

    /**
     * Set by setProgressBarViewMaxHeight; on API M and later onSizeChanged recomputes drawable
     * bounds only after this is set.
     */
    public boolean heightLaidOut;

    public List<Snippet> dlnaSources;

    public List<Snippet> dlnaSegments;

    public boolean dlnaDirty;

    /**
     * Title/tail marker positions in progress units; titleTailPoints holds their pixel positions.
     */
    public List<MultiModePoint> titleTailSources;

    public List<MultiModePoint> titleTailPoints;

    public boolean titleTailDirty;

    /**
     * When false, onTouchEvent consumes every event without seeking.
     */
    public boolean dragEnabled = true;

    /**
     * Lets a tap without movement reach the base class and seek to the tapped spot.
     */
    public boolean singleClickEnabled = false;

    /**
     * Enables relative dragging, where the progress moves by the finger's displacement instead of
     * jumping to the finger.
     */
    public boolean progressDragEnabled = false;

    /**
     * Number of layers that setProgressBarViewMaxHeight resizes in a LayerDrawable on API M to P.
     */
    public final int layerCount = 3;

    /**
     * True only when accurate seeking is configured and setMax got at least 600000.
     */
    public boolean longVideo;

    /**
     * True while the finger is above the accurate-seek threshold; moves then change progress in
     * fixed steps.
     */
    public boolean accurateSeeking;
    /**
     * Reference x for relative dragging; shifted when the progress is pinned at either end so
     * reversing direction responds at once.
     */
    public float lastDragX = 0;
    /**
     * x of the previous touch event, used to tell the drag direction.
     */
    public float downX = 0;
    /**
     * x at the last fixed step during accurate seeking.
     */
    public float lastSeekX;
    /**
     * Distance in pixels the finger must rise to enter accurate seeking.
     */
    public int accurateThreshold = (int) ScreenUtils.dipToPx(50);
    public boolean accurateSeekOpen;

    /**
     * Copies of max and progress that drawTrackGradient uses to size the gradient line.
     */
    public int maxValue, progressValue;
    /**
     * Pixel x of the progress at the start of the drag; the forwarded event sits at this x plus
     * the finger's displacement.
     */
    public float downProgressX = 0;
    /**
     * Pixels from downProgressX to the right edge of the view, the most the finger can gain
     * rightwards before the progress is pinned.
     */
    public float downProgressRightWidth = 0f;

    /**
     * Progress at the previous curve-mode draw; comparing with it picks the side the indicator
     * shadow is drawn on.
     */
    public int lastProgress;

    /**
     * True between the base class's start- and stop-tracking callbacks; accurate seeking can only
     * start while set.
     */
    public boolean tracking;

    /**
     * x where accurate seeking began; getAccurateSeekDirection compares lastAccurateX against it.
     */
    public float accurateStartX;

    public float lastAccurateX;

    /**
     * Position of the progress indicator on the curve, recomputed on every curve-mode draw.
     */
    public Point indicatorPoint;

    public boolean indicatorEnabled;
    /**
     * Becomes true once the finger has moved more than touchSlop from lastDragX during a gesture;
     * it gates animated height changes and what an up event does.
     */
    public boolean dragMoved;
    public final int touchSlop;
    /**
     * The animator currently playing from animatorQueue, or the last one played.
     */
    public Animator currentAnimator;

    public MultiModeSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads styled attributes, starts every position list empty and every dirty flag set, builds
     * the paints and registers itself as its own change listener.
     */
    public MultiModeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starting dirty makes the first draw in any mode build positions from whatever the
        // setters supplied.
        curveDirty = true;
        wonderfulDirty = true;
        perspectiveDirty = true;
        // The shared immutable empty list lets draw code test isEmpty without null checks before
        // any setter runs.
        curvePoints = wonderfulPoints = Collections.emptyList();
        snippetSegments = perspectiveSegments = Collections.emptyList();
        dlnaSources = dlnaSegments = Collections.emptyList();
        dlnaDirty = true;

        titleTailPoints = Collections.emptyList();
        titleTailDirty = true;
        animatorQueue = new ArrayDeque<>();

        // Minimum movement in pixels before a touch counts as a drag for dragMoved.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MultiModeSeekBar, defStyleAttr, 0);

        if (attributes != null) {
            progressMaxHeight = attributes.getDimensionPixelSize(R.styleable.MultiModeSeekBar_progress_maxHeight, progressMaxHeight);

            smoothFactor = attributes.getFloat(R.styleable.MultiModeSeekBar_smooth_factor, 0.25f);
            curveFillColor = attributes.getColor(R.styleable.MultiModeSeekBar_curve_fill_color, Color.DKGRAY);
            curveMinHeight = attributes.getDimensionPixelSize(R.styleable.MultiModeSeekBar_curve_min_height, 0);
            curveMaxHeight = attributes.getDimensionPixelSize(R.styleable.MultiModeSeekBar_curve_max_height, dpToPx(50));
            // Keeps the max at least the min so the per-unit curve height in buildCurvePoint is
            // never negative.
            curveMaxHeight = Math.max(curveMaxHeight, curveMinHeight);
            dotColor = attributes.getColor(R.styleable.MultiModeSeekBar_dot_color, Color.BLACK);
            dotRadius = attributes.getDimensionPixelSize(R.styleable.MultiModeSeekBar_dot_radius, dpToPx(2));
            shadowWidth = attributes.getDimensionPixelSize(R.styleable.MultiModeSeekBar_indicator_shadow_width, 0);
            gradientStartColor = attributes.getColor(R.styleable.MultiModeSeekBar_indicator_gradient_startColor, 0);
            gradientEndColor = attributes.getColor(R.styleable.MultiModeSeekBar_indicator_gradient_endColor, 0);
            snippetColor = attributes.getColor(R.styleable.MultiModeSeekBar_snippet_color, Color.WHITE);
            trackColor = attributes.getColor(R.styleable.MultiModeSeekBar_track_color, Color.WHITE);
            trackBgColor = attributes.getColor(R.styleable.MultiModeSeekBar_track_bg_color, Color.WHITE);
            perspectiveColor = attributes.getColor(R.styleable.MultiModeSeekBar_perspective_color, Color.parseColor("#ccf5a623"));

            // Captured before any mode switch so setMode has a drawable to go back to.
            defaultProgressDrawable = getProgressDrawable();
            snippetProgressDrawable = attributes.getDrawable(R.styleable.MultiModeSeekBar_snippet_progressDrawable);
            attributes.getDrawable(R.styleable.MultiModeSeekBar_track_progressDrawable);

            progressDragEnabled = attributes.getBoolean(R.styleable.MultiModeSeekBar_progressDragEnable, false);
            singleClickEnabled = attributes.getBoolean(R.styleable.MultiModeSeekBar_singleClickEnable, false);
            accurateSeekOpen = attributes.getBoolean(R.styleable.MultiModeSeekBar_accurate_seek_open, false);

            attributes.recycle();
        }

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(curveFillColor);
        dotPaint.setAntiAlias(true);

        curvePath = new Path();

        indicatorPaint = new Paint();
        indicatorPaint.setColor(Color.parseColor("#23d41e"));
        indicatorPaint.setStrokeWidth(4);

        indicatorShadowPath = new Path();

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);

        snippetPaint = new Paint();
        snippetPaint.setStyle(Paint.Style.FILL);
        snippetPaint.setColor(snippetColor);

        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(trackColor);

        trackBgPaint = new Paint();
        trackBgPaint.setStyle(Paint.Style.FILL);
        trackBgPaint.setColor(trackBgColor);

        // Unlike the rest of the constructor, this value is not final; onTouchEvent replaces it
        // once the view has a height.
        cachedHeight = getHeight();
        // Outside callers should use setExtraOnSeekBarChangeListener, because a SeekBar holds one
        // listener and setting another would replace this hook.
        setOnSeekBarChangeListener(this);
    }

    public void setOnWonderfulPointClickListener(OnWonderfulPointClickListener listener) {
    }

    public void setEnableDrag(boolean enable) {
        this.dragEnabled = enable;
    }

    public void setProgressDragEnable(boolean enable) {
        this.progressDragEnabled = enable;
    }

    public void setSingleClickListener(OnSingleClickListener listener) {
    }

    public void setSingleClickEnable(boolean enable) {
        this.singleClickEnabled = enable;
    }

    public void setExtraOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.extraChangeListener = listener;
    }

    public void setEnterAccurateThreshold(int threshold) {
        this.accurateThreshold = threshold;
    }

    public void setTouchHeighRange(int range) {
        this.touchHeightRange = range;
    }

    /**
     * Returns 1 when accurate seeking has moved right of its start, 2 when it has moved left, and
     * 0 when both are equal, including after onStopTrackingTouch set both to zero.
     */
    public int getAccurateSeekDirection() {
        if (lastAccurateX > accurateStartX) {
            return 1;
        }
        if (lastAccurateX < accurateStartX) {
            return 2;
        }
        return 0;
    }

    public int getCurrentMode() {
        return mode;
    }

    public Drawable getSeekBarThumb() {
        return thumb;
    }

    /**
     * Sorts the caller's list in place by x, then allocates blank points that buildWonderfulPoint
     * fills on the next draw; null or empty input clears the markers.
     */
    public void setWonderfulPoints(List<Point> points) {
        if (points == null || points.isEmpty()) {
            wonderfulPoints = wonderfulSourcePoints = Collections.emptyList();
        } else {
            wonderfulSourcePoints = points;
            Collections.sort(wonderfulSourcePoints, new PointXComparator());
            wonderfulPoints = new ArrayList<>(wonderfulSourcePoints.size());
            for (int i = 0, size = wonderfulSourcePoints.size(); i < size; i++) {
                Point point = new Point();
                wonderfulPoints.add(point);
            }
        }
        wonderfulDirty = true;
        invalidate();
    }

    public void setAccurateSeekCallBack(OnAccurateSeekListener callBack) {
    }

    /**
     * Replaces the curve data and resets the path, since buildCurveParabola appends to it; pixel
     * points are filled on the next curve-mode draw.
     */
    public void setCurvePoints(List<Point> points) {
        if (points == null || points.isEmpty()) {
            curvePoints = curveSourcePoints = Collections.emptyList();
        } else {
            curveSourcePoints = points;
            curvePoints = new ArrayList<>(curveSourcePoints.size());
            for (int i = 0, size = curveSourcePoints.size(); i < size; i++) {
                Point point = new Point();
                curvePoints.add(point);
            }
        }
        curveDirty = true;
        curvePath.reset();
        invalidate();
    }

    /**
     * Sets perspectiveDirty, which is the flag the snippet-mode draw checks before calling
     * buildSnippets.
     */
    public void setSnippets(List<Snippet> points) {
        if (points == null || points.isEmpty()) {
            snippetSources = snippetSegments = Collections.emptyList();
        } else {
            snippetSources = points;
            snippetSegments = new ArrayList<>(snippetSources.size());
            for (int i = 0, size = snippetSources.size(); i < size; i++) {
                Snippet point = new Snippet();
                snippetSegments.add(point);
            }
        }
        perspectiveDirty = true;
        invalidate();
    }

    /**
     * Replaces the coloured segment ranges; pixel positions are built on the next call to
     * drawPerspectiveSnippets.
     */
    public void setPerspectiveSnippets(List<Snippet> points) {
        if (points == null || points.isEmpty()) {
            perspectiveSources = perspectiveSegments = Collections.emptyList();
        } else {
            perspectiveSources = points;
            perspectiveSegments = new ArrayList<>(perspectiveSources.size());
            for (int i = 0, size = perspectiveSources.size(); i < size; i++) {
                Snippet point = new Snippet();
                perspectiveSegments.add(point);
            }
        }
        perspectiveDirty = true;
        invalidate();
    }

    /**
     * Non-empty input replaces both lists, and the pixel segments are built on the next draw in
     * DLNA mode.
     */
    public void setDlnaCastSnippets(List<Snippet> points) {
        if (points == null || points.isEmpty()) {
            dlnaSources.clear();
            dlnaSegments.clear();
        } else {
            dlnaSources = points;
            dlnaSegments = new ArrayList<>(dlnaSources.size());
            for (int i = 0, size = dlnaSources.size(); i < size; i++) {
                Snippet point = new Snippet();
                dlnaSegments.add(point);
            }
        }
        dlnaDirty = true;
        invalidate();
    }

    /**
     * Replaces the title/tail markers; the blank points are positioned on the centre line on the
     * next title/tail draw.
     */
    public void setTitleTailPoints(List<MultiModePoint> points) {
        if (points == null || points.isEmpty()) {
            titleTailPoints = titleTailSources = Collections.emptyList();
        } else {
            titleTailSources = points;
            titleTailPoints = new ArrayList<>(titleTailSources.size());
            for (int i = 0, size = titleTailSources.size(); i < size; i++) {
                MultiModePoint point = new MultiModePoint(0);
                titleTailPoints.add(point);
            }
        }
        titleTailDirty = true;
        invalidate();
    }


    /**
     * Keeps its own reference for drawThumb and the perspective checks; before API M the bounds
     * are placed at once because onSizeChanged is not relied on there.
     */
    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            updateDrawableBounds(getWidth(), getHeight());
        }
    }

    /**
     * Also sets the wonderful and title/tail flags, because their pixel x depends on the range.
     */
    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        maxValue = max;
        wonderfulDirty = true;
        titleTailDirty = true;
        // Accurate seeking is only offered for videos of at least ten minutes.
        if (accurateSeekOpen) {
            if (max < 600000) {
                DebugLog.debug("MultiModeSeekBar", "video duration less than 10 minute");
                longVideo = false;
            } else {
                longVideo = true;
            }
        } else {
            longVideo = false;
        }
    }

    /**
     * Stores the value before calling the base class so drawTrackGradient has it during any redraw
     * the change triggers.
     */
    @Override
    public void setProgress(int progress) {
        progressValue = progress;
        super.setProgress(progress);
    }

    /**
     * The background paint is reset to the stored trackBgColor; only the played colour changes.
     */
    public void setTrackColor(int color) {
        trackColor = color;
        if (trackPaint != null) {
            trackPaint.setColor(color);
        }
        if (trackBgPaint != null) {
            trackBgPaint.setColor(trackBgColor);
        }
    }

    /**
     * Does nothing if the mode is unchanged and throws on an unknown value. Snippet mode uses the
     * snippet colour at alpha 102 and the snippet drawable if one was given; perspective and
     * title/tail modes use the perspective colour at alpha 204; DLNA keeps the current drawable;
     * normal and curve modes restore the default drawable. Bounds are then recomputed.
     */
    public void setMode(int mode) {
        if (this.mode == mode) {
            return;
        }

        if (mode == MODE_NORMAL || mode == MODE_CURVE_AND_POINTS || mode == MODE_SNIPPET || mode == MODE_PERSPECTIVE || mode == MODE_DLNA || mode == MODE_TITLE_TAIL) {
            this.mode = mode;
        } else {
            throw new IllegalArgumentException("mode value is error. It must be one of MODE_NORMAL, MODE_CURVE_AND_POINTS, MODE_SNIPPET.");
        }

        if (mode == MODE_SNIPPET) {
            snippetPaint.setColor(snippetColor);
            snippetPaint.setAlpha(102);
            if (snippetProgressDrawable != null) {
                setProgressDrawableTiled(snippetProgressDrawable);
            }
        } else if (mode == MODE_PERSPECTIVE || mode == MODE_TITLE_TAIL) {
            snippetPaint.setColor(perspectiveColor);
            snippetPaint.setAlpha(204);
        } else if (mode != MODE_DLNA) {
            setProgressDrawableTiled(defaultProgressDrawable);
        }

        updateDrawableBounds(getWidth(), getHeight());
        invalidate();
    }

    /**
     * Centres the track and thumb vertically in the padded height, using whichever is taller as
     * the outer box, and places the thumb horizontally by progress. With height 60, no padding, a
     * 20 px thumb and a 48 px limit, the track top is (60-48)/2 = 6 and the thumb top is (48-20)/2
     * + 6 = 20.
     */
    public final void updateDrawableBounds(int width, int height) {
        Drawable mProgressTile = getProgressDrawable();
        Drawable mThumb = thumb;
        int thumbHeight = mThumb == null ? 0 : mThumb.getIntrinsicHeight();
        int trackHeight = Math.min(progressMaxHeight, height - getPaddingTop() - getPaddingBottom());
        int trackTop, thumbTop;

        if (thumbHeight > trackHeight) {
            thumbTop = (height - getPaddingTop() - getPaddingBottom() - thumbHeight) / 2;
            trackTop = (thumbHeight - trackHeight) / 2 + thumbTop;
        } else {
            trackTop = (height - getPaddingTop() - getPaddingBottom() - trackHeight) / 2;
            thumbTop = (trackHeight - thumbHeight) / 2 + trackTop;
        }

        if (mProgressTile != null) {
            int trackWidth = width - getPaddingRight() - getPaddingLeft();
            // Track bounds start at x 0 because the base class draws the progress drawable after
            // moving the canvas by the left padding.
            mProgressTile.setBounds(0, trackTop, trackWidth, trackTop + trackHeight);
            DebugLog.debugFormat("MultiModeSeekBar", "track width =", trackWidth, " height =", trackHeight);
        }
        if (mThumb != null) {
            float scale = getScale();
            int available = width - getPaddingLeft() - getPaddingRight();

            int intrinsicWidth = mThumb.getIntrinsicWidth();
            int intrinsicHeight = mThumb.getIntrinsicHeight();

            // Thumb left edge is progress fraction times the free travel, rounded; with 1000 px
            // available, a 20 px thumb, zero offset and half progress it is 0.5 × 980 = 490.
            int thumbLeft = (int) (scale * (available - intrinsicWidth + 2 * getThumbOffset()) + 0.5f);
            int thumbRight = thumbLeft + intrinsicWidth;
            int thumbTopf, thumbBottom;
            if (thumbTop == Integer.MIN_VALUE) {
                Rect oldBounds = mThumb.getBounds();
                thumbTopf = oldBounds.top;
                thumbBottom = oldBounds.bottom;
            } else {
                thumbTopf = thumbTop;
                thumbBottom = thumbTop + intrinsicHeight;
            }
            mThumb.setBounds(thumbLeft, thumbTopf, thumbRight, thumbBottom);
            DebugLog.debugFormat("MultiModeSeekBar", "setThumb width", thumbRight - thumbLeft, " height =", thumbBottom - thumbTopf);
        }
    }

    /**
     * Progress as a fraction of max, or 0 when max is not positive so that no division by zero
     * happens.
     */
    private float getScale() {
        int max = getMax();
        return max > 0 ? (float) getProgress() / (float) max : 0.0f;
    }

    /**
     * Negative sizes are ignored and the previous width stays.
     */
    public void setShadowWidth(int size) {
        if (size < 0) {
            return;
        }
        this.shadowWidth = size;
    }

    public void setDotColor(@ColorRes int colorId) {
        this.dotColor = ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * Negative radii are ignored and the previous radius stays.
     */
    public void setDotRadius(int size) {
        if (size < 0) {
            return;
        }
        this.dotRadius = size;
    }

    public void setCurveFillColor(@ColorRes int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.curveFillColor = getContext().getColor(colorId);
        } else {
            this.curveFillColor = getContext().getResources().getColor(colorId);
        }
    }

    public void setCurveMinHeight(@DimenRes int dimenId) {
        this.curveMinHeight = getContext().getResources().getDimensionPixelSize(dimenId);
    }

    public void setCurveMaxHeight(@DimenRes int dimenId) {
        this.curveMaxHeight = getContext().getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * Applies a new track height in three API-dependent ways: API Q and later sets the view's min
     * and max height, API M to P resizes and vertically centres the first layerCount layers of a
     * LayerDrawable, and older versions write the field named mMaxHeight through reflection.
     * Errors are printed and otherwise ignored. It also sets heightLaidOut so later width changes
     * recompute bounds.
     */
    public void setProgressBarViewMaxHeight(int maxHeight) {
        titleTailDirty = true;
        progressMaxHeight = maxHeight;
        updateDrawableBounds(getWidth(), getHeight());
        heightLaidOut = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setMaxHeight(maxHeight);
            setMinHeight(maxHeight);
            DebugLog.debug("MultiModeSeekBar", "setProgressBarViewMaxHeight Android 0");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getProgressDrawable() instanceof LayerDrawable) {
                LayerDrawable mProgressTile = (LayerDrawable) getProgressDrawable();
                try {
                    for (int i = 0; i < layerCount; i++) {
                        mProgressTile.setLayerHeight(i, maxHeight);
                        mProgressTile.setLayerGravity(i, Gravity.CENTER_VERTICAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DebugLog.debug("MultiModeSeekBar", "setProgressBarViewMaxHeight Android M");
        } else {
            try {
                Field mMaxHeight = getClass().getSuperclass().getSuperclass().getDeclaredField("mMaxHeight");
                mMaxHeight.setAccessible(true);
                mMaxHeight.set(this, maxHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugLog.debug("MultiModeSeekBar", "setProgressBarViewMaxHeight Android less than M");
        }
    }

    // Switches the progress drawable to a new height; animated changes are queued and played one after another.
    public final void setProgressDrawableBounds(Drawable fromDrawable, Drawable toDrawable, int fromHeight, int toHeight, boolean animate) {
        if (fromDrawable == null || toDrawable == null || getProgressDrawable() == null) {
            DebugLog.debug("MultiModeSeekBar", "setProgressDrawableBounds drawable is null");
            return;
        }
        // The current drawable's bounds give the horizontal extent and the centre line that the
        // resize listener keeps while the height changes.
        Rect bounds = getProgressDrawable().getBounds();
        int left = bounds.left;
        int right = bounds.right;
        int top = bounds.top;
        int centerY = top + (bounds.bottom - top) / 2;
        // The drawable left in place at the end: the target when growing, the original when
        // shrinking.
        Drawable endDrawable = toHeight > fromHeight ? toDrawable : fromDrawable;
        // Animation runs only for an animated request after the finger really dragged; otherwise
        // the change is applied at once.
        if (animate && dragMoved) {
            ValueAnimator animator = ValueAnimator.ofInt(0, 100);
            animator.addUpdateListener(new ThumbResizeListener(this, fromHeight, toHeight, bounds, left, centerY, right, toDrawable, endDrawable));
            animator.addListener(new ProgressDrawableEndListener(this, endDrawable));
            animator.setDuration(150L);
            // A request made while another animator is running waits in the queue; the end
            // listener added in playNextAnimator starts it later.
            if (currentAnimator != null && currentAnimator.isRunning()) {
                animatorQueue.offer(animator);
                return;
            }
            animatorQueue.offer(animator);
            playNextAnimator();
            return;
        }
        // Immediate path: the target drawable gets the new height from top 0, becomes the progress
        // drawable and the view's height limit is updated.
        bounds.set(left, 0, right, toHeight);
        toDrawable.setBounds(bounds);
        setProgressDrawable(toDrawable);
        setProgressBarViewMaxHeight(toHeight);
    }

    /**
     * Takes the next queued animator and attaches a listener that calls this method again when it
     * ends, so the queue drains one animator at a time; an empty queue leaves currentAnimator
     * pointing at the last one played.
     */
    public final void playNextAnimator() {
        if (animatorQueue.isEmpty()) {
            return;
        }
        currentAnimator = animatorQueue.pollFirst();
        if (currentAnimator != null) {
            currentAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    playNextAnimator();
                }
            });
            currentAnimator.start();
        }
    }


    /**
     * Draws by mode. In curve mode the order is filled curve, indicator and shadow, gradient
     * track, coloured segments, the base class's progress and thumb, then dots on top. Snippet
     * mode draws bars under the base class output; DLNA and title/tail modes draw their marks over
     * it and then draw the thumb again.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (mode == MODE_NORMAL) {
            super.onDraw(canvas);
        } else if (mode == MODE_CURVE_AND_POINTS) {
            // Points must be rebuilt before the path, because buildCurveParabola reads the pixel
            // points.
            if (curveDirty) {
                buildCurvePoint();
                buildCurveParabola();
                curveDirty = false;
            }

            dotPaint.setColor(curveFillColor);
            canvas.drawPath(curvePath, dotPaint);

            if (indicatorEnabled) {
                if (!curvePoints.isEmpty()) {
                    int progress = getProgress();
                    int indicatorX = 0;
                    int drawWidth = getWidth();
                    int paddingLeft = getPaddingLeft();
                    int paddingRight = getPaddingRight();
                    // Pixels per progress unit: with 1000 px of track and max 200 that is 5 px, so
                    // progress 40 puts the indicator at the left padding plus 200.
                    float increasePerWidth = (drawWidth - paddingLeft - paddingRight) * 1.0f / getMax();
                    indicatorX = (int) (paddingLeft + progress * increasePerWidth);
                    indicatorPoint.x = indicatorX;

                    // Linear scan for the curve point whose x is nearest the indicator; on ties
                    // the earlier point is kept.
                    int nearestIndex = 0;
                    Point nearestPoint;
                    for (int i = 1, size = curvePoints.size(); i < size; i++) {
                        Point point = curvePoints.get(i);
                        Point nearestPointTemp = curvePoints.get(nearestIndex);
                        int dxnearest = Math.abs(nearestPointTemp.x - indicatorX);
                        int dx = Math.abs(point.x - indicatorX);
                        if (dx < dxnearest) {
                            nearestIndex = i;
                        }
                    }
                    nearestPoint = curvePoints.get(nearestIndex);
                    // An exact hit, or an indicator before the first or after the last point,
                    // takes that point's height; otherwise y is interpolated towards the neighbour
                    // on the indicator's side. With nearest (200,30), neighbour (250,10) and x 220
                    // the slope is -20/50 = -0.4, so y = 30 - 8 = 22.
                    if (indicatorX == nearestPoint.x || (nearestIndex == 0 && indicatorX < nearestPoint.x) || (nearestIndex == curvePoints.size() - 1 && indicatorX > nearestPoint.x)) {
                        indicatorPoint.y = nearestPoint.y;
                    } else {
                        Point temp = indicatorX > nearestPoint.x ? curvePoints.get(nearestIndex + 1) : curvePoints.get(nearestIndex - 1);
                        int minY = nearestPoint.y;
                        int maxY = temp.y;
                        int minX = nearestPoint.x;
                        int maxX = temp.x;

                        int diffX = indicatorX - minX;
                        int diffY = maxY - minY;
                        float perDiffY = diffY * 1.0f / (maxX - minX);
                        indicatorPoint.y = (int) (minY + perDiffY * diffX);
                    }
                    int paddingTop = getPaddingTop();
                    int paddingBottom = getPaddingBottom();
                    // The indicator runs from the vertical centre of the view up to the curve.
                    int indicatorStartY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2;
                    canvas.drawLine(indicatorPoint.x, indicatorStartY, indicatorPoint.x, indicatorPoint.y, indicatorPaint);
                    canvas.drawCircle(indicatorPoint.x, indicatorPoint.y, dpToPx(3), indicatorPaint);
                    // The shadow is drawn only when a width and both gradient colours are
                    // non-zero.
                    if (shadowWidth != 0 && gradientStartColor != 0 && gradientEndColor != 0) {
                        indicatorShadowPath.reset();
                        // Growing progress draws the shadow to the right of the indicator;
                        // unchanged or shrinking progress draws it to the left.
                        boolean isNext = progress > lastProgress;
                        lastProgress = progress;

                        if (isNext) {
                            int indicatorShadowStartX = indicatorPoint.x;
                            paddingTop = getPaddingTop();
                            paddingBottom = getPaddingBottom();
                            int indicatorShadowStartY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2;
                            indicatorShadowPath.moveTo(indicatorShadowStartX, indicatorShadowStartY);
                            indicatorShadowPath.lineTo(indicatorShadowStartX, indicatorPoint.y);

                            int indicatorShadowEndX = indicatorShadowStartX;
                            // Follows the curve rightwards through every point within shadowWidth
                            // of the indicator; points have increasing x, so the loop stops at the
                            // first one beyond.
                            for (int i = 0, size = curvePoints.size(); i < size; i++) {
                                Point point = curvePoints.get(i);
                                if (point.x > indicatorShadowStartX) {
                                    if (point.x - indicatorShadowStartX > shadowWidth) {
                                        break;
                                    }
                                    indicatorShadowPath.lineTo(point.x, point.y);
                                    indicatorShadowEndX = point.x;
                                }
                            }

                            // Closing back down to the centre line makes the shadow a filled area
                            // under the curve.
                            indicatorShadowPath.lineTo(indicatorShadowEndX, indicatorShadowStartY);
                            indicatorShadowPath.close();
                            float shadowEndX = indicatorShadowStartX + shadowWidth;

                            // Colour goes from start to end across shadowWidth and stays at the
                            // end colour beyond it.
                            Shader shader = new LinearGradient(indicatorShadowStartX, 0, shadowEndX, 0, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                            shadowPaint.setShader(shader);
                            canvas.drawPath(indicatorShadowPath, shadowPaint);
                        } else {
                            int indicatorShadowStartX = indicatorPoint.x;
                            paddingTop = getPaddingTop();
                            paddingBottom = getPaddingBottom();
                            int indicatorShadowStartY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2;
                            indicatorShadowPath.moveTo(indicatorShadowStartX, indicatorShadowStartY);
                            indicatorShadowPath.lineTo(indicatorShadowStartX, indicatorPoint.y);

                            int indicatorShadowEndX = indicatorShadowStartX;
                            // Mirror of the forward case: walks from the last point towards the
                            // left, keeping points within shadowWidth to the left.
                            for (int i = this.curvePoints.size() - 1; i >= 0; --i) {
                                Point point = this.curvePoints.get(i);
                                if (point.x < indicatorShadowStartX) {
                                    if (indicatorShadowStartX - point.x > shadowWidth) {
                                        break;
                                    }
                                    indicatorShadowPath.lineTo(point.x, point.y);
                                    indicatorShadowEndX = point.x;
                                }
                            }

                            indicatorShadowPath.lineTo(indicatorShadowEndX, indicatorShadowStartY);
                            indicatorShadowPath.close();
                            float shadowEndX = indicatorShadowStartX - shadowWidth;

                            Shader shader = new LinearGradient(indicatorShadowStartX, 0, shadowEndX, 0, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                            shadowPaint.setShader(shader);
                            canvas.drawPath(indicatorShadowPath, shadowPaint);
                        }
                    }
                }
            }
            // Track and segments are drawn before the base class so its progress drawable and
            // thumb appear above them, and dots are drawn last.
            drawTrackGradient(canvas);
            drawPerspectiveSnippets(canvas);
            super.onDraw(canvas);

            drawWonderfulPoints(canvas);
        } else if (mode == MODE_SNIPPET) {
            // Snippet mode shares perspectiveDirty with the segment drawing, and setSnippets is
            // what sets it.
            if (perspectiveDirty) {
                buildSnippets();
                perspectiveDirty = false;
            }
            if (!snippetSegments.isEmpty()) {
                Rect rect = getProgressDrawable().getBounds();
                // Line thickness equals the progress drawable's height so each bar covers the
                // track's full thickness.
                float strokeWidth = (rect.bottom - rect.top) * 1f;
                snippetPaint.setStrokeWidth(strokeWidth);
                int paddingTop = getPaddingTop();
                int paddingBottom = getPaddingBottom();
                float snippetStartY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2f;
                for (int i = 0, size = snippetSegments.size(); i < size; i++) {
                    Snippet point = snippetSegments.get(i);
                    canvas.drawLine(point.startX, snippetStartY, point.endX, snippetStartY, snippetPaint);
                }
            }
            super.onDraw(canvas);
        } else if (mode == MODE_PERSPECTIVE) {
            drawTrackGradient(canvas);
            drawPerspectiveSnippets(canvas);
            super.onDraw(canvas);
            drawWonderfulPoints(canvas);
        } else if (mode == MODE_DLNA) {
            // DLNA mode draws the base class first and then its marks, so the marks lie over the
            // progress drawable.
            super.onDraw(canvas);
            if (dlnaDirty) {
                buildDlnaSnippets();
                dlnaDirty = false;
            }
            if (!dlnaSegments.isEmpty()) {
                Rect rect = getProgressDrawable().getBounds();
                float strokeWidth = (rect.bottom - rect.top) * 1f;
                snippetPaint.setStrokeWidth(strokeWidth);
                // Mark colour is parsed from a fixed string, with 0 as the fallback.
                int color = ColorUtils2.parseColorOrDefault(0, "#191C21");
                snippetPaint.setColor(color);
                int paddingTop = getPaddingTop();
                int paddingBottom = getPaddingBottom();
                float snippetStartY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2f;
                for (int i = 0, size = dlnaSegments.size(); i < size; i++) {
                    Snippet point = dlnaSegments.get(i);
                    canvas.drawLine(point.startX, snippetStartY, point.startX, snippetStartY, snippetPaint);
                }
            }
            // The thumb is drawn again so it stays above the marks.
            drawThumb(canvas);
        } else if (mode == MODE_TITLE_TAIL) {
            super.onDraw(canvas);

            // Built after the base class draw; uses the current height and range.
            if (titleTailDirty) {
                buildTitleTailPoints();
                titleTailDirty = false;
            }

            if (!titleTailPoints.isEmpty()) {
                dotPaint.setColor(dotColor);
                for (int i = 0, size = titleTailPoints.size(); i < size; i++) {
                    MultiModePoint point = titleTailPoints.get(i);
                    canvas.drawCircle(point.x, point.y, dotRadius, dotPaint);
                }
            }
            drawThumb(canvas);
        }
    }

    /**
     * Builds the segment pixels if dirty and draws them as lines as thick as the progress
     * drawable, only when there are segments and a thumb. When the thumb's intrinsic width equals
     * either fixed thumb width, the line is raised by the pixel value of 0.2 dp; otherwise it
     * stays on the centre.
     */
    public final void drawPerspectiveSnippets(Canvas canvas) {
        int paddingTop;
        int paddingBottom;
        if (perspectiveDirty) {
            buildPerspectiveSnippets();
            perspectiveDirty = false;
        }
        if (!perspectiveSegments.isEmpty() && thumb != null) {
            Rect rect = getProgressDrawable().getBounds();
            float strokeWidth = (rect.bottom - rect.top) * 1f;
            snippetPaint.setStrokeWidth(strokeWidth);
            float snippetStartY;
            int thumbLeft = thumb.getBounds().left;
            if (thumb.getIntrinsicWidth() == LARGE_THUMB_WIDTH || thumb.getIntrinsicWidth() == SMALL_THUMB_WIDTH) {
                int highLightLineOffset = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 2.0f);
                paddingTop = getPaddingTop();
                paddingBottom = getPaddingBottom();
                snippetStartY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2 - DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 0.2f);
            } else {
                int unselectedLineOffset = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 0.4f);
                paddingTop = getPaddingTop();
                paddingBottom = getPaddingBottom();
                snippetStartY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2 - DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 0.0f);
            }
            for (int i = 0, size = perspectiveSegments.size(); i < size; i++) {
                Snippet point = perspectiveSegments.get(i);
                canvas.drawLine(point.startX, snippetStartY, point.endX, snippetStartY, snippetPaint);
            }
        }
    }

    /**
     * Rebuilds dot positions if dirty and draws every highlight dot at dotRadius with dotColor.
     */
    public final void drawWonderfulPoints(Canvas canvas) {
        if (wonderfulDirty) {
            buildWonderfulPoint();
            wonderfulDirty = false;
        }
        if (!wonderfulPoints.isEmpty()) {
            dotPaint.setColor(dotColor);
            for (int i = 0, size = wonderfulPoints.size(); i < size; i++) {
                Point point = wonderfulPoints.get(i);
                canvas.drawCircle(point.x, point.y, dotRadius, dotPaint);
            }
        }
    }

    /**
     * Draws the thumb with its own bounds after shifting the canvas right by the left padding
     * minus half the thumb's width and down by the top padding; with 16 px padding and a 24 px
     * thumb the shift is 4 px.
     */
    public final void drawThumb(Canvas canvas) {
        Drawable mThumb = thumb;
        if (mThumb != null) {
            int saveCount = canvas.save();
            canvas.translate(getPaddingLeft() - mThumb.getIntrinsicWidth() / 2, getPaddingTop());
            mThumb.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Draws the full background line from the left padding to the width minus the right padding,
     * then the played line from the left padding to the progress fraction of the width minus twice
     * the left padding. With progress 300 of 1200, width 1040 and 20 px padding, it ends at 20 +
     * 250 = 270. The gradient spans that played length and mirrors beyond it, with round caps on
     * both lines.
     */
    public final void drawTrackGradient(Canvas canvas) {
        Rect rect = getProgressDrawable().getBounds();
        float strokeWidth = (rect.bottom - rect.top) * 1f;
        trackPaint.setStrokeWidth(strokeWidth);
        trackBgPaint.setStrokeWidth(strokeWidth);
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        float snippetStartY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2f;
        int gradientStartColor = Color.parseColor("#33CBFF");
        int gradientEndColor = Color.parseColor("#00C465");
        LinearGradient gradient1 = new LinearGradient(getPaddingLeft(), 0,
                getPaddingLeft() + (int) ((float) progressValue / (float) maxValue * (float) (getMeasuredWidth() - getPaddingLeft() * 2)), 0, gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR);
        trackPaint.setShader(gradient1);
        trackBgPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(getPaddingLeft(), snippetStartY, getMeasuredWidth() - getPaddingRight(), snippetStartY, trackBgPaint);
        canvas.drawLine(getPaddingLeft(), snippetStartY, getPaddingLeft() + (int) ((float) progressValue / (float) maxValue * (float) (getMeasuredWidth() - getPaddingLeft() * 2)), snippetStartY, trackPaint);
    }

    /**
     * Maps each range to pixels over the width minus twice the left padding, only when sources and
     * targets have the same size; with max 1000, width 540, padding 20 and start 250, startX =
     * 0.25 × 500 + 20 = 145.
     */
    private void buildPerspectiveSnippets() {
        if (perspectiveSources != null && !perspectiveSources.isEmpty() && perspectiveSources.size() == perspectiveSegments.size()) {
            int drawWidth = getWidth();
            int paddingLeft = getPaddingLeft();
            int max = getMax();
            for (int i = 0, size = perspectiveSources.size(); i < size; i++) {
                float perStartX = 1f * perspectiveSources.get(i).startX / max;
                float perEndX = 1f * perspectiveSources.get(i).endX / max;
                Snippet segment = perspectiveSegments.get(i);
                segment.startX = (int) (perStartX * (drawWidth - paddingLeft * 2)) + paddingLeft;
                segment.endX = (int) (perEndX * (drawWidth - paddingLeft * 2)) + paddingLeft;
            }
        }
    }

    /**
     * Maps each range with a per-unit width from both paddings; with 1000 px free, max 2000 and a
     * range 400 to 600, the bar runs from padding + 200 to padding + 300.
     */
    private void buildSnippets() {
        if (snippetSources != null && !snippetSources.isEmpty() && snippetSources.size() == snippetSegments.size()) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int drawWidth = getWidth();
            float perWidth = (drawWidth - paddingLeft - paddingRight) * 1f / getMax();
            for (int i = 0, size = snippetSources.size(); i < size; i++) {
                Snippet source = snippetSources.get(i);
                Snippet target = snippetSegments.get(i);
                target.startX = (int) (paddingLeft + source.startX * perWidth);
                target.endX = (int) (paddingLeft + source.endX * perWidth);
            }
        }
    }

    /**
     * Same mapping as buildSnippets, applied to the cast ranges.
     */
    private void buildDlnaSnippets() {
        if (dlnaSources != null && !dlnaSources.isEmpty() && dlnaSources.size() == dlnaSegments.size()) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int drawWidth = getWidth();
            float perWidth = (drawWidth - paddingLeft - paddingRight) * 1f / getMax();
            for (int i = 0, size = dlnaSources.size(); i < size; i++) {
                Snippet source = dlnaSources.get(i);
                Snippet target = dlnaSegments.get(i);
                target.startX = (int) (paddingLeft + source.startX * perWidth);
                target.endX = (int) (paddingLeft + source.endX * perWidth);
            }
        }
    }

    /**
     * Places each marker at its x scaled by the per-unit width and at the vertical centre; a size
     * mismatch or empty sources only log and leave positions unchanged.
     */
    private void buildTitleTailPoints() {
        if (titleTailSources != null && !titleTailSources.isEmpty()) {
            if (titleTailSources.size() != titleTailPoints.size()) {
                if (DebugLog.enabled) {
                    DebugLog.info("MultiModeSeekBar", "titletail sources Points size doesn't equal draw Points size. sources size = " + titleTailSources.size() + ", draw size = " + titleTailPoints.size());
                }
                return;
            }

            int drawWidth = getWidth();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int centerY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2;
            float perWidth = (drawWidth - paddingLeft - paddingRight) * 1f / getMax();
            for (int i = 0, size = titleTailSources.size(); i < size; i++) {
                Point source = titleTailSources.get(i);
                Point target = titleTailPoints.get(i);
                target.x = (int) (paddingLeft + source.x * perWidth);
                target.y = centerY;
            }
        } else {
            if (DebugLog.enabled) {
                DebugLog.info("MultiModeSeekBar", "titletail sources Points isEmpty.");
            }
        }
    }

    /**
     * Puts each highlight dot at its scaled x on the vertical centre, only when the source and
     * target lists have the same size.
     */
    private void buildWonderfulPoint() {
        if (wonderfulSourcePoints != null && !wonderfulSourcePoints.isEmpty() && wonderfulSourcePoints.size() == wonderfulPoints.size()) {
            int drawWidth = getWidth();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int centerY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2;
            float perWidth = (drawWidth - paddingLeft - paddingRight) * 1f / getMax();
            for (int i = 0, size = wonderfulSourcePoints.size(); i < size; i++) {
                Point source = wonderfulSourcePoints.get(i);
                Point target = wonderfulPoints.get(i);
                target.x = (int) (paddingLeft + source.x * perWidth);
                target.y = centerY;
            }
        }
    }

    /**
     * Spaces points evenly by index across the free width, ignoring source x, and raises each one
     * above the centre by the minimum height plus its share of the range. With 5 points over 400
     * px they sit 100 px apart; with min 10, max 60 and y 50 a point is 10 + 25 = 35 px above the
     * centre.
     */
    private void buildCurvePoint() {
        if (curveSourcePoints != null && !curveSourcePoints.isEmpty() && curveSourcePoints.size() == curvePoints.size()) {
            int drawWidth = getWidth();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int centerY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2;
            float avgWidth = (drawWidth - paddingLeft - paddingRight) * 1f / (curvePoints.size() - 1);
            float perHeight = (curveMaxHeight - curveMinHeight) * 1f / CURVE_SERIES;
            for (int i = 0, size = curveSourcePoints.size(); i < size; i++) {
                Point source = curveSourcePoints.get(i);
                Point target = curvePoints.get(i);
                target.x = (int) (paddingLeft + i * avgWidth);
                target.y = (int) (centerY - curveMinHeight - source.y * perHeight);
            }
        }
    }

    /**
     * Builds a closed shape: up from the top edge of the progress drawable at the first point,
     * through every point with cubic segments, and back down at the last point. Each segment's
     * first control point is the start plus smoothFactor times the vector from the previous point
     * to the end; the second is the end minus smoothFactor times the vector from the start to the
     * next point.
     */
    private void buildCurveParabola() {
        if (curvePoints.isEmpty()) {
            return;
        }
        int startX = curvePoints.get(0).x;
        int endX = curvePoints.get(curvePoints.size() - 1).x;
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int centerY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2;
        Rect rect = getProgressDrawable().getBounds();
        int smallOffset = (rect.bottom - rect.top) / 2;
        int defaulTop = centerY - smallOffset;
        curvePath.moveTo(startX, defaulTop);
        curvePath.lineTo(startX, curvePoints.get(0).y);
        // Smooth cubic segments whose control points follow the neighbouring points.
        for (int i = 0, size = curvePoints.size() - 1; i < size; i++) {
            Point point = curvePoints.get(i);
            float fromX = point.x;
            float fromY = point.y;
            int toIndex = i + 1;
            Point point1 = curvePoints.get(toIndex);
            float toX = point1.x;
            float toY = point1.y;
            Point preFromPoint = getCurvePoint(i - 1);
            float preToPointDiffX = toX - preFromPoint.x;
            float preToPointDiffY = toY - preFromPoint.y;
            Point nextPoint = getCurvePoint(i + 2);
            float nextFromPointDiffX = nextPoint.x - fromX;
            float nextFromPointDiffY = nextPoint.y - fromY;
            curvePath.cubicTo(fromX + smoothFactor * preToPointDiffX, fromY + smoothFactor * preToPointDiffY,
                    toX - smoothFactor * nextFromPointDiffX, toY - smoothFactor * nextFromPointDiffY, toX, toY);
        }
        curvePath.lineTo(endX, defaulTop);
        curvePath.close();
    }


    /**
     * Clamps the index to the list so the first and last segments use their own endpoints as
     * missing neighbours.
     */
    public final Point getCurvePoint(int pos) {
        if (pos < 0) {
            return curvePoints.get(0);
        } else if (pos >= curvePoints.size()) {
            return curvePoints.get(curvePoints.size() - 1);
        }
        return curvePoints.get(pos);
    }

    /**
     * Marks positions for rebuilding and resets the curve path on every size change. Bounds are
     * recomputed always before API M, and on later versions only when the width changes after
     * setProgressBarViewMaxHeight has run.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        DebugLog.info("MultiModeSeekBar", "view size has changed. w = " + w + ", h = " + h);
        curveDirty = true;
        wonderfulDirty = true;
        titleTailDirty = true;
        perspectiveDirty = true;
        curvePath.reset();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (oldw != w && heightLaidOut)) {
            updateDrawableBounds(w, h);
        }
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        defaultProgressDrawable = d;
        super.setProgressDrawable(d);
    }

    /**
     * Width: AT_MOST gives 10 dp plus padding capped by the spec, EXACTLY gives the spec,
     * otherwise 10 dp. Height: AT_MOST gives twice curveMaxHeight or the thumb height, whichever
     * is larger, plus padding capped by the spec; UNSPECIFIED gives 0; EXACTLY gives the spec. The
     * base class measures first, and then its result is replaced.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int defaultWidth = dpToPx(10);
        final int defaultHeight = 0;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int finalWidth = defaultWidth;

        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST:
                finalWidth = defaultWidth + getPaddingLeft() + getPaddingRight();
                finalWidth = Math.min(finalWidth, widthSpecSize);
                break;
            case MeasureSpec.EXACTLY:
                finalWidth = widthSpecSize;
                break;
            default:
                break;
        }
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int finalHeight = defaultHeight;
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();

        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST:
                finalHeight = Math.max(curveMaxHeight * 2, thumbHeight) + paddingTop + paddingBottom;
                finalHeight = Math.min(finalHeight, heightSpecSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                finalHeight = defaultHeight;
                break;
            case MeasureSpec.EXACTLY:
                finalHeight = heightSpecSize;
                break;
            default:
                break;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * Converts dp to pixels with the display density, rounded to nearest; 10 dp at density 2.75 is
     * 28 px.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * During accurate seeking the change is reported as coming from the user, because those
     * changes come from setProgress calls in the touch code.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (extraChangeListener != null) {
            extraChangeListener.onProgressChanged(seekBar, progress, accurateSeeking ? true : fromUser);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        if (extraChangeListener != null) {
            extraChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    /**
     * Clears the accurate-seek state after notifying, so getAccurateSeekDirection returns 0 until
     * the next accurate drag.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        if (extraChangeListener != null) {
            extraChangeListener.onStopTrackingTouch(seekBar);
        }

        accurateSeeking = false;
        accurateStartX = 0;
        lastAccurateX = 0;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Vertical gate on down events; with height 60 and range 20 only y from 10 to 50 is
        // accepted.
        if (touchHeightRange > 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && touchHeightRange > 0) {
                if (cachedHeight <= 0) {
                    cachedHeight = getHeight();
                }

                if (cachedHeight > 0 && Math.abs((int) event.getY() - cachedHeight / 2) > touchHeightRange) {
                    return false;
                }
            }
        }

        if (dragEnabled) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (event.getAction()) {
                // A down event within 10 dp on both axes of a highlight dot selects the first such
                // dot.
                case MotionEvent.ACTION_DOWN:
                    int range = dpToPx(10);
                    int dx;
                    int dy;
                    pressedPointIndex = INVALID_POINT_INDEX;
                    for (int i = 0, size = wonderfulPoints.size(); i < size; i++) {
                        Point point = wonderfulPoints.get(i);
                        dx = Math.abs(x - point.x);
                        dy = Math.abs(y - point.y);
                        if (dx <= range && dy <= range) {
                            pressedPointIndex = i;
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Any move clears the selection, so a drag that starts on a dot still reaches
                    // the seek logic from its next event.
                    pressedPointIndex = INVALID_POINT_INDEX;
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    break;
            }

            // While a dot is selected the event is consumed without seeking.
            if (pressedPointIndex == INVALID_POINT_INDEX) {
                if (progressDragEnabled && getMax() > 0) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dragMoved = false;
                        downX = event.getX();
                        lastDragX = event.getX();
                        long availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            // Pixel x of the current progress; with progress 300 of a 0 to 1200
                            // range, 1000 px free and 20 px padding it is 270.
                            downProgressX = (float) (getProgress() * availableWidth) / (float) (getMax() - getMin()) + getPaddingLeft();
                        } else {
                            downProgressX = (float) (getProgress() * availableWidth) / (float) getMax() + getPaddingLeft();
                        }
                        downProgressRightWidth = getWidth() - downProgressX;
                        DebugLog.debug("MultiModeSeekBar", "getNewMotionEvent availableWidth = " + availableWidth + "  mDownProgressConvertEventX = " + downProgressX + "   mDownProgressRightWidth = " + downProgressRightWidth);
                    }
                    // The forwarded event moves the progress relative to where the drag started, not to the touch position.
                    float newX;
                    MotionEvent newEvent = MotionEvent.obtain(event);
                    // At the maximum and moving right, the event is pinned to the right edge, and
                    // lastDragX is moved so that a later move left changes progress at once.
                    if (getProgress() >= getMax() && event.getX() - downX > 0) {
                        if (event.getX() - lastDragX >= downProgressRightWidth) {
                            lastDragX = event.getX() - downProgressRightWidth;
                        }
                        newX = getWidth() - getPaddingRight();
                        newEvent.setLocation(newX, event.getY());
                    } else if (getProgress() <= 0 && event.getX() - downX < 0) {
                        if ((event.getX() - lastDragX) < -downProgressX) {
                            lastDragX = event.getX() + downProgressX;
                        }
                        newX = getPaddingLeft();
                        newEvent.setLocation(newX, event.getY());
                    } else {
                        // Normal case: the event lands at the start position plus the finger's
                        // displacement; with downProgressX 270, lastDragX 100 and x 160 it goes to
                        // 330.
                        newX = downProgressX + (event.getX() - lastDragX);
                        newEvent.setLocation(newX, event.getY());
                    }
                    // Updated after the branches, so the direction test compares each event with
                    // the one before it.
                    downX = event.getX();
                    // Once set, dragMoved stays true for the rest of the gesture.
                    dragMoved = (dragMoved || Math.abs(event.getX() - lastDragX) > touchSlop);
                    // On lift after a drag, accurate seeking records the final x and turns the
                    // event into a cancel so the base class stops without jumping; a normal drag
                    // forwards the relative event. A tap with single click disabled is consumed,
                    // and with it enabled the raw event goes on, seeking to the tapped spot.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (dragMoved) {
                            if (accurateSeeking) {
                                lastAccurateX = event.getX();
                                event.setAction(MotionEvent.ACTION_CANCEL);
                            } else {
                                event = newEvent;
                            }
                        } else if (!singleClickEnabled) {
                            return true;
                        }
                    } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
                        event = newEvent;
                    } else {
                        // Moving the finger above the threshold enters accurate seeking, moving back below leaves it.
                        if (longVideo) {
                            // The view height is treated as at least 40 dp when computing the
                            // threshold line.
                            int initialGalleryHeight = getHeight();
                            if (initialGalleryHeight < (int) ScreenUtils.dipToPx(40)) {
                                initialGalleryHeight = (int) ScreenUtils.dipToPx(40);
                            }
                            if (!accurateSeeking) {
                                // Entering needs an active tracking gesture and the finger above
                                // height minus threshold; it records the start x and vibrates for
                                // 100 ms if the permission is held.
                                if (tracking && y < initialGalleryHeight - accurateThreshold) {
                                    DebugLog.debug("MultiModeSeekBar", "enter accurate seek");
                                    accurateSeeking = true;
                                    accurateStartX = event.getX();
                                    if (PermissionUtils.hasPermission(Manifest.permission.VIBRATE)) {
                                        Vibrator vibrator = (Vibrator) getContext().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                                        vibrator.vibrate(100L);
                                    }
                                }
                            } else if (y > initialGalleryHeight - accurateThreshold) {
                                DebugLog.debug("MultiModeSeekBar", "exit accurate seek");
                                accurateSeeking = false;
                                lastDragX = event.getX();
                                long availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                {
                                    downProgressX = (float) (getProgress() * availableWidth) / (float) (getMax() - getMin()) + getPaddingLeft();
                                } else {
                                    downProgressX = (float) (getProgress() * availableWidth) / (float) getMax() + getPaddingLeft();
                                }
                                downProgressRightWidth = getWidth() - downProgressX;
                                float mNewX;
                                if (getProgress() >= getMax() && event.getX() - downX > 0) {
                                    mNewX = getWidth() - getPaddingRight();
                                    newEvent.setLocation(mNewX, event.getY());
                                } else if (getProgress() <= 0 && event.getX() - downX < 0) {
                                    if ((event.getX() - lastDragX) < -downProgressX) {
                                        lastDragX = event.getX() + downProgressX;
                                    }
                                    mNewX = getPaddingLeft();
                                    newEvent.setLocation(mNewX, event.getY());
                                } else {
                                    mNewX = downProgressX + (event.getX() - lastDragX);
                                    newEvent.setLocation(mNewX, event.getY());
                                }
                            }
                        }
                        // Each move of 10 px or more since the last step changes progress by 1000
                        // in that direction, and the event is consumed without reaching the base
                        // class.
                        if (accurateSeeking) {
                            float offsetX = event.getX() - lastSeekX;
                            if (Math.abs(offsetX) >= 10) {
                                if (offsetX > 0) {
                                    setProgress(getProgress() + 1000);
                                } else if (offsetX < 0) {
                                    setProgress(getProgress() - 1000);
                                }
                                lastSeekX = event.getX();
                            }
                            return true;
                        }
                        // Keeps lastSeekX current during normal dragging so that fixed steps count
                        // from where accurate seeking begins.
                        lastSeekX = event.getX();
                        event = newEvent;
                    }
                }
                if (event != null) {
                    return super.onTouchEvent(event);
                }
            }
            return true;
        }
        return true;
    }

    public interface OnWonderfulPointClickListener {
    }

    public interface OnSingleClickListener {
    }

    public interface OnAccurateSeekListener {
    }

    /**
     * Point used for title/tail markers: progress units in the source list, pixels in the drawn
     * list.
     */
    public static class MultiModePoint extends Point {

        public MultiModePoint() {
        }

        public MultiModePoint(int type) {
        }
    }

    /**
     * A horizontal range: progress units in source lists, pixels in the drawn copies built from
     * them.
     */
    public final static class Snippet {

        public int startX;
        public int endX;


        public Snippet() {
        }

        public Snippet(int startX, int endX) {
            this.startX = startX;
            this.endX = endX;
        }
    }
}
