package coil.memory

import android.content.Context
import coil3.i
import coil3.util.c_2

/**
 * An in memory cache for storing recently loaded images.
 */
interface MemoryCache {

    /** The current size of the memory cache. */
    val size: Long

    /**
     * Gets the [Value] for [key].
     */
    operator fun get(key: Key): Value?

    /**
     * Adds a new image to the memory cache.
     * @param key The key by which the image is keyed in the memory cache.
     * @param value The image and its [Value.extras] to be cached.
     */
    fun put(key: Key, value: Value)

    /** Clear the memory cache. */
    fun clear()

    /**
     * Reduces the size of the memory cache to [maxSize].
     */
    fun trimToSize(maxSize: Long)

    /**
     * Keys compare by string and extras, so one string with different extras gives separate
     * entries.
     */
    class Key @JvmOverloads constructor(
        /** The data associated with the cache request. */
        val key: String,
        extras: Map<String, String> = emptyMap(),
    ) {

        /**
         * Extra data associated with [key] that should be used to differentiate two keys
         * that would otherwise be considered equivalent.
         */
        val extras: Map<String, String> = c_2.b(extras)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Key &&
                key == other.key &&
                extras == other.extras
        }

        // Uses the same two fields as equals, so equal keys always hash alike.
        override fun hashCode(): Int {
            var result = key.hashCode()
            result = 31 * result + extras.hashCode()
            return result
        }

        override fun toString() = "Key(key=$key, extras=$extras)"
    }

    /**
     * Values compare by image and extras together.
     */
    class Value @JvmOverloads constructor(
        /** The cached image to be displayed. */
        val image: i,
        extras: Map<String, Any> = emptyMap(),
    ) {

        /**
         * Extra data associated with [image].
         */
        val extras: Map<String, Any> = c_2.b(extras)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Value && image == other.image && extras == other.extras
        }

        override fun hashCode(): Int {
            var result = image.hashCode()
            result = 31 * result + extras.hashCode()
            return result
        }

        override fun toString() = "Value(image=$image, extras=$extras)"
    }

    class Builder {

        private var maxSizeBytesFactory: MaxSizeFactory? = null

        /**
         * Set the maximum size of the memory cache as a percentage of this process's available memory.
         */
        fun maxSizePercent(percent: Double, context: Context) {
            // The bounds are inclusive; 0.0 is accepted and makes build choose an unbounded cache.
            require(percent in 0.0..1.0) {
                "percent must be in the range [0.0, 1.0]."
            }
            this.maxSizeBytesFactory = MaxSizeFactory(percent, context)
        }

        fun build(): RealMemoryCache {
            val stats = CacheStats()
            // Throws if maxSizePercent was never called.
            val maxSize = maxSizeBytesFactory?.invoke()
                ?: throw IllegalStateException("maxSizeBytesFactory == null")
            // A size of zero means no limit, not a cache that holds nothing.
            val strategy = if (maxSize > 0) SizeBoundedCache(maxSize, stats) else UnboundedCache(stats)
            return RealMemoryCache(strategy, stats)
        }
    }
}
