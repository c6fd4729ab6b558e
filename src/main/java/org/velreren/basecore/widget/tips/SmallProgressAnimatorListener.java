/*
 * Drives the loading drawable's state machine from its animator's lifecycle callbacks, reading and
 * writing the drawable's public fields directly and forwarding each event to the drawable's
 * LoadListener when one is set. Repeat is where a running spinner flips its cycle base between -90
 * and 90 and adopts a queued result; end is where a failure turns on the dot below the stroke.
 */
package org.velreren.basecore.widget.tips;

import android.animation.Animator;

/**************************状态监听处理************************/

public final class SmallProgressAnimatorListener implements Animator.AnimatorListener {
    public final SmallProgressLoadingDrawable drawable;

    public SmallProgressAnimatorListener(SmallProgressLoadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SmallProgressLoadingDrawable drawable = this.drawable;
        // Runs on every end, including the end a started animator reports after cancel;
        // startAnimation(LOAD_FAILED) and stop() clear the flag again afterwards.
        if (drawable.loadState == SmallProgressLoadingDrawable.LOAD_FAILED) {
            drawable.showFailMark = true;
            drawable.invalidateSelf(); //重绘控制
        }
        if (drawable.loadListener != null) {
            // The last argument is true whenever the state is not running, e.g. after the 200 ms
            // check or failure animation.
            drawable.loadListener.onLoad(drawable.loadState, SmallProgressLoadingDrawable.LoadListener.ANIMATE_END,
                    drawable.loadState != SmallProgressLoadingDrawable.LOAD_RUNNING);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        SmallProgressLoadingDrawable drawable = this.drawable;
        if (drawable.loadListener != null) {
            drawable.loadListener.onLoad(drawable.loadState, SmallProgressLoadingDrawable.LoadListener.ANIMATE_START, false);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        SmallProgressLoadingDrawable drawable = this.drawable;
        if (drawable.loadListener != null) {
            drawable.loadListener.onLoad(drawable.loadState, SmallProgressLoadingDrawable.LoadListener.ANIMATE_CANCLE, false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        SmallProgressLoadingDrawable drawable = this.drawable;
        if (drawable.loadState == SmallProgressLoadingDrawable.LOAD_RUNNING) {
            //加减速的一个状态标志，加速结束折返减速，减速时加速
            drawable.startAngle = Math.abs(drawable.startAngle - 90) < 10 ? -90 : 90;//角度
            // A result queued while idle is applied only here, at a cycle boundary; pendingState
            // itself is left as it is.
            if (drawable.pendingState == SmallProgressLoadingDrawable.LOAD_SUCCESS
                    || drawable.pendingState == SmallProgressLoadingDrawable.LOAD_FAILED) {
                drawable.loadState = drawable.pendingState;
                drawable.targetAngle = drawable.loadState == SmallProgressLoadingDrawable.LOAD_SUCCESS
                        ? 200 : -90;
            }
        } else if (drawable.loadState == SmallProgressLoadingDrawable.LOAD_SUCCESS) {
            float bias = 0.5f; //误差
            // Once arcStart sits within 0.5 of targetAngle, the next cycle starts from the current
            // arc end, so the pinned arc keeps growing from where it stopped.
            if (Math.abs(drawable.startAngle + 90) < 10) {
                drawable.startAngle = 90;
            } else if (Math.abs(drawable.arcStart - drawable.targetAngle) <= bias) {
                drawable.startAngle = drawable.arcEnd;
            } else {
                drawable.startAngle = -90;
            }
        } else if (drawable.loadState == SmallProgressLoadingDrawable.LOAD_FAILED) {
            float bias = 0.5f; //误差
            if (Math.abs(drawable.startAngle - 90) < 10) {
                drawable.startAngle = -90;
            } else if (Math.abs(drawable.arcStart - drawable.targetAngle) <= bias) {
                drawable.startAngle = drawable.arcEnd;
            } else {
                drawable.startAngle = 90;
            }
        }

        if (drawable.loadListener != null) {
            drawable.loadListener.onLoad(drawable.loadState, SmallProgressLoadingDrawable.LoadListener.ANIMATE_REPEAT, false);
        }

    }
}
