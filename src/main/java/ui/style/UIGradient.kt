/*
 * Describes a gradient as a list of UIColors, optional stop positions and an angle in degrees.
 * orientation turns the angle into a GradientDrawable orientation, and resolveColors turns the
 * colors into ints for one text mode. Together the two supply a direction and a color array for
 * one mode.
 */
package ui.style

import android.graphics.drawable.GradientDrawable

import com.velreren.qyui.component.attr.QYCTextMode

/**
 * 渐变
 *
 * 方向以 [android.graphics.drawable.GradientDrawable.Orientation] 表示
 */
class UIGradient(
    val colors: Array<UIColor>,
    val stops: FloatArray?,
    var angle: Int?
) {
    /**
     * Recomputed on each read, so assigning the mutable angle changes the result. Only the exact
     * multiples of 45 from 0 to 315 match. A null angle, 360 or -90 all fall to LEFT_RIGHT.
     */
    val orientation: GradientDrawable.Orientation
        get() {
            return when (angle) {
                0 -> GradientDrawable.Orientation.BOTTOM_TOP
                45 -> GradientDrawable.Orientation.BL_TR
                90 -> GradientDrawable.Orientation.LEFT_RIGHT
                135 -> GradientDrawable.Orientation.TL_BR
                180 -> GradientDrawable.Orientation.TOP_BOTTOM
                225 -> GradientDrawable.Orientation.TR_BL
                270 -> GradientDrawable.Orientation.RIGHT_LEFT
                315 -> GradientDrawable.Orientation.BR_TL
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }
        }

    /**
     * Keeps the order and length of colors, and each entry follows the same fallbacks as
     * UIColor.resolveColor, so an empty array yields an empty IntArray.
     */
    fun resolveColors(mode: QYCTextMode): IntArray = colors.map { it.resolveColor(mode) }.toIntArray()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UIGradient) return false

        if (colors != other.colors) return false
        if (stops != other.stops) return false
        if (angle != other.angle) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses contentHashCode, so the hash depends on the array elements rather than on the array
        // objects.
        var result = colors.contentHashCode()
        result = 31 * result + (stops?.contentHashCode() ?: 0)
        result = 31 * result + (angle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UIGradient{ light:${colors}, dark:$stops, static:$angle }"
    }
}
