/*
 * Tag 0 forwards a coroutine scope, a transition and a disposable-effect scope to Transition.d.
 * Any other tag builds a PAGView for a Context from the captured path and PagState, copies the
 * state into it once and links the view and the state both ways.
 */
package androidx.compose.animation.core

import android.content.Context

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.Snapshot

import app.ui.pag.PagListener
import app.ui.pag.PagState

import kotlinx.coroutines.CoroutineScope

import org.libpag.PAGView

class k0(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : (Any?) -> Any? {


    override fun invoke(p2: Any?): Any? {
        return when (a) {
            0 -> {
                Transition.d(
                    b as CoroutineScope,
                    c as Transition<*>,
                    p2 as DisposableEffectScope
                )
            }

            else -> {
                val path = b as String
                val pagState = c as PagState
                val ctx = p2 as Context
                val render = PAGView(ctx).apply {
                    setPath(path)
                    // Values are copied only when the view is created, and this block does not run
                    // again when the state changes later.
                    Snapshot.withoutReadObservation {
                        // ✅ 所有读取都在非观察上下文（不会被 Compose 订阅）
                        val currentRepeat = pagState.repeatCount.value
                        setRepeatCount(currentRepeat)

                        val currentProgress = pagState.progress.value
                        setProgress(currentProgress.toDouble())

                        // Stores the view on the shared state so holders of pagState can reach it,
                        // before the listener is added.
                        pagState.view = this

                        // ✅ 播放/暂停
                        if (pagState.playing.value) this.play() else this.stop()
                    }
                }

                // Added after configuration, so the initial progress and play calls happen before
                // the listener is attached.
                render.addListener(PagListener(pagState))

                render
            }
        }
    }
}
