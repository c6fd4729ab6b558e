package cmp.lottie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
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
