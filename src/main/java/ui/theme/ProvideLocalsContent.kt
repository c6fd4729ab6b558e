/*
 * Wraps content in a Box whose size, reported after layout, goes to a SizeLevelUpdater that writes
 * the pixel size and derived tier into the caller's states.
 */
package ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import com.iqiyi.video.cmp.ui.DeviceSizeLevel

/**
 * 容器层：只负责把 onSizeChanged 挂到一个可度量的根容器上，并在 onSizeChanged 中更新尺寸。
 */
@Composable
fun ProvideLocalsContent(
    density: Density,
    sizeState: MutableState<IntSize>,
    levelState: MutableState<DeviceSizeLevel>,
    content: @Composable () -> Unit
) {
    // Keyed on density, so a new density yields a new updater; otherwise the same callback
    // instance is reused.
    val onSizeChanged = remember(density) {
        SizeLevelUpdater(density, sizeState, levelState)
    }
    Box(
        modifier = Modifier.onSizeChanged(onSizeChanged),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
