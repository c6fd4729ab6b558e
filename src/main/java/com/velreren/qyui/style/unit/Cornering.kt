/*
 * Describes the corner radii of a shape, either one Sizing per corner in CSS order (top-left,
 * top-right, bottom-right, bottom-left) or one Sizing for all corners. Both constructors fill
 * radii as eight floats, an x and y radius for each corner in that order, and set radius only when
 * all four corners are the same. Equality and hashCode use the four corner Sizings alone.
 */
package com.velreren.qyui.style.unit

import java.io.Serializable

/**
 * 圆角
 */
class Cornering : Serializable {
    /**
     * UNSUPPORT is only an initial value; both constructors overwrite all four corners.
     */
    private var mTopLeft: Sizing = Sizing.UNSUPPORT
    private var mTopRight: Sizing = Sizing.UNSUPPORT
    private var mBottomRight: Sizing = Sizing.UNSUPPORT
    private var mBottomLeft: Sizing = Sizing.UNSUPPORT
    /**
     * Set only by the single-radius constructor and ignored by equals and hashCode.
     */
    private var mCorner: Sizing = Sizing.UNSUPPORT

    /**
     * identical corner radius
     */
    var radius: Float? = null
        private set

    /**
     * corner radius array
     */
    var radii: FloatArray? = null
        private set

    /**
     * @param topLeft topLeft
     * @param topRight topRight
     * @param bottomRight bottomRight
     * @param bottomLeft bottomLeft
     * <br></br>
     * 这个构造函数的参数顺序同CSS
     */
    constructor(topLeft: Sizing, topRight: Sizing, bottomRight: Sizing, bottomLeft: Sizing) {
        mTopLeft = topLeft
        mTopRight = topRight
        mBottomRight = bottomRight
        mBottomLeft = bottomLeft
        radii = FloatArray(8)
        radii!![TL_X] = topLeft.size
        // Each y slot copies its x slot, so every corner is circular.
        radii!![TL_Y] = radii!![TL_X]
        radii!![TR_X] = topRight.size
        radii!![TR_Y] = radii!![TR_X]
        radii!![BR_X] = bottomRight.size
        radii!![BR_Y] = radii!![BR_X]
        radii!![BL_X] = bottomLeft.size
        radii!![BL_Y] = radii!![BL_X]
        if (radii != null) {
            // Exact float comparison: 8, 8, 8, 8 gives radius 8, while 8, 8, 0, 0 leaves radius
            // null and keeps only radii.
            if (radii!![TL_X] == radii!![TR_X] && radii!![BR_X] == radii!![TL_X] && radii!![BL_X] == radii!![TL_X]) {
                radius = radii!![TL_X]
            }
        }
    }

    /**
     * @param radius corner radius
     */
    constructor(radius: Sizing) {
        mCorner = radius
        radius.size.also { this.radius = it }
        radii = FloatArray(8)
        // All eight slots get the same value, matching the per-corner constructor's layout.
        radii!!.fill(this.radius!!)
        mTopLeft = radius
        mTopRight = radius
        mBottomRight = radius
        mBottomLeft = radius
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so an instance of a subclass never equals a Cornering.
        if (other == null || Cornering::class.java != other.javaClass) return false
        val cornering = other as Cornering
        if (mTopLeft != cornering.mTopLeft) return false
        if (mTopRight != cornering.mTopRight) return false
        if (mBottomRight != cornering.mBottomRight) return false
        // Because mCorner is not compared, Cornering(r) equals Cornering(r, r, r, r) built with
        // the same Sizing.
        return mBottomLeft == cornering.mBottomLeft
    }

    /**
     * @return bottom left corner radius
     */
    val bottomLeft: Int
        get() = mBottomLeft.size.toInt()

    /**
     * @return bottom right corner radius
     */
    val bottomRight: Int
        get() = mBottomRight.size.toInt()

    /**
     * @return top left corner radius
     */
    val topLeft: Int
        get() = mTopLeft.size.toInt()

    /**
     * @return top right corner radius
     */
    val topRight: Int
        get() = mTopRight.size.toInt()
    /**
     * Combines the same four fields as equals, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = mTopLeft.hashCode()
        result = 31 * result + mTopRight.hashCode()
        result = 31 * result + mBottomRight.hashCode()
        result = 31 * result + mBottomLeft.hashCode()
        return result
    }

    /**
     * True only when all four corners matched, or when the single-radius constructor was used.
     */
    val isCornersIdentical: Boolean
        get() = this.radius != null

    /**
     * Both constructors set radii, so this is true for every instance they build.
     */
    val isValid: Boolean
        get() = this.radii != null || this.radius != null

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Indexes into radii, an x and y pair for each corner in CSS order.
         */
        private const val TL_X = 0
        private const val TL_Y = 1
        private const val TR_X = 2
        private const val TR_Y = 3
        private const val BR_X = 4
        private const val BR_Y = 5
        private const val BL_X = 6
        private const val BL_Y = 7
    }
}
