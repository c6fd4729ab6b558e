/*
 * Handles a two-argument call by index: index 0 passes a saver scope and an anchored-drag state to
 * a companion helper, and every other index logs the selected tab's position and title.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.saveable.SaverScope
import com.iqiyi.nadouai.nav.top.TabStyle
import debug.DebugLog

internal class DescribeFunction2(val index: Int) :
    (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (index) {
            0 -> AnchoredDraggableState.Companion.d(
                first as SaverScope,
                second as AnchoredDraggableState<Any>,
            )
            else -> {
                val tabIndex = first as Int
                val tabStyle = second as TabStyle
                // 获取 tab 的标题（如果有）
                val tabTitle = when (tabStyle) {
                    is TabStyle.TextOnlyStyle -> tabStyle.text
                    is TabStyle.IconStyle -> null
                    is TabStyle.TextWithIconStyle -> tabStyle.text
                    is TabStyle.DotStyle -> null
                    is TabStyle.BadgeStyle -> null
                    is TabStyle.CustomStyle -> "自定义"
                }
                // Styles without text log their title as null; for example, an IconStyle at
                // position 2 logs "Tab selected: 2 - null".
                DebugLog.debug("CMLifeView:MainHomePage", "Tab selected: $tabIndex - $tabTitle")
                Unit
            }
        }
    }
}
