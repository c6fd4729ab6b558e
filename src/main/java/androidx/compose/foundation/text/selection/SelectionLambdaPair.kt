/*
 * Dispatches on kind. Kind 0 takes a Density and a MutableState and, given a Function0, returns a
 * magnifier Modifier built with the current platform's magnifier factory. Any other kind passes a
 * String, a Function0 and a SemanticsPropertyReceiver to m and returns its result.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.foundation.PlatformMagnifierFactory
import androidx.compose.foundation.gestures.d0_2
import androidx.compose.foundation.`magnifier_jPUL71Q$default`
import androidx.compose.material3.m
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density

public class SelectionLambdaPair(val kind: Int, val first: Any?, val second: Any?) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val density = this.first as Density
                val mutableState = this.second as MutableState<*>
                val function0 = p1 as Function0<*>
                // The magnifier is built on the Modifier companion, not on an incoming modifier,
                // so the caller must chain the result itself. The platform factory is looked up on
                // every call.
                return `magnifier_jPUL71Q$default`(
                    Modifier,
                    b3_2(function0, 0),
                    null,
                    d0_2(1, density, mutableState),
                    0.0f,
                    true,
                    0L,
                    0.0f,
                    0.0f,
                    false,
                    PlatformMagnifierFactory.Companion.getForCurrentPlatform(),
                    490,
                    null
                )
            }
            else -> return m(
                this.first as String,
                this.second as Function0<*>,
                p1 as SemanticsPropertyReceiver
            )
        }
    }
}
