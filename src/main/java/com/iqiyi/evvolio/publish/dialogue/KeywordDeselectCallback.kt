/*
 * Clears the keyword selection when a selected item is tapped again. It unselects the adapter and
 * clears the current tag, so later stage callbacks for any tag are ignored. It then resets the
 * panel to its idle title with refresh hidden and applies the result of copyDialogues on the
 * activity's original dialogues to the host.
 */
package com.iqiyi.evvolio.publish.dialogue

import com.iqiyi.nadou.publish.dialogue.ChangeDialoguePublishActivity
import android.view.View
import debug.DebugLog

class KeywordDeselectCallback(
    private val coordinator: AiSuggestDialogueCoordinator
) : (Int, AiSuggestItemEntity) -> Unit {

    override fun invoke(position: Int, item: AiSuggestItemEntity) {
        val views = coordinator.views
        DebugLog.debug("AiSuggestDialogueCoordinator", "onKeywordReSelect(deselect), position=$position, keyword=${item.text}, tagId=${item.id}")
        coordinator.adapter?.setSelectedPosition(-1)
        coordinator.dialogueManager.currentTagId = null
        views.contentTitle?.text = "点击台词进行改写"
        views.btnRefresh?.visibility = View.GONE
        views.tvRefreshSuggestion?.text = "换一换"
        coordinator.setLoadingState(false)

        coordinator.host.applySnapshot(
            ChangeDialoguePublishActivity.copyDialogues(
                coordinator.host.activity.originalDialogues
            )
        )
    }
}
