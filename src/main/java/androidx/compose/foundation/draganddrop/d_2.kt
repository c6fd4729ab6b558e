/*
 * Adapts a two-argument call to one of two targets chosen by a. When a is 0, it casts b to
 * DragAndDropSourceNode and forwards the transfer scope and offset to DragAndDropSourceNode.a. For
 * any other a, it treats b as a DialogueScrollView and passes on a text change.
 */
package androidx.compose.foundation.draganddrop

import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope
import androidx.compose.ui.geometry.Offset
import com.iqiyi.evvolio.publish.dialogue.DialogueScrollView

internal class d_2(val b: Any?, val a: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (a) {
            0 -> {
                return DragAndDropSourceNode.a(
                    b as DragAndDropSourceNode,
                    p1 as DragAndDropStartTransferScope,
                    p2 as Offset,
                )
            }
            else -> {
                val view = b as DialogueScrollView
                val index = p1 as Int
                val text = p2 as String
                // The listener is optional. When it is null, nothing is called, but Unit is still
                // returned.
                view.onTextChanged?.invoke(index, text)
                return Unit
            }
        }
    }
}
