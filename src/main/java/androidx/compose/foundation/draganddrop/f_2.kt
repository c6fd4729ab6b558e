/*
 * Acts as a one-argument callback whose behavior is chosen by a, with b holding the object each
 * case works on. Case 0 sends a drag event to the handler stored in a g_2 node. Cases 1 and 2 pass
 * b and the argument to helper methods. Case 3 copies a search bar's progress into layer alpha,
 * and any other a builds the disposable for a DisposableEffect.
 */
package androidx.compose.foundation.draganddrop

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.material3.SearchBarState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.iqiyi.nadouai.profile.view.LoginStateTracker
import com.iqiyi.nadouai.profile.view.TrackingDisposable

internal class f_2(val b: Any?, val a: Int) :
    Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> {
                val node = b as g_2
                // g_2.a is read only when an event arrives, so it must be assigned by then or
                // lateinit access throws.
                return node.a.invoke(p1 as DragAndDropEvent)
            }
            1 -> {
                return AndroidTextContextMenuToolbarProvider.g(
                    b as AndroidTextContextMenuToolbarProvider,
                    p1 as Function0<Unit>,
                )
            }
            2 -> {
                return TextFieldDecoratorModifierNode.z(
                    b as TextFieldDecoratorModifierNode,
                    p1 as Boolean,
                )
            }
            3 -> {
                val state = b as SearchBarState
                (p1 as GraphicsLayerScope).alpha = state.progress
                return Unit
            }
            else -> {
                val state = b as MutableState<Boolean>
                // The scope is only cast, which throws ClassCastException for any other argument
                // type. The returned TrackingDisposable wraps a tracker built on the boolean
                // state.
                p1 as DisposableEffectScope
                return TrackingDisposable(LoginStateTracker(state))
            }
        }
    }
}
