/*
 * Handles a prompt typed into the AI suggestion dialogue; any kind value takes the same branch. It
 * shows the suggestion layout and gives the prompt a fresh tag on the dialogue manager. It inserts
 * a pending item at the top of the adapter and selects it. If an item was inserted, it scrolls the
 * list to it and starts generation for that tag; otherwise it clears the tag.
 */
package androidx.compose.foundation.text.selection

import android.view.View
import com.iqiyi.evvolio.publish.dialogue.AiSuggestDialogueCoordinator
import com.iqiyi.evvolio.publish.dialogue.AiSuggestItemEntity
import com.iqiyi.evvolio.publish.dialogue.ScrollToPositionRunnable
import com.iqiyi.nadou.publish.dialogue.AiSuggestAdapter
import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager
import debug.DebugLog
import java.util.UUID

/**
 * Treats target as the coordinator and p1 as the prompt text.
 */
public class PromptInputLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            else -> {
                val coordinator = this.target as AiSuggestDialogueCoordinator
                val str = p1 as String
                val manager: AISuggestDialogueManager = coordinator.dialogueManager
                val views = coordinator.views
                val aiSuggestLayout: View? = views.aiSuggestLayout
                // The layout is made visible before the input is checked, so it shows even when a
                // blank prompt is later ignored.
                if (aiSuggestLayout != null) {
                    aiSuggestLayout.setVisibility(View.VISIBLE)
                }
                // Each call produces a distinct tag such as "input_" followed by a random UUID. It
                // is stored on the manager before insertion so the pending item and the generation
                // request share it.
                val tagId = "input_${UUID.randomUUID()}"
                manager.currentTagId = tagId
                val adapter: AiSuggestAdapter? = coordinator.adapter
                var insertIndex = -1
                if (adapter != null) {
                    val trim = str.trim()
                    // Whitespace-only input is dropped here and insertIndex stays -1. The same
                    // happens when the adapter is null.
                    if (trim.isEmpty()) {
                        DebugLog.debug("AiSuggestAdapter", "insertPromptInputPending ignored, empty input")
                    } else {
                        // The pending item stores the trimmed text at position 0, shifting
                        // existing items down. Generation below receives the untrimmed string.
                        adapter.items.add(0, AiSuggestItemEntity(tagId, "", true, trim))
                        insertIndex = 0
                        adapter.setSelectedPosition(insertIndex)
                        DebugLog.debug(
                            "AiSuggestAdapter",
                            "insertPromptInputPending, itemId=" + tagId + ", insertIndex=" + insertIndex
                        )
                    }
                }
                // When nothing was inserted, the tag set above is cleared and no generation
                // starts, so no tag is left pointing at a missing item.
                if (insertIndex < 0) {
                    manager.currentTagId = null
                } else {
                    val currentAdapter: AiSuggestAdapter? = coordinator.adapter
                    if (currentAdapter != null) {
                        currentAdapter.setSelectedPosition(insertIndex)
                    }
                    val aiSuggestRv: View? = views.aiSuggestRv
                    if (aiSuggestRv != null) {
                        // The scroll is posted to the list view's queue, so it runs after the
                        // current work on that view rather than immediately.
                        aiSuggestRv.post(ScrollToPositionRunnable(
                            coordinator,
                            insertIndex
                        ))
                    }
                    coordinator.startGenerateDialogueByTheme(tagId, str, true)
                }
                return Unit
            }
        }
    }
}
