/*
 * Handles the theme-list response by replacing the coordinator's suggestion chips with one preset
 * item per non-null theme, then refreshing the coordinator's limit UI. An empty or missing list
 * returns before anything changes.
 */
package com.iqiyi.nadou.publish.dialogue

import publish.api.DialogueThemeListResponseData
import com.iqiyi.evvolio.publish.http.entity.response.DialogueThemeListResponseEntity
import com.iqiyi.evvolio.publish.dialogue.AiSuggestDialogueCoordinator
import com.iqiyi.evvolio.publish.dialogue.AiSuggestItemEntity

class ThemeListCallback internal constructor(private val owner: AiSuggestDialogueCoordinator) : Function2<String?, DialogueThemeListResponseData, Unit> {
    override fun invoke(code: String?, data: DialogueThemeListResponseData) {
        val list = (data.data as DialogueThemeListResponseEntity?)?.themeList?.filterNotNull().orEmpty()
        if (list.isEmpty()) return
        val items = mutableListOf<AiSuggestItemEntity>()
        // Ids join the index and the word, so repeated words still get distinct ids; preset items
        // never show the loading state.
        list.forEachIndexed { index, word ->
            items += AiSuggestItemEntity(id = "preset_${index}_$word", text = word, isFromInput = false, themeForRequest = null)
        }
        owner.adapter?.run {
            this.items.clear()
            this.items.addAll(items)
            // Clearing both word sets removes any loading state left from earlier input items.
            this.approvedWords.clear()
            this.validWords.clear()
            notifyDataSetChanged()
        }
        owner.updateConcurrentLimitUi()
    }
}
