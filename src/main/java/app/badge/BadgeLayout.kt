package app.badge

/**
 * Where a badge sits on its image and how its corners are rounded: [gravity] names the corner it
 * is placed in, the margins (px) are measured from the edges that gravity names, and the corner
 * radii are in px (a negative radius counts as unset).
 */
class BadgeLayout @JvmOverloads constructor(
    @JvmField var gravity: Int,
    @JvmField var left: Int = 0,
    @JvmField var top: Int = 0,
    @JvmField var right: Int = 0,
    @JvmField var bottom: Int = 0,
    @JvmField var topLeft: Float = 0f,
    @JvmField var topRight: Float = 0f,
    @JvmField var bottomLeft: Float = 0f,
    @JvmField var bottomRight: Float = 0f
)
