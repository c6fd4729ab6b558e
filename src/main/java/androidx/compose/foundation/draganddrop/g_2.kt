/*
 * Hosts a DragAndDropTargetModifierNode as a delegate while attached, and sends its events through
 * f_2 case 0 back to the handler in a. Both a and b must be set before attach.
 */
package androidx.compose.foundation.draganddrop

import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropTarget
import androidx.compose.ui.draganddrop.DragAndDropTargetModifierNode
import androidx.compose.ui.node.DelegatingNode

internal class g_2(@Suppress("UNUSED_PARAMETER") i: Int) : DelegatingNode() {
    lateinit var a: (DragAndDropEvent) -> Boolean

    lateinit var b: DragAndDropTarget

    var c: DragAndDropTargetModifierNode? = null

    // not meant to be called
    constructor() : this(0) {
        throw NullPointerException()
    }

    override fun onAttach() {
        @Suppress("UNCHECKED_CAST")
        c = delegate(
            DragAndDropTargetModifierNode(f_2(this, 0) as (DragAndDropEvent) -> Boolean, b)
        )
    }

    override fun onDetach() {
        // c is set only in onAttach, so detaching before attaching throws.
        undelegate(c!!)
    }
}
