package gif.decode;

import coil3.decode.DecodeUtils;
import coil3.decode.ImageSource;
import coil3.decode.ImageSourceKt;
import coil3.gif.DecodeUtilsKt;

import org.jetbrains.annotations.NotNull;

import okio.BufferedSource;
import okio.Okio;

public final class GifSourceHelper {
    // Wraps sources that start with a GIF header so that their frame delays are rewritten.
    @NotNull
    public static final ImageSource maybeStripGifSource(@NotNull ImageSource imageSource, boolean enabled) {
        try {
            if (enabled) {
                BufferedSource source = imageSource.source();
                // A source that matches neither GIF header (GIF87a, GIF89a) at offset 0 is returned unwrapped.
                if (!DecodeUtilsKt.isGif(DecodeUtils.INSTANCE, source)) {
                    return imageSource;
                }
                GifControlStripSource gifControlStripSource = new GifControlStripSource(imageSource.source());
                // Rebuilds the image source over the buffered filter, keeping the original file
                // system.
                imageSource = ImageSourceKt.ImageSource(Okio.buffer(gifControlStripSource), imageSource.getFileSystem(), null);
            }
            return imageSource;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping it. The return type only
     * lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
