/*
 * Decodes animated HEIF for Coil. The factory claims only sources that pass the animated-HEIF
 * check, and decode reads all bytes into a HeifImage. It then wraps that image in a
 * HeifAnimationBackend driven by Fresco's AnimatedDrawable2, so frames are rendered while the
 * drawable plays, not during decode.
 */
package heif.coil

import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.DecodeUtils
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.fetch.SourceFetchResult
import coil3.gif.isAnimatedHeif
import coil3.request.Options
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.velreren.fresco.animatedheif.HeifImage

class AnimatedHeifDecoder(val source: ImageSource, options: Options) : Decoder {

    class AnimatedHeifDecoderFactory : Decoder.Factory {
        override fun create(
            result: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? {
            val bufferedSource = result.source.source()

            // Claims the source only when it is an "ftyp" box with an image-sequence brand at
            // offset 8. Returning null lets other factories try.
            if (!DecodeUtils.isAnimatedHeif(bufferedSource)) {
                return null
            }

            return AnimatedHeifDecoder(result.source, options)
        }
    }

    override suspend fun decode(): DecodeResult {
        // use closes the source once all bytes are read.
        val data = source.source().use { it.readByteArray() }
        // A null result from the native parser throws here, failing the decode request.
        val animatedImage = HeifImage.createFromByteArray(data)!!

        val backend = HeifAnimationBackend(animatedImage)
        // false marks the result as not sampled, because no downscaling is done at decode time.
        return DecodeResult(AnimatedDrawable2(backend).asImage(), false)
    }

}
