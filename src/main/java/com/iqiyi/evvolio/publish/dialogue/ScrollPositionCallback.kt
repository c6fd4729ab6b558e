/*
 * Records the tapped position on the scroll view and notifies onEdit. Outside edit mode it posts a
 * deferred action 100 ms later on the RecyclerView; in edit mode it scrolls to the item
 * immediately.
 */
package com.iqiyi.evvolio.publish.dialogue

import com.iqiyi.nadou.publish.dialogue.DialogueScrollView
import android.view.View

internal class ScrollPositionCallback(
    private val scrollView: DialogueScrollView
) : (View, Int) -> Unit {

    override fun invoke(view: View, position: Int) {
        scrollView.currentIndex = position
        scrollView.onEdit?.invoke(position)

        if (!scrollView.editMode) {
            scrollView.recyclerView.postDelayed(
                DeferredActionRunnable(scrollView, 0),
                100
            )
        } else {
            scrollView.scrollToIndex(scrollView.currentIndex, false)
        }
    }
}
