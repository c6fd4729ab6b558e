/*
 * Resolves to a fixed Size2 without suspending. Two resolvers are equal, and hash alike, when
 * their sizes are equal.
 */
package image.size

internal class RealSizeResolver(private val size: Size2) : SizeResolver {
    override suspend fun resolveSize(): Size2 = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealSizeResolver) return false
        return size == other.size
    }

    override fun hashCode() = size.hashCode()

    override fun toString() = "RealSizeResolver(size=$size)"
}
