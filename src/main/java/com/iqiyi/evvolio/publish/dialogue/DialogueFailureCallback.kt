/*
 * Handles a failed dialogue load by showing the activity's empty state and refreshing the publish
 * button; all three arguments are ignored.
 */
package com.iqiyi.evvolio.publish.dialogue

import com.iqiyi.nadou.publish.dialogue.ChangeDialoguePublishActivity


class DialogueFailureCallback(
    private val activity: ChangeDialoguePublishActivity
) : Function3<Boolean, String, String, Unit> {
    override fun invoke(result: Boolean, code: String, message: String) {
        activity.showEmptyState(true)
        activity.updatePublishButtonState()
    }
}
