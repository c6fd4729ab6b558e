/*
 * Hands a loaded Lottie composition to the view given at construction without starting it, so its
 * playback or progress is driven elsewhere.
 */
package app.bullettime;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

public final class GuideCompositionLoader implements OnCompositionLoadedListener {
    public final LottieAnimationView animationView;

    public GuideCompositionLoader(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onCompositionLoaded(@Nullable LottieComposition composition) {
        // A failed load leaves the view's earlier composition in place.
        if (composition != null) {
            animationView.setComposition(composition);
        }
    }
}
