/*
 * A LinearSmoothScroller that always scrolls its target item to the centre. In FIXED_DURATION mode
 * the time is fixedDuration; in FIXED_SPEED mode the base class times it at 120 ms per inch.
 */
package app.effects

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import com.iqiyi.evvolio.publish.view.ScrollMode

/**
 * 自定义SmoothScroller，支持两种滚动模式
 * 1. 固定时长模式：无论滑动多远，都用相同的时长
 * 2. 固定速度模式：根据滑动距离计算时长（系统默认行为）
 */
class FixedModeScroller(
    context: Context,
    private val scrollMode: ScrollMode = ScrollMode.FIXED_SPEED,
    private val fixedDuration: Int = 300
) : LinearSmoothScroller(context) {

    private val MILLISECONDS_PER_INCH = 120f // 控制滑动速度

    /**
     * Returns the box centre minus the view centre, ignoring snapPreference. For example, box
     * 0..1000 and view 100..300 give 500 - 200 = 300.
     */
    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // 让目标 item 居中显示
        return (boxStart + boxEnd) / 2 - (viewStart + (viewEnd - viewStart) / 2)
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // 根据设备分辨率返回合适的速度
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
        when (scrollMode) {
            // 固定时长模式：无论滑动多远，都用相同的时长
            ScrollMode.FIXED_DURATION -> return fixedDuration
            // 固定速度模式：根据滑动距离计算时长（系统默认行为）
            ScrollMode.FIXED_SPEED -> return super.calculateTimeForScrolling(dx)
        }
    }

}
