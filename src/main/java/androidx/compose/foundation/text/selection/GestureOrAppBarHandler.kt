/*
 * Forwards its one argument, along with three captured values, to one of two top-level functions
 * chosen by mode. Mode 0 goes to the selection gesture function, and every other value goes to the
 * app bar function.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.animation.core.AnimationScope
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.TopAppBarState
import androidx.compose.ui.input.pointer.PointerInputChange
import java.io.Serializable
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

public class GestureOrAppBarHandler public constructor(
    public val first: Any,
    public val second: Any,
    public val third: Serializable,
    public val mode: Int,
) : Function1<Any?, Any?> {

    override operator fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val invoke = first as MouseSelectionObserver
            val invoke2 = second as SelectionAdjustment
            // The Ref holder is the same instance the builder of this object holds. Changes made
            // through it persist across calls and are visible to that code.
            val invoke3 = third as Ref.BooleanRef
            val invoke4 = p1 as PointerInputChange
            SelectionGesturesKt.f(invoke, invoke2, invoke3, invoke4)
        }

        else -> AppBarKt.x(
            first as Ref.FloatRef,
            second as TopAppBarState,
            third as Ref.FloatRef,
            p1 as AnimationScope
        )
    }
}
