package app.player.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.control.PlayerControlView

class AnchorPopup(
    val activity: Activity,
    val anchorView: View,
    val listener: Callback?,
) {

    var container: ViewGroup? = null
    var constraintLayout: ConstraintLayout? = null
    var linearLayout: LinearLayout? = null
    var progressBar: ProgressBar? = null

    /** Window brightness (0..1) shown by the popup, read from the window or the system at show. */
    @JvmField var brightness = 0f
    @JvmField var initialBrightness = 0f
    @JvmField var scrollDistance = 0f

    fun isShowing(): Boolean {
        // Showing means the layout is attached to a parent; the other view fields are not checked.
        return constraintLayout?.parent != null
    }

    fun dismiss() {
        // Read before detaching, because isShowing() is false afterwards. Long-press is re-enabled
        // only when this call actually closed a visible popup.
        val hasVisible = isShowing()
        // Clears any vertical offset so the next attach starts from rest.
        linearLayout?.translationY = 0f
        constraintLayout?.parent?.let { parent ->
            if (parent is ViewGroup) {
                parent.removeView(constraintLayout)
            }
        }
        if (hasVisible) {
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
