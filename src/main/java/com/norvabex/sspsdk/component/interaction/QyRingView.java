/*
 * Draws a pulsing ring: an annulus filled with a radial gradient around a translucent white disc,
 * both centred in the view. onSizeChanged sets maxRadius to 32.5% of the smaller side and restarts
 * a ValueAnimator. The animator swings currentRadius between 95% and 100% of maxRadius forever,
 * reversing every 600 ms, and each tick stores the value and invalidates. onDraw subtracts
 * currentRadius from half the smaller side to get the inner disc radius, so the disc grows as
 * currentRadius shrinks. The animator also starts on attach and is cancelled and dropped on
 * detach.
 */
package com.norvabex.sspsdk.component.interaction;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

public class QyRingView extends View {

    /**
     * Colours run from dark translucent at the inner edge, through a lighter translucent black, to
     * opaque white at the outer rim.
     */
    private static final int[] GRADIENT_COLORS = new int[] {
            0xA6000000,
            0x4C000000,
            0xFFFFFFFF
    };

    private float maxRadius;
    private float currentRadius;
    private ValueAnimator animator;
    /**
     * The first stop is rewritten every frame to the inner-radius ratio, so the gradient begins at
     * the disc edge. The last 4% of the radius blends to white.
     */
    private final float[] gradientStops = new float[] { 0f, 0.96f, 1f };

    private final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint;

    private final Path ringPath;

    public QyRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientPaint.setStyle(Paint.Style.FILL);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(0xCCFFFFFF);
        centerPaint.setStyle(Paint.Style.FILL);

        ringPath = new Path();
    }

    public final void startAnimation() {
        // The range is read from maxRadius at call time, so a call before onSizeChanged has run
        // animates from 0 to 0.
        animator = ValueAnimator.ofFloat(maxRadius * 0.95f, maxRadius);
        // Each leg lasts 600 ms, and REVERSE makes a full in-and-out cycle take 1200 ms.
        animator.setDuration(1200 / 2);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                currentRadius = value;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // radius and radius2 are the centre's x and y as well as the half-width and half-height.
        float radius = getWidth() / 2f;
        float radius2 = getHeight() / 2f;

        float maxR = Math.min(radius, radius2);
        // For a 200x200 view, maxR is 100 and maxRadius is 65. currentRadius moves between 61.75
        // and 65, so innerR moves between 38.25 and 35.
        float innerR = maxR - currentRadius;
        // The clamp keeps innerR from going negative if currentRadius exceeds maxR.
        innerR = Math.max(innerR, 0);

        // With innerR 38.25 and maxR 100, the first stop becomes 0.3825.
        gradientStops[0] = innerR / maxR;
        RadialGradient gradient = new RadialGradient(radius, radius2, maxR,
                GRADIENT_COLORS, gradientStops, Shader.TileMode.CLAMP);

        ringPath.reset();
        gradientPaint.setShader(gradient);

        // The clockwise outer circle and counter-clockwise inner circle, filled with EVEN_ODD,
        // leave the inner disc unpainted, so the gradient covers only the ring.
        ringPath.addCircle(radius, radius2, maxR, Path.Direction.CW);
        ringPath.addCircle(radius, radius2, innerR, Path.Direction.CCW);
        ringPath.setFillType(Path.FillType.EVEN_ODD);

        canvas.drawPath(ringPath, gradientPaint);
        // The disc is drawn on its own with centerPaint, which is 80% opaque white.
        canvas.drawCircle(radius, radius2, innerR, centerPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Uses the smaller side so the ring fits a non-square view.
        int options = Math.min(w, h);
        maxRadius = options * 0.65f * 0.5f;

        // The radius is reset to its new maximum before the animator restarts with the new range.
        currentRadius = maxRadius;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        startAnimation();
    }
}
