/*
 * Pairs a composition with zip images by file name, else null.
 */
package app.lottie.load;

import com.airbnb.lottie.LottieComposition;

import java.util.HashMap;

public final class LottieCompositionResult {
    public LottieComposition composition;
    public HashMap images;
}
