/*
 * Holds composition locals for the measured window size and its size tier. Readers outside any
 * provider get IntSize.Zero and DeviceSizeLevel.NormalSize.
 */
package ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.IntSize
import com.iqiyi.video.cmp.ui.DeviceSizeLevel

object CompositionLocals {
    val LocalWindowSize: ProvidableCompositionLocal<IntSize> = compositionLocalOf { IntSize.Zero }
    val LocalDeviceSizeLevel: ProvidableCompositionLocal<DeviceSizeLevel> = compositionLocalOf { DeviceSizeLevel.NormalSize }
}
