/*
 * Dispatches on kind, with first and second captured and the argument cast per branch. Kind 0
 * delegates to FlowLayoutOverflowState.b, and kind 1 builds the onDispose object for a text-field
 * press effect. Every other kind passes two IntRefs and a regex MatchResult to
 * HandwritingGestureApi34.c.
 */
package androidx.compose.foundation.layout

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$invoke$lambda$4$lambda$3$$inlined$onDispose$1`
import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult

class PressGestureLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val state = first as FlowLayoutOverflowState
            val policy = second as FlowLineMeasurePolicy
            val placeable = p1 as Placeable
            FlowLayoutOverflowState.b(state, policy, placeable)
        }
        1 -> {
            val pressedState = first as MutableState<*>
            val interactionSource = second as MutableInteractionSource
            // The DisposableEffectScope is only type-checked; the returned object is built from
            // the pressed state and the interaction source alone.
            p1 as DisposableEffectScope
            `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$invoke$lambda$4$lambda$3$$inlined$onDispose$1`(pressedState, interactionSource)
        }
        else -> {
            val startRef = first as Ref.IntRef
            val endRef = second as Ref.IntRef
            val match = p1 as MatchResult
            // Whatever c returns is passed back unchanged as this lambda's result.
            HandwritingGestureApi34.c(startRef, endRef, match)
        }
    }
}
