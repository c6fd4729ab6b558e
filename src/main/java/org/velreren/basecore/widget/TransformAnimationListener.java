/*
 * Listener for a controller's transform animation: when it ends or is cancelled, it logs, runs the
 * optional finish action, clears the controller's isAnimating flag and restarts gesture tracking.
 * Both paths take these steps in the same order.
 */
package org.velreren.basecore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.facebook.common.logging.FLog;

/**
 * 动画监听器
 * <p>
 * 监听属性动画的结束/取消事件，执行清理工作和回调。
 */
public final class TransformAnimationListener extends AnimatorListenerAdapter {
    /**
     * Controller whose animating flag and gesture tracker are reset when the animation stops.
     */
    public final AnimatedZoomableController controller;
    /** 动画结束后的回调任务 */
    public final Runnable finishAction;

    /**
     * 构造函数
     *
     * @param controller   缩放控制器实例
     * @param finishRunner 动画结束后的回调任务
     */
    public TransformAnimationListener(
            final AnimatedZoomableController controller,
            final Runnable finishRunner) {
        this.controller = controller;
        this.finishAction = finishRunner;
    }

    /**
     * 动画取消回调
     * <p>
     * 当动画被取消时调用，执行清理工作：
     * <ul>
     *     <li>执行回调任务</li>
     *     <li>重置动画状态标志</li>
     *     <li>重新开始手势跟踪</li>
     * </ul>
     *
     * @param animation 被取消的动画实例
     */
    @Override
    public void onAnimationCancel(final Animator animation) {
        FLog.v(AnimatedZoomableController.class, "setTransformAnimated: animation cancelled");
        if (finishAction != null) {
            finishAction.run();
        }
        // Cleared only after the finish action, so code in that action still sees the controller
        // as animating.
        controller.isAnimating = false;
        controller.gestureTracker.restartGesture();
    }

    /**
     * 动画结束回调
     * <p>
     * 当动画正常结束时调用，执行清理工作和回调通知。
     *
     * @param animation 结束的动画实例
     */
    @Override
    public void onAnimationEnd(final Animator animation) {
        FLog.v(AnimatedZoomableController.class, "setTransformAnimated: animation finished");
        if (finishAction != null) {
            finishAction.run();
        }
        controller.isAnimating = false;
        controller.gestureTracker.restartGesture();
    }
}
