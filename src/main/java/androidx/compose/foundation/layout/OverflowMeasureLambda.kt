package androidx.compose.foundation.layout

import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34
import androidx.compose.material.DrawerKt
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult

/**
 * Every kind takes the last branch, so a wrong argument throws ClassCastException there.
 */
class OverflowMeasureLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        else -> DrawerKt.j(first as String, second as Function0<*>, p1 as SemanticsPropertyReceiver)
    }
}
