/*
 * Hosts the Lottie view inside Compose. The factory and update callbacks are remembered per state
 * object. A DisposableEffect keyed on the lifecycle owner is rebuilt whenever that owner changes.
 */
package app.lottie

import androidx.compose.foundation.text.selection.n0_2
import androidx.compose.material3.ci_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun LottieLoading(
    state: LoadingAnimationState,
    modifier: Modifier
) {
    // Read here so the effect below restarts with the new owner when the composition's lifecycle
    // owner changes.
    val lifecycleOwner = LocalLifecycleOwner.current

    AndroidView(
        factory = remember(state) { LottieViewFactory(state) },
        modifier = modifier,
        update = remember(state) { n0_2(state, 2) }
    )

    DisposableEffect(lifecycleOwner, remember(state, lifecycleOwner) { ci_2(3, lifecycleOwner, state) })
}
