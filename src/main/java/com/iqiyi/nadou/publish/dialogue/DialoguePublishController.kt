/*
 * Works directly on a ChangeDialoguePublishActivity's fields and holds no state of its own. It
 * rewinds playback and the dialogue highlight to the start while keeping the earlier play or pause
 * state. It replaces the activity's dialogue list with one built from a snapshot, and it refreshes
 * the publish button.
 */
package com.iqiyi.nadou.publish.dialogue

import android.view.View
import com.iqiyi.nadou.publish.http.entity.DialogueEntity

class DialoguePublishController(
    val activity: ChangeDialoguePublishActivity
) {

    fun showMessage(message: String?) {
        activity.parseDialogues(message, true)
    }

    fun toDialogueList(source: List<DialogueEntity>): ArrayList<DialogueEntity> =
        ArrayList(ChangeDialoguePublishActivity.copyDialogues(source))

    /**
     * Rewinds the video, time text, seek bar and highlighted line to 0. If the video was playing,
     * it resumes; otherwise it stays paused, shows the pause icon and stops the progress task.
     */
    fun resetPlayback() {
        val wasPlaying = activity.videoView?.isPlaying ?: false
        activity.videoView?.seekTo(0)
        activity.updateProgressText(0)
        activity.seekBar?.setProgress(0)
        activity.dialogueScrollView?.updateCurrentDialogue(0)
        if (wasPlaying) {
            activity.userPaused = false
            activity.startPlayback(scheduleProgress = false)
        } else {
            activity.videoView?.pause()
            activity.pauseIcon?.visibility = View.VISIBLE
            activity.mainHandler.removeCallbacks(activity.progressUpdateTask)
        }
    }

    fun refreshPublishState() {
        activity.updatePublishButtonState()
    }

    /**
     * The list from copyDialogues is given to both the activity and the scroll view, so the two
     * hold the same list; true makes the rows fade in.
     */
    fun applySnapshot(snapshot: List<DialogueEntity>) {
        val copy = ChangeDialoguePublishActivity.copyDialogues(snapshot)
        activity.dialogues = copy
        activity.dialogueScrollView?.replaceDialogues(copy, true)
        refreshPublishState()
    }
}
