/*
 * Mirrors an edited line into the activity's dialogues and, while no tag is current, into
 * originalDialogues, with each list bounds-checked on its own. It then re-enables publishing.
 */
package com.iqiyi.nadou.publish.dialogue

class DialogueTextChangeCallback(
    private val activity: ChangeDialoguePublishActivity,
) : (Int, String) -> Unit {
    override fun invoke(position: Int, newText: String) {
        // 更新当前编辑中的对话内容
        if (position >= 0 && position < activity.dialogues.size) {
            activity.dialogues[position].currentModifiedText = newText
        }
        if (activity.aiSuggestCoordinator.dialogueManager.currentTagId
                .isNullOrBlank() && position >= 0 && position < activity.originalDialogues.size
        ) {
            activity.originalDialogues[position].currentModifiedText = newText
        }
        activity.sendDisabled = false
        activity.updatePublishButtonState()
        val coordinator = activity.aiSuggestCoordinator
        val currentTagId = coordinator.dialogueManager.currentTagId
        // While a tag is current and its task is not running, a fresh snapshot of all dialogues
        // replaces that tag's pending theme.
        if (currentTagId != null && !coordinator.dialogueManager.isTaskRunning(
                currentTagId,
            )
        ) {
            coordinator.pendingThemes[currentTagId] =
                coordinator.host.toDialogueList(coordinator.host.activity.dialogues)
        }
    }
}
