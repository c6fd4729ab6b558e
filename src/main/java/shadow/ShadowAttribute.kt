package shadow

import java.io.Serializable

/**
 * A parsed background shadow: blur radius, x and y offset (px) and color (ARGB).
 */
data class ShadowAttribute(val radius: Float, val dx: Float, val dy: Float, val color: Int) : Serializable
