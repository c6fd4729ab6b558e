/*
 * Chooses, on each call, the decoder factory that coil loads through its service loader: the
 * animated image factory when the SDK check passes, otherwise the GIF decoder factory.
 */
package gif.decode;

import android.os.Build;

import coil3.decode.Decoder;
import coil3.gif.AnimatedImageDecoder;
import coil3.gif.GifDecoder;
import coil3.util.DecoderServiceLoaderTarget;

import org.jetbrains.annotations.NotNull;

public final class AnimatedDecoderFactory implements DecoderServiceLoaderTarget {
    @Override
    @NotNull
    public final Decoder.Factory factory() {
        // The ImageDecoder based decoder needs API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            return new AnimatedImageDecoder.Factory();
        }
        return new GifDecoder.Factory();
    }
}
