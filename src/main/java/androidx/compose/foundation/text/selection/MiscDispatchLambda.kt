/*
 * A stateless one-argument function whose behaviour is picked by mode alone. It dispatches the
 * argument to a selection, swipe, app bar semantics or logging handler, or returns it as is.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.material.SwipeableKt
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import coil3.compose.AsyncImagePainter
import debug.DebugLog
import kotlin.jvm.functions.Function1

public class MiscDispatchLambda public constructor(
    public val mode: Int,

    ) : Function1<Any?, Any?> {

    override operator fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            // A null or non-Long argument makes this unboxing cast throw.
            val bounds = p1 as Long
            SelectionRegistrarImpl.c(bounds)
        }

        1 -> SwipeableKt.b(p1)
        2 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            DefaultSingleRowTopAppBarOverride.d(semantics)
        }

        3 -> {
            // The cast only checks the type, and the argument comes back unchanged.
            val invoke = p1 as AsyncImagePainter.b_2
            invoke
        }

        else -> {
            val message = p1 as String
            DebugLog.debug("CMLifeView:BottomNav", message)
            Unit
        }
    }
}
