/*
 * Builds a font size whose `size` is the `Scale02` result of `level.fontSize`, plus `largerSize`,
 * a second `ScaledFontSize` built the same way from the base size raised by 2 units. The secondary
 * constructor computes the primary `size` from `size` itself and passes it along as the base.
 */
package fontscale

import androidx.compose.ui.unit.TextUnit

import com.iqiyi.video.cmp.ui.font.FontLevel
import com.iqiyi.video.cmp.ui.font.ScaleOptions

/**
 * 一组放大后的字体尺寸。
 */
class EnlargedFontSize(
    level: FontLevel,
    baseSize: TextUnit,
    size: TextUnit,
) : ScaledFontSize(level, size) {

    /** 加大字体尺寸数据。 */
    val largerSize = run {
        // Adds 2 to the raw value and keeps the unit type, so 14.sp becomes 16.sp before scaling.
        val newSize = TextUnit(baseSize.value + 2, baseSize.type)
        level.fontSize(newSize, ScaleOptions.Scale01)
        // Only the `Scale02` result is kept as the drawn size of `largerSize`.
        val drawSize = level.fontSize(newSize, ScaleOptions.Scale02)
        level.fontSize(newSize, ScaleOptions.Scale03)
        ScaledFontSize(level, drawSize)
    }

    /**
     * `baseSize` and the scaled `size` both come from one input, so `largerSize` is based on the
     * unscaled value plus 2.
     */
    constructor(level: FontLevel, size: TextUnit) : this(
        level = level,
        baseSize = size,
        size = kotlin.run {
            level.fontSize(size, ScaleOptions.Scale01)
            // Only the `Scale02` result becomes the primary `size`.
            val drawSize = level.fontSize(size, ScaleOptions.Scale02)
            level.fontSize(size, ScaleOptions.Scale03)
            drawSize
        },
    )
}
