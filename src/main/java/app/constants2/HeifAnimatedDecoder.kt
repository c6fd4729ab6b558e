/*
 * Decodes animated HEIF sequences for Coil. The nested factory checks the header and returns a
 * decoder only when both brand checks pass. decode then loads the whole source into memory, parses
 * it into a HeifImage and wraps that in a HeifAnimationBackend. It returns an AnimatedDrawable2
 * driven by that backend as the image.
 */
package app.constants2

import coil3.fetch.SourceFetchResult
import coil3.ImageLoader
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.decode.DecodeUtils
import coil3.gif.isHeif
import coil3.asImage
import coil3.request.Options
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.velreren.fresco.animatedheif.HeifImage
import heif.coil.HeifAnimationBackend

class HeifAnimatedDecoder(
    private val source: ImageSource,
    options: Options,
) : Decoder {
    class HeifDecoderFactory : Decoder.Factory {
        override fun create(result: SourceFetchResult, options: Options, imageLoader: ImageLoader): Decoder? {
            // Okio's rangeEquals inspects buffered bytes without consuming them, so decode later
            // reads the stream from its first byte.
            val header = result.source.source().let {
                // Both brand checks must match: bytes at offset 4 equal "ftyp" (isHeif) and bytes at offset
                // 8 equal AvisConstants.AVIS. Any other input gets null, so this factory declines
                // it.
                val brand = DecodeUtils.isHeif(it) && it.rangeEquals(8, AvisConstants.AVIS)
                brand
            }
            return if (header) {
                HeifAnimatedDecoder(result.source, options)
            } else {
                null
            }
        }
    }

    override suspend fun decode(): DecodeResult {
        val byteArray = source.source().use { it.readByteArray() }
        // A null parse result throws NullPointerException here, failing the decode.
        val heifImage = HeifImage.createFromByteArray(byteArray)!!
        val backend = HeifAnimationBackend(heifImage)
        val drawable = AnimatedDrawable2(backend).asImage()
        // isSampled is false because the frames are handed over at full size and only scaled when
        // drawn.
        return DecodeResult(drawable, false)
    }
}
