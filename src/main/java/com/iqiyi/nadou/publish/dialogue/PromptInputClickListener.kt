package com.iqiyi.nadou.publish.dialogue

import android.view.View
import androidx.compose.foundation.text.selection.PromptInputLambda
import com.iqiyi.evvolio.publish.dialogue.AiSuggestDialogueCoordinator
import com.iqiyi.evvolio.publish.dialogue.PromptInputDialog

/**
 * The input-prompt button: opens the prompt input sheet, whose text goes to the coordinator as a
 * new suggestion that starts generating (a full concurrency limit is refused there, with a toast).
 */
class PromptInputClickListener(private val coordinator: AiSuggestDialogueCoordinator) : View.OnClickListener {
    override fun onClick(v: View?) {
        val onPromptInput = PromptInputLambda(coordinator, 1)
        PromptInputDialog(coordinator.activity, { text -> onPromptInput.invoke(text) }, null).show()
    }
}
