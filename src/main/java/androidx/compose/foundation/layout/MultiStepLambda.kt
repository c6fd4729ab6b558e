/*
 * Dispatches on kind, casting target and argument per branch. Kind 0 places the placeable at the
 * origin, and kind 1 delegates to the toolbar-provider function. Kind 2 delegates to the overlay
 * controller, and any other kind attaches the fragment in the transaction.
 */
package androidx.compose.foundation.layout

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Placeable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.window.embedding.OverlayControllerImpl

class MultiStepLambda(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val placeable = target as Placeable
            (p1 as Placeable.PlacementScope).placeRelative(placeable, 0, 0, 0.0f)
            Unit
        }
        1 -> {
            val state = target as MutableState<*>
            val coordinates = p1 as LayoutCoordinates
            AndroidTextContextMenuToolbarProvider_androidKt.`ProvidePlatformTextContextMenuToolbar$lambda$3`(state, coordinates)
            Unit
        }
        2 -> {
            val controller = target as OverlayControllerImpl
            val list = p1 as List<*>
            // Only this branch returns the delegate's result; the others return Unit.
            OverlayControllerImpl.b(controller, list)
        }
        else -> {
            val fragment = target as Fragment
            val transaction = p1 as FragmentTransaction
            transaction.attach(fragment)
            Unit
        }
    }
}
