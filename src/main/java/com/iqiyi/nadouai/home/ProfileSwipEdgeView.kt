/*
 * Hosts a ComposeView that fills the given FrameLayout and holds two Compose states, uid and
 * hasContent. setContent takes a uid from a parameter map and writes state only when it differs
 * from the current one. clearContent resets both states and calls onContentCleared with null.
 * release detaches the view. The view is created and added to the container in init, so
 * constructing the object attaches it right away.
 */
package com.iqiyi.nadouai.home

import android.content.Context
import android.widget.FrameLayout

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import debug.DebugLog

class ProfileSwipEdgeView(
    context: Context,
    private val container: FrameLayout,
    val swipeManager: ISwipManager,
    val onContentCleared: ((SwipeTouchHandler?) -> Any?)?
) {
    /**
     * Both fields are Compose snapshot states, so writing them triggers recomposition wherever
     * they are read.
     */
    val uid = mutableStateOf<String?>(null)
    val hasContent = mutableStateOf(false)

    private var composeView: ComposeView? = null

    init {
        val cv = ComposeView(context).also { c ->
            c.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            c.setContent {
                // The host receives both the view and this object, so it can reach the states and
                // callbacks declared here.
                ProfileSwipeComposeHost(c, this@ProfileSwipEdgeView).invoke(currentComposer, 0)
            }
        }
        composeView = cv
        container.addView(cv, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        DebugLog.debugFormat("ProfileSwipEdgeView", "ProfileSwipEdgeView ComposeView initialized")
    }

    fun setContent(params: Map<String, String>): Boolean {
        val u = params["uid"]
        // A map with no "uid" key, or with an empty value, returns false and leaves both states
        // unchanged.
        if (u.isNullOrEmpty()) {
            DebugLog.warnFormat("ProfileSwipEdgeView", "setContent: uid is empty")
            return false
        }

        if (uid.value == u) {
            DebugLog.debugFormat("ProfileSwipEdgeView", "setContent: uid not changed ($u), skip update")
            // A repeated uid still ensures the content is shown, and this check skips a redundant
            // state write.
            if (!hasContent.value) {
                hasContent.value = true
            }
            return true
        }

        val oldUid = uid.value
        // For example, null to "a" logs a first load, and "a" to "b" logs a change.
        if (oldUid == null) {
            DebugLog.debugFormat("ProfileSwipEdgeView", "setContent: first load, uid=$u")
        } else {
            DebugLog.debugFormat("ProfileSwipEdgeView", "setContent: uid changed from $oldUid to $u")
        }

        uid.value = u
        hasContent.value = true
        return true
    }

    /** Takes the compose view out of its container; the edge view is not used afterwards. */
    fun release() {
        DebugLog.debug("ProfileSwipEdgeView", "destroy")
        composeView?.let { container.removeView(it) }
        composeView = null
    }

    fun clearContent() {
        DebugLog.debugFormat("ProfileSwipEdgeView", "clearContent")
        hasContent.value = false
        // Because uid is also cleared, a later setContent with the same uid counts as a new load.
        uid.value = null
        onContentCleared?.invoke(null)
    }
}
