/*
 * Tracks a popup overlay anchored to a view, which counts as showing while its ConstraintLayout
 * has a parent. Dismissing detaches the popup and resets the inner layout's vertical offset. If
 * the popup had been showing, it also turns the control view's long-press back on.
 */
package app.player.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.compose.foundation.text.input.internal.s2_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.control.PlayerControlView

class LazyAnchorPopup(
    val activity: Activity,
    val anchorView: View,
    val listener: Callback?,
) {

    var constraintLayout: ConstraintLayout? = null
    var container: ViewGroup? = null
    var linearLayout: LinearLayout? = null
    var progressBar: ProgressBar? = null

    val lazyContent = lazy(s2_2(this, 2))
    /** STREAM_MUSIC volume at show; lazyContent holds the stream's maximum. */
    @JvmField var volume = 0f
    @JvmField var scrollDistance = 0f

    fun isShowing(): Boolean {
        return constraintLayout?.parent != null
    }

    fun dismiss() {
        // Captured before removal, because afterwards isShowing is always false.
        val hasVisible = isShowing()
        linearLayout?.translationY = 0f
        constraintLayout?.parent?.let { parent ->
            if (parent is ViewGroup) {
                parent.removeView(constraintLayout)
            }
        }
        if (hasVisible) {
            // Re-enabled only when currently disabled; a null callback, control view or detector
            // skips this step.
            listener?.playerControlView?.gestureDetector?.let {
                if (!it.isLongpressEnabled) it.setIsLongpressEnabled(true)
            }
        }
    }

    /** The control view that opened the popup: its long-press is turned back on when the popup closes. */
    interface Callback {
        val playerControlView: PlayerControlView?
    }
}
