/*
 * Failure handler for theme-based dialogue generation on one tag. It always clears the
 * coordinator's generating mark for the tag and shows a failure toast. When removeItem is set, it
 * also drops the tag's pending snapshot and removes the matching prompt-input item from the
 * adapter. It then resets the panel if that tag was the current one.
 */
package com.iqiyi.evvolio.publish.dialogue

import android.view.View
import debug.DebugLog
import org.velreren.basecore.widget.ToastUtils

class ThemeGenerateFailCallback(
    private val tagId: String,
    private val coordinator: AiSuggestDialogueCoordinator,
    private val removeItem: Boolean
) : (String?) -> Unit {

    override fun invoke(msg: String?) {
        DebugLog.debug("AiSuggestDialogueCoordinator", "generateDialogueByTheme fail callback, tagId=$tagId, msg=$msg")
        val dialogueHandler = coordinator.dialogueManager
        coordinator.clearGeneratingTag(tagId)
        if (removeItem) {
            coordinator.pendingThemes.remove(tagId)
            coordinator.adapter?.let { adapter ->
                val items = adapter.items
                // Only items that came from the prompt input match; a preset keyword with the same
                // id stays in the list.
                val index = items.indexOfFirst { it.id == tagId && it.isFromInput }
                if (index < 0) {
                    DebugLog.debug("AiSuggestAdapter", "removePromptInputItem ignored, no item id=$tagId")
                } else {
                    items.removeAt(index)
                    // 保持选中位置与移除后的列表一致
                    val selected = adapter.selectedPosition
                    // Example: with 3 selected, removing 1 moves the selection to 2, removing 3
                    // clears it, and removing 5 leaves it at 3.
                    if (selected == index) {
                        adapter.setSelectedPosition(-1)
                    } else if (selected > index) {
                        adapter.setSelectedPosition(selected - 1)
                    }
                    adapter.validWords.remove(tagId)
                    adapter.approvedWords.remove(tagId)
                    // A full refresh is used because both the list contents and the selection
                    // changed.
                    adapter.notifyDataSetChanged()
                    DebugLog.debug("AiSuggestAdapter", "removePromptInputItem id=$tagId")
                }
            }
            // Clearing currentTagId means later stage callbacks for this tag fail their check and
            // are ignored.
            if (dialogueHandler.currentTagId == tagId) {
                dialogueHandler.currentTagId = null
                coordinator.views.contentTitle?.setText("点击台词进行改写")
                coordinator.views.btnRefresh?.visibility = View.GONE
                coordinator.views.tvRefreshSuggestion?.setText("换一换")
                coordinator.setLoadingState(false)
            }
        }
        ToastUtils.defaultToast(coordinator.activity, "主题词解析失败")
    }
}
