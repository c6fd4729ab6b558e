/*
 * Decodes a still HEIF image into a Bitmap for Coil through the libheif bindings. The factory
 * accepts any source whose header passes isHeif. decode reads the bytes, gets the image's native
 * size and fits the requested pixel size to the image's aspect ratio. It then decodes to RGBA at
 * that size and copies the pixels into an ARGB_8888 bitmap. The result reports whether the output
 * came out smaller than the source.
 */
package app.constants2

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil3.fetch.SourceFetchResult
import coil3.ImageLoader
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.decode.DecodeUtils
import coil3.gif.isHeif
import coil3.asImage
import coil3.request.Options
import com.velreren.basecode.libheif.HeifNative
import com.velreren.basecode.libheif.HeifSize
import coil3.size.Dimension
import java.nio.ByteBuffer

class HeifNativeDecoder(
    private val source: ImageSource,
    private val options: Options,
) : Decoder {
    class BitmapDecoderFactory : Decoder.Factory {
        override fun create(result: SourceFetchResult, options: Options, imageLoader: ImageLoader): Decoder? {
            // Only the ftyp check runs here, with no brand test, so any input that passes isHeif
            // is accepted.
            val header = DecodeUtils.isHeif(result.source.source())
            return if (header) {
                HeifNativeDecoder(result.source, options)
            } else {
                null
            }
        }
    }

    override suspend fun decode(): DecodeResult {
        val bitmap: Bitmap
        val byteArray = source.source().readByteArray()
        // A dimension that is not given in pixels becomes -1. That skips the ratio fitting, and -1
        // is passed to the native decoder unchanged.
        val rawWidth: Int = (options.size.width as? Dimension.Pixels)?.px ?: -1
        val rawHeight = (options.size.height as? Dimension.Pixels)?.px ?: -1
        val heifSize = HeifSize()
        HeifNative.getHeifSize(heifSize, byteArray)

        // Fit the requested size to the image's aspect ratio.
        var finallyWidth: Int = rawWidth
        var finallyHeight: Int = rawHeight
        if (heifSize.width > 0 && heifSize.height > 0) {
            if (rawWidth > 0 && rawHeight > 0) {
                val heifRatio = heifSize.width.toFloat() / heifSize.height.toFloat()
                val ratio = rawWidth.toFloat() / rawHeight.toFloat()
                // Example: a 4000x3000 image (ratio 1.33) requested at 1000x1000 (ratio 1.0) is
                // wider than the box. It keeps width 1000 and its height becomes 1000 / 1.33 =
                // 750.
                if (heifRatio > ratio) {
                    finallyHeight = (finallyWidth / heifRatio).toInt()
                } else {
                    finallyWidth = (finallyHeight * heifRatio).toInt()
                }
            }
        }
        val targetSize = HeifSize()
        // The native call fills targetSize with the size it actually produced, and the bitmap is
        // built from that size rather than from the requested one.
        val rgba = HeifNative.decodeHeif2RGBAFromBytes(
            targetSize, byteArray, 2, finallyWidth, finallyHeight
        )
        val safeWidth: Int = targetSize.width
        val safeHeight = targetSize.height
        // Reports sampling only when the native size is known and the decoded size is smaller in
        // at least one dimension.
        val hasScale = heifSize.width > 0 &&
                heifSize.height > 0 &&
                (safeWidth < heifSize.width || safeHeight < heifSize.height)
        bitmap = Bitmap.createBitmap(safeWidth, safeHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba))
        val resources = options.context.resources
        return DecodeResult(BitmapDrawable(resources, bitmap).asImage(), hasScale)
    }
}
