/*
 * Acts as one function object whose job is picked by kind: it either hooks a back-press handler
 * into a NavigationEventBus inside a DisposableEffect and returns a NavDisposableEffect for that
 * bus, or fills a ClassSerialDescriptorBuilder. Both reference fields are cast to a different type
 * for each kind, so the receiver and references must match the kind or a ClassCastException
 * follows.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.runtime.DisposableEffectScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class EffectOrDescriptorLambda(
    private val kind: Int,
    private val callbackRef: Any?,
    private val dispRef: Any?,
) : (Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any {
        // Kind 0 runs as a DisposableEffect body. Any other kind adds the two serializers'
        // descriptors to a class descriptor under the names "first" and "second".
        return when (kind) {
            0 -> {
                val eff = receiver as DisposableEffectScope
                val handler = callbackRef as (() -> Boolean)?
                val disp = dispRef as NavigationEventBus?
                if (handler != null && disp != null) {
                    // The handler is set only when both references are non-null, but the
                    // disposable below is still built, possibly with a null bus.
                    disp.onBackPressed = handler
                }
                NavDisposableEffect(disp)
            }
            else -> {
                val first = callbackRef as KSerializer<*>
                val second = dispRef as KSerializer<*>
                val d = receiver as ClassSerialDescriptorBuilder
                d.element("first", first.descriptor)
                d.element("second", second.descriptor)
                Unit
            }
        }
    }
}
