/*
 * Single callable that switches on kind. Kind 0 builds a ViewModelCleanupEffect from the receiver
 * as DisposableEffectScope, first as the store owner and second as the key. Any other kind returns
 * an IntOffset from first's Float, truncated toward zero, and second's Int: 12.7f and 3 give (12,
 * 3). Arguments of the wrong type fail with ClassCastException.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.ViewModelStoreOwner

/**
 * [0] -> ViewModelCleanupEffect
 * [else] -> IntOffset
 */
class PageEffectLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any) -> Any {
    override fun invoke(receiver: Any): Any {
        return when(kind) {
            0 -> {
                ViewModelCleanupEffect(
                    first as ViewModelStoreOwner?,
                    (receiver as DisposableEffectScope),
                    second as String
                )
            }
            else -> {
                val f = first as State<Float>
                val s = second as State<Int>
                IntOffset(
                    f.value.toInt(),
                    s.value
                )
            }
        }
    }
}
