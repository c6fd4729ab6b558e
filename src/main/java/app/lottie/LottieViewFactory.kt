/*
 * Creates the LottieAnimationView for AndroidView and seeds its repeat count, progress and play
 * state from the shared state. It stores the view there for the lifecycle observer and attaches a
 * listener that writes progress back.
 */
package app.lottie

import android.content.Context
import androidx.compose.runtime.snapshots.Snapshot
import com.airbnb.lottie.LottieAnimationView

class LottieViewFactory(private val state: LoadingAnimationState) : Function1<Context, LottieAnimationView> {
    override fun invoke(context: Context): LottieAnimationView {
        return LottieAnimationView(context, null, 0).apply {
            setAnimation("header_loading.json")
            // The reads are kept out of snapshot observation, so the factory does not track these
            // state values.
            Snapshot.withoutReadObservation {
                repeatCount = state.repeatCount.value
                progress = state.progress.value
                state.lottieView = this
                if (state.isPlaying.value) playAnimation() else cancelAnimation()
            }
            addAnimatorUpdateListener(ProgressUpdateListener(state))
        }
    }
}
