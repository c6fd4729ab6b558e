package image.size

/**
 * A width and height pair.
 *
 * @param width The width. This can be undefined.
 * @param height The height. This can be undefined.
 */
class Size2(
    val width: Dimension,
    val height: Dimension,
) {

    companion object {
        /**
         * Both dimensions undefined.
         */
        @JvmField val ORIGINAL = Size2(width = Dimension.Undefined.INSTANCE, height = Dimension.Undefined.INSTANCE)
    }

    /**
     * Equal when width and height are both equal; hashCode combines the same two fields, so equal
     * sizes hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString() = "Size(width=$width, height=$height)"
}
