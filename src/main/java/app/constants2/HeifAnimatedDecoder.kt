package app.constants2

import app.image.fetch.GroupChatPresenter
import coil3.RealImageLoader
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.gif.h_2
import coil3.o_2
import coil3.request.Options
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.velreren.fresco.animatedheif.HeifImage

class HeifAnimatedDecoder(
    private val source: ImageSource,
    options: Options,
) : Decoder {
    class HeifDecoderFactory : Decoder.Factory {
        override fun create(result: GroupChatPresenter, options: Options, imageLoader: RealImageLoader): Decoder? {
            val header = result.source.source().let {
                // Both brand checks must match: bytes at offset 4 equal h_2.f and bytes at offset
                // 8 equal AvisConstants.AVIS. Any other input gets null, so this factory declines
                // it.
                val brand = it.rangeEquals(4, h_2.f) && it.rangeEquals(8, AvisConstants.AVIS)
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
        // A null image throws here and fails the decode.
        val heifImage = HeifImage.createFromByteArray(byteArray)!!
        val backend = HeifAnimationBackend(heifImage)
        val drawable = o_2.b(AnimatedDrawable2(backend))
        // false reports the result as unsampled.
        return DecodeResult(drawable, false)
    }
}
