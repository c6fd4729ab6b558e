/*
 * Clears the view's start time, then restarts its loading: through restartLoading in state 0,
 * otherwise by restarting the animator from the initial value, only when it is not already
 * running.
 */
package org.velreren.basecore.widget;

/**
 * 圆形加载视图重启器
 * <p>
 * 用于延迟重新启动加载动画的 Runnable 实现，可以通过 Handler 延迟执行。
 */
public final class CircleLoadingRestarter implements Runnable {
    /**
     * 圆形加载视图
     */
    public final CircleLoadingView view;

    /**
     * 构造函数
     *
     * @param v 需要重启动画的圆形加载视图实例
     */
    public CircleLoadingRestarter(CircleLoadingView v) {
        this.view = v;
    }

    @Override
    public void run() {
        CircleLoadingView cv = view;

        // 重置时间为 -1
        cv.startTime = -1L;

        // 处理不同状态的重启逻辑
        if (cv.state == 0) {
            cv.restartLoading();
        } else if (!cv.loadingAnimator.isRunning()) {
            // 其他状态：如果动画未在运行，则重新启动动画
            cv.animationState.value = cv.initialValue;
            // Cancelling first ends any started but not yet running pass, such as one in a start
            // delay, so start begins fresh.
            cv.loadingAnimator.cancel();
            cv.loadingAnimator.start();
        }
        // 如果动画已经在运行，则不需要额外处理
    }
}
