package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.iqiyi.component.router.R;

/**
 * Round loading indicator. As a pull-to-refresh header (CircleHeaderView) the ring closes as the
 * header is pulled open (setVisibleHeight); once loading starts it spins until reset(). With
 * static_play it always shows the whole ring, and with auto_animation it spins as soon as it is
 * attached.
 */
public class CircleLoadingView extends View {

    /**
     * The rotation of the spinning arc in degrees; the animator moves it on from initialValue.
     */
    public static final class AnimationState {
        public float value;
    }

    /** 0 while the ring follows the pull, 1 while it spins. */
    public int state = 0;
    /** When the current spin started (uptime millis), -1 before it has started. */
    public long startTime = -1L;
    public float initialValue = 0f;
    public final AnimationState animationState = new AnimationState();
    public final ValueAnimator loadingAnimator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int paddingVertical;
    private int headerThresh;
    private int visibleHeight;
    private int size;
    private boolean autoAnimation;
    private boolean staticPlay;

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = resolveAccentColor(context);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleLoadingView, defStyleAttr, 0);
            color = a.getColor(R.styleable.CircleLoadingView_color_round, color);
            strokeWidth = a.getDimension(R.styleable.CircleLoadingView_stroke_width, strokeWidth);
            size = a.getDimensionPixelSize(R.styleable.CircleLoadingView_size, 0);
            paddingVertical = a.getDimensionPixelSize(R.styleable.CircleLoadingView_padding_vertical, 0);
            autoAnimation = a.getBoolean(R.styleable.CircleLoadingView_auto_animation, false);
            staticPlay = a.getBoolean(R.styleable.CircleLoadingView_static_play, false);
            a.recycle();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);

        loadingAnimator = ValueAnimator.ofFloat(0f, 360f);
        loadingAnimator.setDuration(1000L);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationState.value = initialValue + (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /** The theme's accent colour; VerifyPhoneFragment and CircleHeaderView set their own. */
    private static int resolveAccentColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
            return value.data;
        }
        return Color.BLACK;
    }

    public void setPaddingVertical(int paddingVertical) {
        this.paddingVertical = paddingVertical;
        invalidate();
    }

    public void setHeaderThresh(int headerThresh) {
        this.headerThresh = headerThresh;
        invalidate();
    }

    /** How far the header is pulled open; the ring closes over the part below paddingVertical. */
    public void setVisibleHeight(int visibleHeight) {
        this.visibleHeight = visibleHeight;
        invalidate();
    }

    public void setLoadingColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Starts spinning from initialValue. */
    public void restartLoading() {
        state = 1;
        startTime = SystemClock.uptimeMillis();
        animationState.value = initialValue;
        loadingAnimator.cancel();
        loadingAnimator.start();
    }

    /** Stops spinning and goes back to following the pull. */
    public void reset() {
        loadingAnimator.cancel();
        state = 0;
        startTime = -1L;
        animationState.value = initialValue;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoAnimation && !loadingAnimator.isRunning()) {
            restartLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        loadingAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        int available = Math.min(getWidth(), getHeight() - 2 * paddingVertical);
        int diameter = size > 0 ? Math.min(size, available) : available;
        if (diameter <= stroke) {
            return;
        }
        float left = (getWidth() - diameter) / 2f + stroke / 2f;
        float top = paddingVertical + stroke / 2f;
        arcBounds.set(left, top, left + diameter - stroke, top + diameter - stroke);

        if (state != 0) {
            // A three-quarter arc turning with the animator.
            canvas.drawArc(arcBounds, animationState.value - 90f, 270f, false, paint);
            return;
        }
        float progress;
        if (staticPlay) {
            progress = 1f;
        } else {
            int range = (headerThresh > 0 ? headerThresh : getHeight()) - 2 * paddingVertical;
            progress = range <= 0 ? 0f : (visibleHeight - paddingVertical) / (float) range;
            progress = Math.max(0f, Math.min(1f, progress));
        }
        if (progress > 0f) {
            canvas.drawArc(arcBounds, initialValue - 90f, 360f * progress, false, paint);
        }
    }
}
