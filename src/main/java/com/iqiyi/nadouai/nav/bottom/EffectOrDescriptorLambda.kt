package com.iqiyi.nadouai.nav.bottom

import androidx.compose.runtime.DisposableEffectScope
import app.serial.b_2
import app.descriptor.a_2

class EffectOrDescriptorLambda(
    private val kind: Int,
    private val callbackRef: Any?,
    private val dispRef: Any?,
) : (Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any {
        // Kind 0 runs as a DisposableEffect body. Any other kind adds the two b_2 descriptors to
        // a_2 under the names "first" and "second".
        return when (kind) {
            0 -> {
                val eff = receiver as DisposableEffectScope
                val handler = callbackRef as (() -> Unit)?
                val disp = dispRef as EffectDisposable?
                if (handler != null && disp != null) {
                    disp.onBackPressed = handler
                }
                // A result is returned even when disp is null or no handler was attached.
                DisposableEffectResult2(disp)
            }
            else -> {
                val first = callbackRef as b_2<*>
                val second = dispRef as b_2<*>
                val d = receiver as a_2
                a_2.a(d, "first", first.descriptor)
                a_2.a(d, "second", second.descriptor)
                Unit
            }
        }
    }
}
