/*
 * Lets an animated transformation draw on each image through the platform ImageDecoder
 * post-processing hook, then reports whether the result is unchanged, translucent or opaque.
 */
package gif.decode;

import android.graphics.Canvas;
import android.graphics.PostProcessor;

import coil3.gif.AnimatedTransformation;
import coil3.gif.PixelOpacity;

import kotlin.NoWhenBranchMatchedException;

public final class PixelOpacityPostProcessor implements PostProcessor {
    public final AnimatedTransformation opacityProvider;

    public PixelOpacityPostProcessor(AnimatedTransformation opacityProvider) {
        this.opacityProvider = opacityProvider;
    }

    // Maps the opacity to a PixelFormat value.
    @Override // android.graphics.PostProcessor
    public final int onPostProcess(Canvas canvas) {
        PixelOpacity opacity = this.opacityProvider.transform(canvas);
        // 0, -3 and -1 are PixelFormat.UNKNOWN, TRANSLUCENT and OPAQUE; UNKNOWN tells the decoder
        // the alpha is left as decoded.
        switch (opacity) {
            case UNCHANGED:
                return 0;
            case TRANSLUCENT:
                return -3;
            case OPAQUE:
                return -1;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
