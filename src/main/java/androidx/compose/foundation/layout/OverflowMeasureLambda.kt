package androidx.compose.foundation.layout

import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34
import androidx.compose.material.DrawerKt
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult

/**
 * kind picks the call: 0 and 1 cast first, second and p1 to fixed types. Any other value takes the
 * last branch, so a wrong argument throws ClassCastException there.
 */
class OverflowMeasureLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> FlowLayoutOverflowState.a(first as FlowLayoutOverflowState, second as FlowLineMeasurePolicy, p1 as Placeable)
        1 -> HandwritingGestureApi34.a(first as Ref.IntRef, second as Ref.IntRef, p1 as MatchResult)
        else -> DrawerKt.j(first as String, second as Function0<*>, p1 as SemanticsPropertyReceiver)
    }
}
