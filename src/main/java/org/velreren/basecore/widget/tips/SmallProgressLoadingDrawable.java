/*
 * Draws a circular loading indicator that spins while running, then turns into a check mark or
 * into a vertical failure stroke with a dot. onBoundsChange sizes the circle, builds both result
 * paths and starts the spinner; nothing animates before that. startAnimation owns the single
 * ValueAnimator and picks its update listener, while the shared SmallProgressAnimatorListener
 * handles cycle boundaries. applyFrame turns an animation fraction plus the angle fields into
 * drawPath, and draw strokes that path with a paint chosen by state. updateLoadingState moves
 * between idle, running, success and failure, and stop() returns everything to idle.
 */
package org.velreren.basecore.widget.tips;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.loadingdialog.CompleteUpdateListener;
import app.loadingdialog.FailedUpdateListener;
import app.loadingdialog.RunningUpdateListener;

import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;

import ui.style.DefaultTheme;

public class SmallProgressLoadingDrawable extends Drawable implements Animatable {
    public static final int LOAD_RUNNING = 0;
    public static final int LOAD_SUCCESS = 1;
    public static final int LOAD_FAILED = 2;
    public static final int LOAD_IDLE = 3;

    /**
     * Shared by every instance; with the default factor the accelerating curve is t*t and the
     * decelerating one is 1-(1-t)*(1-t).
     */
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(); //factor:1
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(); //factor:1
    public int idleColor;
    public int successColor;
    public int failColor;
    /**
     * 2 dp rounded to whole pixels from the system density, e.g. density 2.75 gives 6.0 and
     * truncates to 6.
     */
    public int paintWidth = (int) (2 * Resources.getSystem().getDisplayMetrics().density + 0.5);//设置画笔的宽

    public Path failPath;
    public Path checkPath;
    public RectF arcRect;

    public float arcStart = 0; //弧线起始角度
    public float arcEnd = 0;  //弧线终止角度
    /**
     * Base angle of the current 800 ms cycle; the animator listener toggles it at each repeat, and
     * the alignment code shifts it.
     */
    public float startAngle = -90;   //开始旋转角度

    /**
     * True while arc motion drives drawPath; false during the check or failure segment animations
     * and when idle.
     */
    public boolean arcComplete = false;     //弧线完成标志
    public boolean showFailMark = false;    //是否绘制失败标记的点
    /**
     * Angle the arc start is pinned to before a result: 200 for success, -90 for failure.
     */
    public int targetAngle = 200;
    public int loadState = LOAD_IDLE;
    /**
     * Result requested while idle; the listener promotes it to loadState at the next spinner
     * repeat.
     */
    public int pendingState = loadState;
    public SweepGradient loadingShader;
    public final int gradientColors[]; //渲染颜色组
    public final PathMeasure pathMeasure;
    public final Path drawPath;
    public final Paint paint;
    public final Matrix shaderMatrix;
    public final SmallProgressAnimatorListener animatorListener;
    public ValueAnimator animator;
    /**
     * Set once onBoundsChange has built arcRect and the result paths; start and startAnimation
     * return early before that.
     */
    public boolean boundsReady = false;
    public LoadListener loadListener;

    public interface LoadListener {
        int ANIMATE_START = 1;
        int ANIMATE_END = 2;
        int ANIMATE_CANCLE = 3;
        int ANIMATE_REPEAT = 4;

        /**
         * pending is true only on ANIMATE_END when loadState is not running; other events pass
         * false.
         */
        void onLoad(int loadState, int animState, boolean pending);
    }

