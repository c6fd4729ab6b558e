package app.ui5

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density

/**
 * 拖动时检测手指是否落在某个点击区域内，命中则按防抖规则触发点击
 *
 * The Kotlin form of DragHitTester.java (Java cannot read ClickTargetInfo's value-class
 * properties, Offset or Dp): same package, name, constructor and members.
 */
class DragHitTester(
    /** offsetState is only read here. Each offset is added to it, and the sum is never stored back. */
    @JvmField val offsetState: MutableState<Offset>,
    @JvmField val hitAreas: List<ClickTargetInfo>,
    @JvmField val density: Density,
    @JvmField val throttler: ClickThrottleState,
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        // 上一次坐标初始值 + 本次手指点击偏移量 == 手指的实时偏移
        val finger = offsetState.value + offset

        for (target in hitAreas) {
            // 目标区域的位置（浮点坐标）与尺寸（整数宽高）
            val position = target.position
            val size = target.size

            // Expansion values pass through density before they widen the area in pixels.
            val expandTopPx = with(density) { target.expandTop.toPx() }
            val expandBottomPx = with(density) { target.expandBottom.toPx() }
            val expandStartPx = with(density) { target.expandStart.toPx() }
            val expandEndPx = with(density) { target.expandEnd.toPx() }

            // E.g. x 100, width 50 and expandStart and expandEnd of 8 px give left 92 and right
            // 158.
            val left = position.x - expandStartPx
            val top = position.y - expandTopPx
            val right = position.x + size.width + expandEndPx
            val bottom = position.y + size.height + expandBottomPx

            // Bounds are inclusive, and the first matching target in list order takes the hit.
            if (finger.x >= left && finger.x <= right && finger.y >= top && finger.y <= bottom) {
                // 防抖：距上次点击不足 300ms 时忽略
                val state = throttler
                val timeNow = System.currentTimeMillis()
                // A hit within 300 ms of the last accepted click is dropped but still ends the
                // search.
                if (timeNow - state.lastClickTime >= 300L) {
                    state.lastClickTime = timeNow
                    target.onClick.invoke()
                }
                break
            }
        }
    }
}
