package gif.decode;

import coil3.decode.m_2;
import coil3.decode.n_2;
import coil3.gif.h_2;

import org.jetbrains.annotations.NotNull;

import app.io.AnimationSource;
import app.io.SourceUtils;

public final class GifSourceHelper {
    // Wraps sources that start with a GIF header so that their frame delays are rewritten.
    @NotNull
    public static final m_2 maybeStripGifSource(@NotNull m_2 imageSource, boolean enabled) {
        try {
            if (enabled) {
                AnimationSource source = imageSource.source();
                // A source that matches neither header at offset 0 is returned unwrapped.
                if (!source.rangeEquals(0L, h_2.b) && !source.rangeEquals(0L, h_2.a)) {
                    return imageSource;
                }
                GifControlStripSource gifControlStripSource = new GifControlStripSource(imageSource.source());
                // Rebuilds the image source over the buffered filter, keeping the original file
                // system.
                imageSource = n_2.b(SourceUtils.buffer(gifControlStripSource), imageSource.getFileSystem());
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
