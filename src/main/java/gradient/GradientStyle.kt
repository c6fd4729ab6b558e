package gradient

import java.io.Serializable

/**
 * A linear gradient of a style: its angle in degrees (null leaves a drawable's orientation as it
 * is), start color, optional center color and end color.
 */
class GradientStyle(
    val angle: Int?,
    val startColor: Int,
    val centerColor: Int?,
    val endColor: Int
) : Serializable {
    /** The colors in drawing order, the center color only when set. */
    val colors: IntArray
        get() = if (centerColor != null) intArrayOf(startColor, centerColor, endColor)
        else intArrayOf(startColor, endColor)
}
