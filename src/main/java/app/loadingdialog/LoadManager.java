package app.loadingdialog;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

/**
 * The spinner of the loading dialogs. In state 0 an arc turns and grows and shrinks in turn (angle
 * 90 grows, -90 shrinks; the animator listener flips it at every repeat). setState(1) (success)
 * or setState(2) (failure) is taken over at the next cycle: the arc then runs to its target sweep
 * (200 for success, -90 for failure), after which startPhase draws the end mark, a tick for
 * success and a cross for failure. The listener hears every animator event as
 * onLoad(state, type, isBackPlay) with type 1 start, 2 end, 3 cancel and 4 repeat.
 */
public final class LoadManager extends Drawable implements Animatable {

    /** Animator events of the spinner; isBackPlay is true for the normal end of a result phase. */
    public interface LoadListener {
        void onLoad(int state, int type, boolean isBackPlay);
    }

    private static final float MIN_SWEEP = 20f;
    private static final float MAX_SWEEP = 280f;
    private static final long CYCLE_MS = 700L;
    private static final long MARK_MS = 400L;

    public LoadListener listener;
    /** 0 loading, 1 success, 2 failure. */
    public int state;
    /** The result state to take over at the next cycle (0 while none is set). */
    public int nextState;
    /** 90 while the arc grows, -90 while it shrinks. */
    public float angle = 90f;
    /** The sweep the arc runs to once a result state is taken over. */
    public float targetAngle;
    /** The sweep drawn now. */
    public float currentAngle = MIN_SWEEP;
    /** The rotation the arc had when it reached its target; the mark is drawn from there. */
    public float savedAngle;
    /** The failure mark is fully drawn. */
    public boolean completed;
    /** stop() was called; the end event then reports no result. */
    public boolean cancelled;
    public int color = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final Path markPath = new Path();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ValueAnimator spinAnimator;
    private ValueAnimator markAnimator;
    private float rotation;
    private float fraction;
    private float markFraction;
    private boolean phaseStarted;

    public LoadManager() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(6f);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidateSelf();
    }

    /** Asks for the result state (1 success, 2 failure); it is taken over at the next cycle. */
    public void setState(int result) {
        nextState = result;
    }

    /**
     * Called by the fraction updaters on every frame of the running animator. While loading the
     * arc turns and grows or shrinks; in a result state it runs to its target and, once there,
     * the mark phase is started; in the mark phase the fraction is how much of the mark is drawn.
     */
    public static void setFraction(LoadManager spinner, float fraction) {
        spinner.fraction = fraction;
        if (spinner.phaseStarted) {
            spinner.markFraction = fraction;
            return;
        }
        spinner.rotation = (spinner.rotation + 6f) % 360f;
        if (spinner.state == 0) {
            float grown = spinner.angle > 0 ? fraction : 1f - fraction;
            spinner.currentAngle = MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * grown;
            return;
        }
        spinner.currentAngle += (spinner.targetAngle - spinner.currentAngle) * Math.max(fraction, 0.1f);
        if (Math.abs(spinner.currentAngle - spinner.targetAngle) <= 0.5f) {
            spinner.currentAngle = spinner.targetAngle;
            spinner.savedAngle = spinner.rotation;
            spinner.phaseStarted = true;
            spinner.mainHandler.post(spinner.state == 1
                    ? new SpinnerStateOneRunnable(spinner)
                    : new SpinnerStateTwoRunnable(spinner));
        }
    }

    /** Ends the turning arc and draws the mark of the given result state. */
    public void startPhase(int phase) {
        state = phase;
        phaseStarted = true;
        markFraction = 0f;
        if (spinAnimator != null) {
            spinAnimator.removeAllListeners();
            spinAnimator.removeAllUpdateListeners();
            spinAnimator.cancel();
        }
        markAnimator = ValueAnimator.ofFloat(0f, 1f);
        markAnimator.setDuration(MARK_MS);
        markAnimator.setInterpolator(new LinearInterpolator());
        markAnimator.addUpdateListener(phase == 1
                ? new SpinnerFractionUpdaterB(this)
                : new SpinnerFractionUpdaterC(this));
        markAnimator.addListener(new SpinnerAnimatorListener(this));
        markAnimator.start();
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        state = 0;
        angle = 90f;
        currentAngle = MIN_SWEEP;
        completed = false;
        cancelled = false;
        phaseStarted = false;
        markFraction = 0f;
        spinAnimator = ValueAnimator.ofFloat(0f, 1f);
        spinAnimator.setDuration(CYCLE_MS);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new SpinnerFractionUpdaterA(this));
        spinAnimator.addListener(new SpinnerAnimatorListener(this));
        spinAnimator.start();
    }

    @Override
    public void stop() {
        cancelled = true;
        mainHandler.removeCallbacksAndMessages(null);
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        if (markAnimator != null) {
            markAnimator.cancel();
        }
        nextState = 0;
    }

    @Override
    public boolean isRunning() {
        return (spinAnimator != null && spinAnimator.isRunning())
                || (markAnimator != null && markAnimator.isRunning());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float inset = paint.getStrokeWidth() / 2f + 1f;
        float size = Math.min(bounds.width(), bounds.height());
        float left = bounds.exactCenterX() - size / 2f;
        float top = bounds.exactCenterY() - size / 2f;
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        if (!phaseStarted) {
            canvas.drawArc(arcBounds, rotation - 90f, currentAngle, false, paint);
            return;
        }
        canvas.drawArc(arcBounds, savedAngle - 90f, targetAngle, false, paint);
        float drawn = completed ? 1f : markFraction;
        float w = arcBounds.width();
        float h = arcBounds.height();
        float x = arcBounds.left;
        float y = arcBounds.top;
        markPath.reset();
        if (state == 1) {
            // Tick: the short stroke takes the first third of the phase, the long one the rest.
            float sx = x + w * 0.28f, sy = y + h * 0.52f;
            float mx = x + w * 0.44f, my = y + h * 0.68f;
            float ex = x + w * 0.74f, ey = y + h * 0.36f;
            markPath.moveTo(sx, sy);
            float first = Math.min(drawn * 3f, 1f);
            markPath.lineTo(sx + (mx - sx) * first, sy + (my - sy) * first);
            if (drawn > 1f / 3f) {
                float second = (drawn - 1f / 3f) * 1.5f;
                markPath.lineTo(mx + (ex - mx) * second, my + (ey - my) * second);
            }
        } else {
            // Cross: each stroke takes half of the phase.
            float a = 0.34f, b = 0.66f;
            float first = Math.min(drawn * 2f, 1f);
            markPath.moveTo(x + w * a, y + h * a);
            markPath.lineTo(x + w * (a + (b - a) * first), y + h * (a + (b - a) * first));
            if (drawn > 0.5f) {
                float second = (drawn - 0.5f) * 2f;
                markPath.moveTo(x + w * b, y + h * a);
                markPath.lineTo(x + w * (b - (b - a) * second), y + h * (a + (b - a) * second));
            }
        }
        canvas.drawPath(markPath, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
