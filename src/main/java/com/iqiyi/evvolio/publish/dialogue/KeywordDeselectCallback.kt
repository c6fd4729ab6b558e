package com.iqiyi.evvolio.publish.dialogue

import android.view.View
import debug.DebugLog

internal class KeywordDeselectCallback(
    private val coordinator: AiSuggestDialogueCoordinator
) : (Int, AiSuggestItemEntity) -> Unit {

    /**
     * Position -1 clears the selection. The dialogues are restored from originalDialogues through
     * copyDialogues, and the panel returns to its idle title.
     */
    override fun invoke(position: Int, item: AiSuggestItemEntity) {
        val views = coordinator.getViews()
        DebugLog.debug("AiSuggestDialogueCoordinator", "onKeywordReSelect(deselect), position=$position, keyword=${item.text}, tagId=${item.id}")
        coordinator.getAdapter()?.setSelectedPosition(-1)
        coordinator.getDialogueManager().setCurrentTagId(null)
        views.contentTitle?.text = "点击台词进行改写"
        views.btnRefresh?.visibility = View.GONE
        views.tvRefreshSuggestion?.text = "换一换"
        coordinator.setLoadingState(false)

        coordinator.getHost().applySnapshot(
            ChangeDialoguePublishActivity.copyDialogues(
                coordinator.getHost().getActivity().originalDialogues
            )
        )
    }
}
