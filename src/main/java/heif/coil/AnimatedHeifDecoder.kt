package heif.coil

import app.image.fetch.FetchResult
import coil3.RealImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.gif.h_2
import coil3.request.Options
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.velreren.fresco.animatedheif.HeifImage

class AnimatedHeifDecoder(val source: ImageSource, options: Options) : Decoder {

    class AnimatedHeifDecoderFactory : Decoder.Factory {
        override fun create(
            result: FetchResult,
            options: Options,
            imageLoader: RealImageLoader
        ): Decoder? {
            val bufferedSource = result.source.source()

            // Claims the source only when the bytes at offset 4 match h_2.f and those at offset 8
            // match HeifBrands.brand. Returning null lets other factories try.
            if (!bufferedSource.rangeEquals(4, h_2.f) || !bufferedSource.rangeEquals(8, HeifBrands.brand)) {
                return null
            }

            return AnimatedHeifDecoder(result.source, options)
        }
    }

    override suspend fun decode(): DecodeResult {
        // The whole source is read into memory, and use closes it afterwards.
        val data = source.source().use { it.readByteArray() }
        // Throws if HeifImage cannot be created from the bytes.
        val animatedImage = HeifImage.createFromByteArray(data)!!

        val backend = HeifAnimationBackend(animatedImage)
        // The false flag marks the result as not sampled.
        return DecodeResult(AnimatedDrawable2(backend).asImage(), false)
    }

}
