package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

/**
 * 动画更新监听器
 * <p>
 * 在动画运行过程中，根据动画进度更新变换矩阵。
 * <p>
 * 使用插值算法：currentValue = startValue * (1 - t) + endValue * t
 * 其中 t 为动画进度
 */
public final class ZoomAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedZoomableController controller;

    /**
     * 构造函数
     *
     * @param controller 缩放控制器实例
     */
    public ZoomAnimationUpdater(final AnimatedZoomableController controller) {
        this.controller = controller;
    }

    /**
     * 动画更新回调
     * <p>
     * 每次动画帧更新时调用，计算当前动画进度下的变换矩阵。
     *
     * @param animation 当前动画实例
     */
    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The controller's matrix is reused and overwritten each frame, so no matrix is allocated
        // per update.
        Matrix workingTransform = controller.workingTransform;
        float value = (float) animation.getAnimatedValue();  // 获取动画进度值

        // 对矩阵的 9 个元素进行线性插值
        for (int i = 0; i < 9; i++) {
            // Blends each element from start to stop by progress; for example, a scale going from
            // 1 to 3 is 2 at progress 0.5.
            float t = controller.startValues[i] * (1.0f - value) + controller.stopValues[i] * value;
            controller.currentValues[i] = t;
        }

        // 应用计算后的矩阵值
        workingTransform.setValues(controller.currentValues);

        // 应用变换
        AnimatedZoomableController.applyTransform(controller, workingTransform);
    }
}
