/*
 * For tags 0, 1 and 3, passes b and the argument to existing handlers; for tag 2, builds a
 * LottieView through setupRenderer from the captured LottieState.
 */
package androidx.compose.animation.core

import android.content.Context

import androidx.compose.material3.d
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.graphics.GraphicsLayerScope

import kotlin.text.`MatcherMatchResult$groups$1`

import cmp.lottie.LottieState
import cmp.lottie.LottieView
import cmp.lottie.ProgressUpdateListener

class w(@JvmField val b: Any?, @JvmField val a: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return when (a) {
            0 -> SeekableTransitionState.a(b as SeekableTransitionState<*>, p0 as Long)
            1 -> d(b as Function0<Int>, p0 as GraphicsLayerScope)
            2 -> setupRenderer(b as LottieState, p0 as Context)
            else -> `MatcherMatchResult$groups$1`.b(b as `MatcherMatchResult$groups$1`, p0 as Int)
        }
    }

    /**
     * Creates the view and loads a fixed animation asset. It copies repeat count, progress and
     * play state from the state once, stores the view on the state and adds a progress listener
     * last.
     */
    private fun setupRenderer(state: LottieState, ctx: Context): LottieView {

        val source = "header_loading.json"
        val render = LottieView(ctx).apply {
            this.setAnimation(source)
            // State is read once at creation, and later state changes do not run this block again.
            Snapshot.withoutReadObservation {
                // ✅ 所有读取都在非观察上下文（不会被 Compose 订阅）
                val currentRepeat = state.frameState.value
                this.repeatCount = currentRepeat

                val currentProgress = state.progressState.value
                // progressState is converted with toFloat because the view's progress property
                // takes a Float.
                this.progress = currentProgress.toFloat()

                // Stores the view on the state before the listener is added, so holders of the
                // state can reach it.
                state.lottieView = this
                // ✅ 播放/暂停
                if (state.playing.value) this.playAnimation() else this.cancelAnimation()
            }

        }
        // Attached after setup, so the initial progress assignment happens before this listener
        // exists.
        render.addAnimatorUpdateListener(ProgressUpdateListener(state))
        return render
    }
}
