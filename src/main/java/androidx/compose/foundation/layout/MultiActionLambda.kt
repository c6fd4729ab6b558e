/*
 * Dispatches one of five actions on kind, casting target and argument to the types its branch
 * needs; a mismatch throws ClassCastException. Kinds 0 to 2 delegate, and kind 3 hides the
 * fragment within the given transaction. Every other kind takes the last branch.
 */
package androidx.compose.foundation.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.material.SwitchKt
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

class MultiActionLambda(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> RulerAlignmentKt.e(target as Measurable, p1 as Placeable.PlacementScope)
        1 -> TextFieldDecoratorModifierNode.t(target as TextFieldDecoratorModifierNode, p1 as DragAndDropEvent)
        2 -> SwitchKt.h(target as Function0<*>, p1 as Density)
        3 -> {
            val fragment = target as Fragment
            val transaction = p1 as FragmentTransaction
            transaction.hide(fragment)
            Unit
        }
        else -> {
            val animatable = target as Animatable<*, *>
            val scope = p1 as GraphicsLayerScope
            // The animatable's current value, read as a Number, becomes the layer's vertical
            // translation each time this block runs.
            scope.setTranslationY((animatable.getValue() as Number).toFloat())
            Unit
        }
    }
}
