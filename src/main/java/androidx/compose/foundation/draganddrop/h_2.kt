/*
 * Supplies a one-argument lambda whose action over b is chosen by a. It can draw the drag shadow
 * of a DragSourceNodeWithDefaultPainter, place a Placeable, call a toolbar helper, or set layer
 * alpha from an Animatable.
 */
package androidx.compose.foundation.draganddrop

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable

internal class h_2(val b: Any?, val a: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> {
                val node = b as DragSourceNodeWithDefaultPainter
                node.a.drawDragShadow(p1 as DrawScope)
                return Unit
            }
            1 -> {
                val placeable = b as Placeable
                with(p1 as Placeable.PlacementScope) {
                    // Places the child at its parent's origin with no offset, so its position
                    // comes only from the parent.
                    placeable.place(0, 0)
                }
                return Unit
            }
            2 -> {
                return AndroidTextContextMenuToolbarProvider.h(
                    b as AndroidTextContextMenuToolbarProvider,
                    p1,
                )
            }
            else -> {
                val animatable = b as Animatable<*, *>
                (p1 as GraphicsLayerScope).alpha = (animatable.value as Number).toFloat()
                return Unit
            }
        }
    }
}
