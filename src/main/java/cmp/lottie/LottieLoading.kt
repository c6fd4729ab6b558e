package cmp.lottie

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun LottieLoading(
    state: LottieState,
    modifier : Modifier = Modifier,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val factory = remember(state) { LottieLoadingFactory(state) }
    val updater = remember(state) { LottieLoadingUpdater(state) }
    AndroidView(modifier = modifier, factory = factory, update = updater)
    // Rebuilt when state or lifecycle owner changes, so the disposer follows the current owner.
    val disposer = remember(state, lifecycleOwner) { LottieLifecycleDisposer(state, lifecycleOwner) }
    // Re-runs when the lifecycle owner changes, disposing the previous registration first.
    DisposableEffect(lifecycleOwner, disposer)
}

/**
 * Builds the header loading view from state (read once, without observation): repeat count from
 * frameState, progress, then play or cancel; the view is published to state before playing.
 */
internal class LottieLoadingFactory(private val state: LottieState) : (Context) -> LottieView {
    override fun invoke(context: Context): LottieView {
        val view = LottieView(context)
        view.setAnimation("header_loading.json")
        Snapshot.withoutReadObservation {
            view.repeatCount = state.frameState.value
            view.progress = state.progressState.value
            state.lottieView = view
            if (state.playing.value) view.playAnimation() else view.cancelAnimation()
        }
        // Each animated frame's progress is written back into state.
        view.addAnimatorUpdateListener(ProgressUpdateListener(state))
        return view
    }
}

/** Brings the view in line with state on each update; each property is written only when it differs. */
internal class LottieLoadingUpdater(private val state: LottieState) : (LottieView) -> Unit {
    override fun invoke(view: LottieView) {
        if (view.assetName != "header_loading.json") {
            view.setAnimation("header_loading.json")
        }
        // Read without observation, so the update does not subscribe to the state.
        Snapshot.withoutReadObservation {
            if (view.repeatCount != state.frameState.value) {
                view.repeatCount = state.frameState.value
            }
            if (view.progress != state.progressState.value) {
                view.progress = state.progressState.value
            }
            if (view.isAnimating != state.playing.value) {
                if (state.playing.value) view.playAnimation() else view.cancelAnimation()
            }
        }
    }
}

/** Registers the lifecycle observer for state; the returned effect removes it and drops the view. */
internal class LottieLifecycleDisposer(
    private val state: LottieState,
    private val lifecycleOwner: LifecycleOwner,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LottieLifecycleObserver(state)
        lifecycleOwner.lifecycle.addObserver(observer)
        return LottieDisposableEffect(lifecycleOwner, observer, state)
    }
}
