package com.iqiyi.webview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import webview.bridge2.PluginBridge;

/**
 * The thin load progress bar of a web container: a bar filled from the left to the progress
 * (0 to 1), shaded from the start to the end color, which can move to a new progress in an
 * animation.
 */
public class WebProgressBar extends View implements IWebWidget {

    /** Told when a progress animation starts, finishes or is cancelled. */
    public interface ProgressCallback {
        void onAnimationStart();

        void onAnimationFinish();

        void onAnimationCancel();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor = 0xFF00CC36;
    private int endColor = 0xFF00CC36;
    private float progress;
    private ValueAnimator animator;

    public WebProgressBar(Context context) {
        super(context);
    }

    public WebProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View init(PluginBridge bridge) {
        return this;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        invalidate();
    }

    /** Sets the progress (0 to 1) at once, stopping a running animation. */
    public void setProgress(float progress) {
        if (animator != null) {
            animator.cancel();
        }
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /** Moves the progress to target (0 to 1) in duration milliseconds. */
    public void animationProgressTo(float target, long duration, final ProgressCallback callback) {
        if (animator != null) {
            animator.cancel();
        }
        float end = Math.max(0f, Math.min(1f, target));
        animator = ValueAnimator.ofFloat(progress, end);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        if (callback != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {
                    callback.onAnimationStart();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                    callback.onAnimationCancel();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        callback.onAnimationFinish();
                    }
                }
            });
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float right = getWidth() * progress;
        if (right <= 0f) {
            return;
        }
        paint.setShader(new LinearGradient(0f, 0f, right, 0f, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0f, 0f, right, getHeight(), paint);
    }
}
