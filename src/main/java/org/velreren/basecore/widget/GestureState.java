package org.velreren.basecore.widget;

/**
 * 手势状态管理类
 * <p>
 * 存储当前手势的状态信息，包括：
 * - 手指数量和 ID
 * - 各手指的坐标
 * - 手势是否正在进行中
 */
public final class GestureState {
    /**
     * 当前使用的指针 ID 数组
     */
    public final int[] pointerIds = new int[2];

    /**
     * 手势起始点 x / y 坐标，每个指针一项
     */
    public final float[] startX = new float[2];

    public final float[] startY = new float[2];

    /**
     * 当前帧触摸点 x / y 坐标，每个指针一项
     */
    public final float[] currentX = new float[2];

    public final float[] currentY = new float[2];

    /**
     * 当前缩放手势跟踪器
     */
    public ZoomGestureTracker tracker = null;

    /**
     * 标记手势是否正在进行中
     */
    public boolean inGesture;

    /**
     * 当前触摸点数量
     */
    public int pointerCount;

    /**
     * 构造函数
     * 初始化手势状态，重置所有计数器和状态标志
     */
    public GestureState() {
        reset();
    }

    /**
     * 重置手势状态
     * 清除当前手势的状态信息，准备跟踪新的手势
     */
    public final void reset() {
        // reset does not call endGesture, so no onGestureEnd is sent and the coordinate arrays
        // keep their old values.
        inGesture = false;
        pointerCount = 0;
        for (int i = 0; i < 2; i++) {
            // A value of -1 marks a free slot, and only two pointer IDs can be held.
            pointerIds[i] = -1;
        }
    }

    /**
     * 开始手势处理
     * <p>
     * 通知 GestureListener 手势即将开始。
     * 只在手势尚未开始时生效。
     */
    public final void beginGesture() {
        if (!inGesture) {
            if (tracker != null) {
                ZoomGestureTracker.GestureListener controller = tracker.controller;
                if (controller != null) {
                    controller.onGestureBegin(tracker);
                }
            }
            // The flag is set even without a tracker or listener, so later begin calls do nothing
            // until endGesture.
            inGesture = true;
        }
    }

    /**
     * 结束手势处理
     * <p>
     * 通知 GestureListener 手势已结束。
     * 只在手势已开始时生效。
     */
    public final void endGesture() {
        if (inGesture) {
            // The flag is cleared before the callback, so a beginGesture from inside onGestureEnd
            // starts a new gesture.
            inGesture = false;
            if (tracker != null) {
                ZoomGestureTracker.GestureListener controller = tracker.controller;
                if (controller != null) {
                    controller.onGestureEnd(tracker);
                }
            }
        }
    }
}