    public SmallProgressLoadingDrawable() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(paintWidth);
        this.paint.setAntiAlias(true);
        this.pathMeasure = new PathMeasure();
        this.drawPath = new Path();
        this.shaderMatrix = new Matrix();
        // Rotates the sweep gradient so its seam lies at the top of the circle instead of the
        // right.
        shaderMatrix.setRotate(-90f);
        this.animatorListener = new SmallProgressAnimatorListener(this);
        //渐变色
        int loading_success_col = DefaultTheme.INSTANCE.getAliColorBrand2().resolveColorByTheme(ThemeUtils.isAppNightMode(QyContext.getAppContext()));
        // Idle and success share one color, so the success blend shows no change unless
        // setPaintColor sets one of them apart.
        this.idleColor = this.successColor = loading_success_col;
        int loading_successEnd_col = loading_success_col;
        gradientColors = new int[]{loading_success_col, loading_successEnd_col};//渐变色组
        // The failure color is chosen by night mode once, at construction.
        failColor = ThemeUtils.isAppNightMode(QyContext.getAppContext()) ? 0x59FFFFFF : 0x3F000000;
    }

    /**
     * 根据动画进度更新当前状态的绘制路径
     */
    public static void applyFrame(SmallProgressLoadingDrawable loadingDrawable, float animFraction) {
        Paint paint = loadingDrawable.paint;
        PathMeasure pathMeasure = loadingDrawable.pathMeasure;

        // For a linear fraction t, e.g. t = 0.5, accelc is 0.25 and decelc is 0.75.
        final float accelc = accelerateInterpolator.getInterpolation(animFraction); //加速一个周期的角度占空比
        final float decelc = decelerateInterpolator.getInterpolation(animFraction); //减速一个周期的角度占空比
        final Path drawPath = loadingDrawable.drawPath;
        drawPath.reset();
        float diff;
        switch (loadingDrawable.loadState) {
            case LOAD_RUNNING: //初始转圈过程
                // Both ends move 540 degrees per cycle, the tail speeding up and the head slowing
                // down, so the sweep is 1080*t*(1-t). That is zero at t=0 and t=1, and 270 at
                // t=0.5 (from startAngle -90, start 45 and end 315).
                loadingDrawable.arcStart = loadingDrawable.startAngle + 540 * accelc;//起始角加速占空比(加快1.5圈)
                loadingDrawable.arcEnd = loadingDrawable.startAngle + 540 * decelc;    //结束角减速占空比(加慢1.5圈)
                drawPath.addArc(loadingDrawable.arcRect, loadingDrawable.arcStart, loadingDrawable.arcEnd - loadingDrawable.arcStart);
                return;
            case LOAD_SUCCESS:
                if (!loadingDrawable.arcComplete) {
                    float pathLength = pathMeasure.getLength();
                    // The check segment grows along the path: on a 100 px path at t=0.5 it covers
                    // 12.5 to 63.75, and at the end 25 to 85, so both ends of the check stay
                    // trimmed.
                    pathMeasure.getSegment(pathLength * animFraction * 0.25f, pathLength * decelc * 0.85f, drawPath, true);
                    return;
                }
                //判断当前绘制弧长，如果不足360则绘制正常加速动画，如果达到360度则进入结果动画
                if (Math.abs(loadingDrawable.arcEnd - loadingDrawable.arcStart - 360) <= 10
                        || loadingDrawable.arcEnd - loadingDrawable.arcStart >= 360) {
                    drawPath.addArc(loadingDrawable.arcRect, loadingDrawable.arcStart, 359.9f);
                    // Cancels the running animator from inside one of its own frames; arcComplete
                    // becomes false, so later frames take the segment branch.
                    loadingDrawable.startAnimation(LOAD_SUCCESS);
                } else {
                    //需要对齐位置到目标范围，并进入相对减速状态且匹配颜色
                    if (Math.abs(loadingDrawable.arcStart % 360 - loadingDrawable.targetAngle) <= 2) {
                        //已匹配该目标
                        loadingDrawable.arcStart = loadingDrawable.targetAngle;
                        loadingDrawable.arcEnd = loadingDrawable.startAngle + 540 * decelc;
                        // The color moves from idleColor to successColor along the decelerating
                        // curve and reaches the success color at the end of the cycle.
                        Integer mPaintColor = (Integer) new ArgbEvaluator().evaluate(decelc, loadingDrawable.idleColor, loadingDrawable.successColor);
                        paint.setColor(mPaintColor);
                        drawPath.addArc(loadingDrawable.arcRect, loadingDrawable.arcStart, loadingDrawable.arcEnd - loadingDrawable.arcStart);
                        return;
                    }
                    // On cycles starting near 90, this catches the tail crossing the target, when
                    // diff % 360 - target is within 0 to 10. The arc is drawn once at its true
                    // position, then startAngle and arcEnd are shifted back by the overshoot so
                    // arcStart lands on targetAngle; e.g. diff 205 with target 200 moves
                    // startAngle from 90 to 85.
                    if (Math.abs(loadingDrawable.startAngle - 90) <= 10) {
                        diff = accelc * 540 + loadingDrawable.startAngle; //反向动画
                        if ((diff % 360) - loadingDrawable.targetAngle <= 10 && (diff % 360) - loadingDrawable.targetAngle >= 0) {
                            loadingDrawable.arcStart = diff;
                            loadingDrawable.arcEnd = loadingDrawable.startAngle + 540 * decelc;    //结束角减速占空比
                            drawPath.addArc(loadingDrawable.arcRect, loadingDrawable.arcStart, loadingDrawable.arcEnd - loadingDrawable.arcStart);
                            loadingDrawable.startAngle = loadingDrawable.startAngle + loadingDrawable.targetAngle - loadingDrawable.arcStart;
                            loadingDrawable.arcEnd = loadingDrawable.arcEnd + loadingDrawable.targetAngle - loadingDrawable.arcStart;
                            loadingDrawable.arcStart = loadingDrawable.targetAngle;
                            return;
                        }
                    }

                    loadingDrawable.arcStart = accelc * 540 + loadingDrawable.startAngle; //起始角加速占空比(加快1.5圈)
                    loadingDrawable.arcEnd = loadingDrawable.startAngle + 540 * decelc;    //结束角减速占空比
                    drawPath.addArc(loadingDrawable.arcRect, loadingDrawable.arcStart, loadingDrawable.arcEnd - loadingDrawable.arcStart);

                }
                return;
            case LOAD_FAILED:
                if (!loadingDrawable.arcComplete) {
                    float pathLength = pathMeasure.getLength();
                    // The failure stroke grows from the top of the circle: the tail ends at 30%
                    // and the head at the full length, e.g. 15 to 75 of 100 px at t=0.5.
                    pathMeasure.getSegment(pathLength * animFraction * 0.3f, pathLength * decelc, drawPath, true);
                    return;
                }
                // Same convergence as success, but pinned at -90 and blended toward failColor.
                if (Math.abs(loadingDrawable.arcEnd - loadingDrawable.arcStart - 360) <= 10
                        || loadingDrawable.arcEnd - loadingDrawable.arcStart >= 360) {
                    //待减速圆弧走到头结束
                    drawPath.addArc(loadingDrawable.arcRect, loadingDrawable.arcStart, 359.9f);
                    loadingDrawable.startAnimation(LOAD_FAILED);
                } else {
                    //考虑角度起始位置是否需要对齐 ，匹配目标角位置
                    if (Math.abs(loadingDrawable.arcStart % 360 - loadingDrawable.targetAngle) <= 2) { //已匹配该目标
                        loadingDrawable.arcStart = loadingDrawable.targetAngle;
                        loadingDrawable.arcEnd = loadingDrawable.startAngle + 540 * decelc;    //结束角减速占空比(加慢1.5圈)
                        Integer mPaintColor = (Integer) new ArgbEvaluator().evaluate(decelc, loadingDrawable.idleColor, loadingDrawable.failColor);
                        paint.setColor(mPaintColor);
                        drawPath.addArc(loadingDrawable.arcRect, loadingDrawable.arcStart, loadingDrawable.arcEnd - loadingDrawable.arcStart);
                        return;
                    }
                    // With startAngle -90, the window -90 to -80 is met only early in a cycle,
                    // while 540*accelc is at most 10, because % keeps negative values negative.
                    if (Math.abs(loadingDrawable.startAngle + 90) <= 10) {
                        diff = accelc * 540 + loadingDrawable.startAngle; //反向动画
                        if ((diff % 360) - loadingDrawable.targetAngle <= 10 && (diff % 360) - loadingDrawable.targetAngle >= 0) {
                            loadingDrawable.arcStart = diff;
                            loadingDrawable.arcEnd = loadingDrawable.startAngle + 540 * decelc;    //结束角减速占空比
                            drawPath.addArc(loadingDrawable.arcRect, loadingDrawable.arcStart, loadingDrawable.arcEnd - loadingDrawable.arcStart);
                            loadingDrawable.startAngle = loadingDrawable.startAngle + loadingDrawable.targetAngle - loadingDrawable.arcStart;
                            loadingDrawable.arcEnd = loadingDrawable.arcEnd + loadingDrawable.targetAngle - loadingDrawable.arcStart;
                            loadingDrawable.arcStart = loadingDrawable.targetAngle;
                            return;
                        }
                    }
                    loadingDrawable.arcStart = accelc * 540 + loadingDrawable.startAngle; //起始角加速占空比(加快1.5圈)
                    loadingDrawable.arcEnd = loadingDrawable.startAngle + 540 * decelc;    //结束角减速占空比(加慢1.5圈)
                    drawPath.addArc(loadingDrawable.arcRect, loadingDrawable.arcStart, loadingDrawable.arcEnd - loadingDrawable.arcStart);
                }
                break;
        }
    }

    public final void startAnimation(final int state) {
        //未初始化完成，保持在IDEL状态，
        if (!boundsReady) {
            return;
        }
        //转圈过程中不重复启动转圈动画
        if (arcComplete && state == LOAD_RUNNING) {
            return;
        }

        if (this.animator != null) {
            // Cancelling a started animator also fires the shared listener's cancel and end
            // callbacks while loadState still holds the old state.
            this.animator.cancel();
            this.animator.removeAllUpdateListeners();
        }

        ValueAnimator animator = null;
        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = null;
        if (state == LOAD_RUNNING) {//初始转圈过程
            animator = ValueAnimator.ofFloat(0f, 1.0f);
            animator.setDuration(800);
            // Runs forever in 800 ms cycles; each repeat is where the listener toggles startAngle
            // and applies pending results.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animatorUpdateListener = new RunningUpdateListener(this);
            animator.addListener(this.animatorListener);
            animator.addUpdateListener(animatorUpdateListener);
            this.animator = animator;
            this.animator.start();

            arcComplete = true;
        } else {
            final PathMeasure pathMeasure = this.pathMeasure;
            if (state == LOAD_SUCCESS) {
                //成功处理，勾状绘制
                arcComplete = false;
                animator = ValueAnimator.ofFloat(0f, 1.0f);
                animator.setRepeatCount(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(200);
                animatorUpdateListener = new CompleteUpdateListener(this);
                animator.addListener(this.animatorListener);
                animator.addUpdateListener(animatorUpdateListener);
                this.animator = animator;
                // PathMeasure must point at the check path before the first frame asks it for a
                // length.
                pathMeasure.setPath(checkPath, false); //设置当前光标
                this.animator.start();
            } else if (state == LOAD_FAILED) {
                //绘制失败动画
                arcComplete = false;
                // Undoes the flag the cancelled animator's end callback may have set, so the dot
                // appears only after this animation ends.
                showFailMark = false;
                animator = ValueAnimator.ofFloat(0f, 1.0f);
                animator.setRepeatCount(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(200);
                animatorUpdateListener = new FailedUpdateListener(this);
                animator.addListener(this.animatorListener);
                animator.addUpdateListener(animatorUpdateListener);
                this.animator = animator;
                pathMeasure.setPath(failPath, false); //设置当前光标
                this.animator.start();
            }
        }

        //更新状态控制
        this.loadState = state;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Clears no flags and adds antialiasing and bitmap filtering to every draw on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        final int loadState = this.loadState;
        final Path drawPath = this.drawPath;
        final Paint paint = this.paint;
        // The idle state draws nothing.
        switch (loadState) {
            case LOAD_SUCCESS:
                // In arc mode the paint keeps the color and shader earlier frames left; only the
                // result shape resets the color and drops the shader.
                if (arcComplete) {
                    canvas.drawPath(drawPath, paint);
                } else {
                    paint.setColor(successColor);
                    paint.setShader(null);
                    canvas.drawPath(drawPath, paint);
                }
                break;
            case LOAD_FAILED:
                if (arcComplete) {
                    canvas.drawPath(drawPath, paint);
                } else {
                    paint.setColor(failColor);
                    paint.setShader(null);
                    canvas.drawPath(drawPath, paint);
                    if (showFailMark) { //失败动画结束后绘制下方的点
                        // The wider stroke stays on the paint until stop() restores paintWidth.
                        paint.setStrokeWidth(paintWidth * 1.2f);
                        // width*1.1/4 is 0.55 of the radius, so with radius 30 the dot sits 26.5
                        // px below the center.
                        canvas.drawPoint(arcRect.centerX(), arcRect.centerY() + arcRect.width() * 1.1f / 4 + 10, paint);
                    }
                }
                break;
            case LOAD_RUNNING:
                // onBoundsChange always creates a shader, so the flat idleColor branch is taken
                // only after setLoadingShader(null).
                if (loadingShader != null) {
                    this.loadingShader.setLocalMatrix(shaderMatrix);
                    this.paint.setShader(this.loadingShader);
                } else {
                    //转圈渐变色
                    paint.setColor(idleColor);
                    paint.setShader(null);
                }
                canvas.drawPath(drawPath, paint);
                break;
        }
    }

    public SweepGradient getLoadingShader() {
        return loadingShader;
    }

    public void setLoadingShader(SweepGradient loadingShader) {
        this.loadingShader = loadingShader;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return this.animator != null && this.animator.isRunning();
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        //在当前方法来初始化动画参数
        final int padding = (int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5);
        final int w = bounds.width();
        final int h = bounds.height();
        // The center is half the width and height, counted from 0 rather than from bounds.left and
        // bounds.top.
        final int x = w / 2;
        final int y = h / 2;
        int radius = Math.min(w, h) - padding;
        radius /= 2;
        // stop() puts the state back to idle and clears arcComplete, so the spinner started below
        // is a fresh one sized to the new rect.
        if (isRunning()) {
            stop();
        }
        this.arcRect = new RectF(x - radius, y - radius, x + radius, y + radius);
        this.loadingShader = new SweepGradient(x, y, this.gradientColors, null);

        //圆中勾、叉的预设指定
        checkPath = new Path();
        // The check starts 15 px up and left of the point 20 degrees above the circle's left side,
        // dips to a quarter radius below the center, and ends 15 px up and right of the point 50
        // degrees up on the right; the 15 offsets are raw pixels.
        float value_iter_1 = (float) (arcRect.centerX() - radius * Math.cos(Math.PI / 9) - 15);
        float value_iter_2 = (float) (arcRect.centerY() - radius * Math.sin(Math.PI / 9) - 15);
        checkPath.moveTo(value_iter_1, value_iter_2);
        checkPath.lineTo(arcRect.centerX(), arcRect.centerY() + radius / 4f);
        value_iter_1 = (float) (arcRect.centerX() + radius * Math.cos(5 * Math.PI / 18) + 15);
        value_iter_2 = (float) (arcRect.centerY() - radius * Math.sin(5 * Math.PI / 18) - 15);
        checkPath.lineTo(value_iter_1, value_iter_2);

        // Vertical failure stroke from the top of the circle down to a quarter radius below the
        // center.
        failPath = new Path();
        float sx2 = arcRect.centerX();
        float sy2 = arcRect.centerY() - radius;
        failPath.moveTo(sx2, sy2);
        failPath.lineTo(arcRect.centerX(), arcRect.centerY() + radius / 4f);

        boundsReady = true;
        // Any bounds change therefore restarts the spinner, even when the drawable was idle or
        // showing a result.
        startAnimation(LOAD_RUNNING);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    public void updateLoadingState(int state) {
        switch (this.loadState) {
            // From running, the state switches at once while the spinner keeps going; applyFrame
            // then steers the arc to targetAngle before the result animation. Other requests are
            // ignored here.
            case LOAD_RUNNING:
                if (state == LOAD_SUCCESS) {
                    this.loadState = LOAD_SUCCESS;
                    this.targetAngle = 200;
                } else if (state == LOAD_FAILED) {
                    this.loadState = LOAD_FAILED;
                    this.targetAngle = -90;
                }
                return;
            case LOAD_IDLE:
                // loadState is set before startAnimation, so it reads running even when bounds are
                // not ready and nothing starts.
                if (state == LOAD_RUNNING) {
                    this.loadState = LOAD_RUNNING;
                    startAnimation(this.loadState);
                } else if (state == LOAD_SUCCESS) { //先转圈，待转圈重复时再进入结果状态
                    // A result requested while idle spins first; the listener applies pendingState
                    // at the first repeat, 800 ms later at the earliest.
                    startAnimation(LOAD_RUNNING);
                    this.pendingState = LOAD_SUCCESS;
                } else if (state == LOAD_FAILED) {
                    startAnimation(LOAD_RUNNING);
                    this.pendingState = LOAD_FAILED;
                }
                return;
            default:
                // From success or failure, a different request resets to idle through stop(); the
                // same state is ignored.
                if (this.loadState != state) {
                    //全部重置，开始背景样色、idel状态
                    stop();
                } //其他状态，不执行任何操作
        }
    }

    /**
     * 设定动画监听统一状态管理接口
     */
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void start() {
        if (!boundsReady) {
            return;
        }
        startAnimation(LOAD_RUNNING);
    }

    @Override
    public void stop() {
        // Resets only when an animator exists; cancel runs first, so the listener's end callback
        // sees the old state and its showFailMark write is overwritten below.
        if (this.animator != null) {
            this.animator.cancel();
            this.animator.removeAllUpdateListeners();
            this.loadState = this.pendingState = LOAD_IDLE;
            this.animator = null;
            this.arcComplete = false;
            this.showFailMark = false;
            this.targetAngle = 200;
            this.startAngle = -90;
            final int c = this.idleColor;
            final Paint paint = this.paint;
            paint.setColor(c);
            paint.setStrokeWidth(this.paintWidth);
        }
    }

    /**
     * Also the base for the failure dot and the width that stop() restores.
     */
    public void setPaintWidth(int paintWidth) {
        this.paintWidth = paintWidth;
        this.paint.setStrokeWidth(paintWidth);
    }

    /**
     * Any state other than success or failure sets idleColor, which is the flat spinner color, the
     * start of both result blends and the color stop() restores.
     */
    public void setPaintColor(int state, @ColorInt int color) {
        if (state == LOAD_SUCCESS) {
            this.successColor = color;
        } else if (state == LOAD_FAILED) {
            this.failColor = color;
        } else {
            this.idleColor = color;
        }
    }
}
