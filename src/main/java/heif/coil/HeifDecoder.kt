/*
 * Decodes still HEIF images for Coil. The factory claims sources that pass the HEIF check. decode
 * reads all bytes, asks the native library for the source size and computes a target that fits the
 * requested pixel size while keeping the aspect ratio. It then decodes to RGBA at that size,
 * copies the pixels into an ARGB_8888 bitmap and reports the result as sampled when it is smaller
 * than the source.
 */
package heif.coil

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.DecodeUtils
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.fetch.SourceFetchResult
import coil3.gif.isAnimatedHeif
import coil3.gif.isHeif
import coil3.request.Options
import com.velreren.basecode.libheif.HeifNative
import com.velreren.basecode.libheif.HeifSize
import coil3.size.Dimension
import java.nio.ByteBuffer

class HeifDecoder(val source: ImageSource, val options: Options) : Decoder {

    class HeifDecoderFactory : Decoder.Factory {
        override fun create(
            result: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? {
            // Only the "ftyp" box type at offset 4 is checked here.
            if (!DecodeUtils.isHeif(result.source.source())) {
                return null
            }

            return HeifDecoder(result.source, options)
        }
    }

    override suspend fun decode(): DecodeResult {
        val data = source.source().readByteArray()
        // A requested dimension that is not in pixels becomes -1.
        val dstWidth = (options.size.width as? Dimension.Pixels)?.px ?: -1
        val dstHeight = (options.size.height as? Dimension.Pixels)?.px ?: -1
        val sourceSize = HeifSize().also { HeifNative.getHeifSize(it, data) }
        val sourceWidth = sourceSize.width
        val sourceHeight = sourceSize.height

        // The fit applies only when both sizes are fully known. For example, source 4000x3000
        // (ratio 1.33) in a 1000x1000 request is wider than the target, so it gives 1000x750,
        // while source 3000x4000 gives 750x1000.
        val destSize = if (
            sourceWidth > 0 && sourceHeight > 0 && dstWidth > 0 && dstHeight > 0
        ) {
            val sourceRatio = sourceWidth.toFloat() / sourceHeight
            val expectedRatio = dstWidth.toFloat() / dstHeight
            val (width, height) = if (sourceRatio > expectedRatio) {
                dstWidth to (dstWidth / sourceRatio).toInt()
            } else {
                (dstHeight * sourceRatio).toInt() to dstHeight
            }
            width to height
        } else {
            // Otherwise the requested values, possibly -1, go to the native decoder unchanged.
            dstWidth to dstHeight
        }

        val decodeSize = HeifSize()
        // The native call fills decodeSize with the real output dimensions, which the bitmap uses
        // below, not destSize.
        val raw =
            HeifNative.decodeHeif2RGBAFromBytes(
                decodeSize, data, 2, destSize.first, destSize.second
            )

        // Sampled is true only when the source size is known and the output is smaller on at least
        // one side.
        val sampled = (sourceSize.width > 0 && sourceSize.height > 0) &&
                (decodeSize.width < sourceSize.width || decodeSize.height < sourceSize.height)

        val bitmap = Bitmap.createBitmap(
            decodeSize.width,
            decodeSize.height,
            Bitmap.Config.ARGB_8888
        )

        // ARGB_8888 stores bytes in RGBA order, matching the decoded buffer; raw must hold at
        // least width*height*4 bytes or the copy throws.
        val dataBuffer = ByteBuffer.wrap(raw)
        bitmap.copyPixelsFromBuffer(dataBuffer)

        return DecodeResult(
            BitmapDrawable(options.context.resources, bitmap).asImage(),
            sampled
        )
    }

}
