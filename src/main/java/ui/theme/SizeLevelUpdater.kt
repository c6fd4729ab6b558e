/*
 * Callback that turns a layout size into a device size tier and stores both in shared states;
 * unchanged sizes are ignored.
 */
package ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.iqiyi.video.cmp.ui.DeviceSizeLevel

class SizeLevelUpdater(
    private val density: Density,
    private val sizeState: MutableState<IntSize>,
    private val levelState: MutableState<DeviceSizeLevel>
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        if (sizeState.value == size) return
        sizeState.value = size
        val widthDp = with(density) { size.width.toDp() }
        // E.g. 1080 px at density 2.75 is about 393 dp, giving NormalSize; from 840 dp upward,
        // every width gives ExtraBigSize.
        val level = when {
            widthDp < 600.dp -> DeviceSizeLevel.NormalSize
            widthDp < 840.dp -> DeviceSizeLevel.BigSize
            widthDp < 1200.dp -> DeviceSizeLevel.ExtraBigSize
            else -> DeviceSizeLevel.ExtraBigSize
        }
        levelState.value = level
    }
}
