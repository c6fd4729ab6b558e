/*
 * Packs two Compose callbacks in one function object, choosing by kind and casting the untyped
 * arguments to the types that branch needs.
 */
package com.iqiyi.nadouai.home

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

/**
 * Kind 0: DisposableEffect body that starts tracking and returns its disposable.
 * Other kinds: layout callback that marks whether the node lies inside the given view's bounds.
 */
class VisibilityOrEffectLambda(
    private val kind: Int,
    private val stateOrModel: Any,
    private val callbackOrView: Any
) : (Any?) -> Any? {

    /**
     * Each cast throws if the arguments do not match the kind given.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any =
        when (kind) {
            0 -> {
                val vm = stateOrModel as MainViewModel
                val onAdLogin = callbackOrView as (Any) -> Unit
                val tracker = PassportStateTracker(vm, onAdLogin)
                TrackingDisposable(tracker)
            }
            else -> {
                val isVisible = stateOrModel as MutableState<Boolean>
                val rootView = callbackOrView as View
                val coords = input as LayoutCoordinates
                // Any overlap with the view counts: with a view height of 2000, a node spanning
                // 1900 to 2100 is visible, one starting at 2050 is not; a detached node is never
                // visible.
                isVisible.value = coords.isAttached &&
                    coords.boundsInWindow().let { rect ->
                        rect.bottom > 0f && rect.top < rootView.height &&
                        rect.right > 0f && rect.left < rootView.width
                    }
                Unit
            }
        }
}
