package androidx.compose.foundation

import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.focus.Focusability
import androidx.compose.ui.node.DelegatingNode

/**
 * A modifier node that will never be focusable.
 */
internal class z0_2 : DelegatingNode() {
    /**
     * Delegating in init makes the never-focusable target part of this node from construction
     * onward.
     */
    init {
        delegate(FocusTargetModifierNode(Focusability.Never))
    }
}
