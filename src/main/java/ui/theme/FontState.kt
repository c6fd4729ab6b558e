/*
 * Holds global font settings: an observable font level that recomposes its readers when it
 * changes, and a fixed scale factor.
 */
package ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.iqiyi.video.cmp.ui.font.FontLevel

object FontState {
    /**
     * 全局字号档位状态，默认正常。
     */
    val fontLevelState: MutableState<FontLevel> = mutableStateOf(FontLevel.NORMAL)

    /**
     * 字号缩放系数，固定为 1。
     */
    val fontScale = 1.0f
}
