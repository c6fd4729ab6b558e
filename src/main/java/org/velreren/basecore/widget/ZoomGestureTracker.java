/*
 * Links a zoom controller to the shared GestureState. The constructor registers the tracker in
 * state.tracker. commitChanges restarts an ongoing two-finger gesture from the current touch
 * points, so later changes are measured from there.
 */
package org.velreren.basecore.widget;

/**
 * 缩放，变换
 */
public final class ZoomGestureTracker {

    public final GestureState state;
    public DefaultZoomableController controller = null;

    public ZoomGestureTracker(GestureState state) {
        this.state = state;
        state.tracker = this;
    }

    /**
     * 计算前count个坐标的平均值
     */
    public static float average(int count, float[] coordinates) {
        // Example: count 2 over {10, 30, …} gives 20. A count of 0 returns 0 instead of dividing
        // by zero, and count must not exceed the array length.
        float sum = 0.0f;
        for (int i = 0; i < count; i++) {
            sum += coordinates[i];
        }
        return (count > 0) ? (sum / count) : 0.0f;
    }

    /**
     * 手势监听，检测收缩放变化
     */
    public interface GestureListener {
        void onGestureBegin(ZoomGestureTracker tracker);

        void onGestureUpdate(ZoomGestureTracker tracker);

        void onGestureEnd(ZoomGestureTracker tracker);
    }

    /**
     * 以当前触点位置作为新的起点，重新开始手势
     */
    public final void commitChanges() {
        if (state.inGesture) {
            state.endGesture();
            // Only the first two pointers are copied, so the start and current arrays must hold at
            // least two entries.
            for (int i = 0; i < 2; i++) {
                state.startX[i] = state.currentX[i];
                state.startY[i] = state.currentY[i];
            }
            state.beginGesture();
        }
    }

}
