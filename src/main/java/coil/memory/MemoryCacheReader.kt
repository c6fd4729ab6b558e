package coil.memory

import android.graphics.Bitmap
import coil3.RealImageLoader
import coil3.key.Keyer
import coil3.size.Precision
import coil3.size.Scale
import kotlin.math.abs
import kotlin.math.min

//根据策略读取缓存
//通过scale和precision判断图片是否满足需求以决定是否要读取缓存。

internal class MemoryCacheReader(
    private val imageLoader: RealImageLoader,
    requestOptions: coil3.request.a_2,
) {
    fun readFromCache(
        request : coil3.request.e_2,
        key : MemoryCache.Key,
        size: y0.f_2,
        scale: Scale
    ): MemoryCache.Value? {
        val precision = request.q
        // Returns null when reading is disabled, before touching the cache.
        if (!request.i_3.readEnabled) return null
        val cached = imageLoader.d()?.get(key) ?: return null
        return if (checkMemoryCacheValid(request, key, cached, size, scale, precision)) cached else null
    }

    private fun checkMemoryCacheValid(
        request : coil3.request.e_2,
        key : MemoryCache.Key,
        cached: MemoryCache.Value,
        size: y0.f_2,
        scale: Scale,
        precision: Precision
    ) : Boolean {
        val cachedImage = cached.image
        // A cached bitmap is only reused if its config is valid for this request.
        if (cachedImage is coil3.a_2) {
            // A bitmap with a null config is checked as ARGB_8888.
            if (!coil3.request.a_2.b(request, cachedImage.a.config ?: Bitmap.Config.ARGB_8888)) {
                return false
            }
        }

        // Short-circuit if the size is defined by the caller.
        val cachedSize = key.extras["coil#size"]
        if (cachedSize != null) {
            // A key carrying coil#size matches only the exact same size string, with no scaling
            // check.
            return cachedSize == size.toString()
        }

        // Short-circuit if the cached image isn't sampled and the request doesn't need a size check.
        val isSampled = cached.extras["coil#is_sampled"] as? Boolean ?: false
        // An unsampled image is taken as-is when size equals y0.f_2.c or precision is INEXACT.
        if (!isSampled && (size == y0.f_2.c || precision == Precision.INEXACT)) {
            return true
        }

        // Fit the cached image into the requested size, bounded by the size limit for bitmaps.
        val srcWidth = cachedImage.width
        val srcHeight = cachedImage.height
        val maxSize: y0.f_2 = if (cachedImage is coil3.a_2) {
            coil3.h_2.a(request, coil3.request.f_2.b)
        } else {
            y0.f_2.c
        }
        // Dimensions without a pixel value become Int.MAX_VALUE, so min picks the other bound.
        val dstWidth = min(pxOrMax(size.a), pxOrMax(maxSize.a))
        val dstHeight = min(pxOrMax(size.b), pxOrMax(maxSize.b))
        val widthPercent = dstWidth.toDouble() / srcWidth
        val heightPercent = dstHeight.toDouble() / srcHeight
        // If either side is unbounded there is nothing to fill, so FIT is used.
        val fitScale = if (dstWidth != Int.MAX_VALUE && dstHeight != Int.MAX_VALUE) scale else Scale.FIT
        val multiplier: Double
        val difference: Int
        when (fitScale) {
            // FILL takes the larger ratio so both sides are covered; FIT takes the smaller.
            // Example: source 200x100 into 100x100 gives ratios 0.5 and 1.0; FILL picks 1.0 with
            // difference 0, FIT picks 0.5 with difference 100.
            Scale.FILL -> if (widthPercent > heightPercent) {
                multiplier = widthPercent
                difference = abs(dstWidth - srcWidth)
            } else {
                multiplier = heightPercent
                difference = abs(dstHeight - srcHeight)
            }
            Scale.FIT -> if (widthPercent < heightPercent) {
                multiplier = widthPercent
                difference = abs(dstWidth - srcWidth)
            } else {
                multiplier = heightPercent
                difference = abs(dstHeight - srcHeight)
            }
        }

        // If there isn't a significant difference in sizes, use it.
        if (difference > 1) {
            when (precision) {
                Precision.EXACT -> if (multiplier != 1.0) return false
                Precision.INEXACT -> if (multiplier > 1.0) return false
            }
        }
        return true
    }

    // Pixel value of a dimension, or Int.MAX_VALUE when it has no pixel value.
    private fun pxOrMax(dimension: y0.a_2): Int =
        if (dimension is y0.a_2.a_3) dimension.a else Int.MAX_VALUE

    /** Create a [MemoryCache.Key] for [data], or null if no keyer creates one. */
    @Suppress("UNCHECKED_CAST")
    fun buildKey(
        request : coil3.request.e_2,
        data: Any,
        options: coil3.request.l,
        registry: coil3.e_2
    ): MemoryCache.Key? {
        val extras = request.d

        // Use the first matching keyer that creates a key.
        var key: String? = null
        val keyers = imageLoader.d.c
        // The first keyer whose type matches and returns a non-null key wins; keyers returning
        // null are skipped.
        for (index in keyers.indices) {
            val (keyer, type) = keyers[index]
            if (type.isInstance(data)) {
                key = (keyer as Keyer<Any>).key(data, options)
                if (key != null) break
            }
        }

        // Finish building the key.
        return key?.let {
            // With a dynamic result key, the size is stored under coil#size so different sizes do
            // not share an entry; readFromCache then requires an exact size match.
            val hasDynamicResultKey = coil3.h_2.a(request, coil3.request.f_2.a).isNotEmpty()
            if (hasDynamicResultKey) {
                val resultKeyExtras = extras.toMutableMap()
                resultKeyExtras["coil#size"] = options.b.toString()
                MemoryCache.Key(it, resultKeyExtras)
            } else {
                MemoryCache.Key(it, extras)
            }
        }
    }
}
