/*
 * Hosts a PAGView in Compose. The remembered PagViewFactory builds the view once, and the update
 * block pushes path and PagState values onto it. A lifecycle observer pauses, resumes and releases
 * the view along with its host, and PagState links all of these parts.
 */
package app.pag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner

object PagComposables {

    @Composable
    fun PagView(
        path: String,
        state: PagState,
        modifier: Modifier = Modifier,
    ) {
        val lifecycleOwner = LocalLifecycleOwner.current

        AndroidView(
            factory = remember(path, state) {
                PagViewFactory(
                    path = path,
                    state = state,
                )
            },
            modifier = modifier,
            update = { pagView ->
                if (pagView.path != path) {
                    pagView.setPath(path)
                }
                Snapshot.withoutReadObservation {
                    if (pagView.repeatCount() != state.repeatCount.value) {
                        pagView.setRepeatCount(state.repeatCount.value)
                    }
                    if (pagView.progress.toFloat() != state.progress.value) {
                        pagView.setProgress(state.progress.value.toDouble())
                    }
                    if (pagView.isPlaying != state.playing.value) {
                        if (state.playing.value) {
                            pagView.play()
                        } else {
                            pagView.pause()
                        }
                    }
                }
            },
        )

        // Keyed on the owner: a new owner unregisters the old observer and registers a fresh one,
        // and leaving composition unregisters it.
        DisposableEffect(lifecycleOwner) {
            val observer = PagLifecycleObserver(state)
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}

/**
 * Remembers a PagState that plays from the start (progress 0, repeat count 0).
 */
@Composable
fun rememberPagState(): PagState = remember {
    PagState().apply {
        pagView?.play()
        playing.value = true
        if (progress.value != 0F) {
            progress.value = 0F
            pagView?.setProgress(0.0)
        }
        if (repeatCount.value != 0) {
            repeatCount.value = 0
            pagView?.setRepeatCount(0)
        }
    }
}
