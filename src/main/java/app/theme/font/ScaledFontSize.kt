/*
 * Pairs a base text size with the size exposed through FontSize2.size, and derives a second
 * FontSize2 from the base plus two units.
 */
package app.theme.font

import androidx.compose.ui.unit.TextUnit
import com.velreren.video.qyui.theme.font.FontLevel
import com.velreren.video.qyui.theme.font.ScaleOptions

/**
 * Only fontSize is kept, as size; the size parameter survives only through scaledSize.
 */
class ScaledFontSize(level: FontLevel, size: TextUnit, fontSize: TextUnit) : FontSize2(level, fontSize) {
    /**
     * Without an explicit size, the exposed size is level.fontSize(size, ScaleOptions.Scale02).
     */
    constructor(level: FontLevel, size: TextUnit) : this(level, size, scale(level, size))
    // Variant based on the size plus two units
    val scaledSize = run {
        // The unit type is kept, so 14.sp becomes 16.sp before it is scaled with Scale02.
        val sizeScale = TextUnit(size.value + 2, size.type)
        val sizeScale02=level.fontSize(sizeScale, ScaleOptions.Scale01)
        val sizeScale04=level.fontSize(sizeScale, ScaleOptions.Scale02)
        val sizeScale08=level.fontSize(sizeScale, ScaleOptions.Scale03)
        FontSize2(level, sizeScale04)
    }

    companion object{
        private fun scale(level: FontLevel, size: TextUnit): TextUnit {
            val sizeScale01 = level.fontSize(size, ScaleOptions.Scale01)
            val sizeScale02 = level.fontSize(size, ScaleOptions.Scale02)
            val sizeScale03 = level.fontSize(size, ScaleOptions.Scale03)
            return sizeScale02
        }
    }
}
