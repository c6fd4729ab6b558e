/*
 * Connects the seek bar to the activity's video. Starting a drag pauses playback and swaps the
 * normal time label for a centred one. Each progress change seeks the video and updates the time
 * text, and release seeks once more, resumes playback and restores the labels.
 */
package com.iqiyi.nadou.publish.dialogue

import android.view.View
import com.iqiyi.evvolio.publish.view.VideoPreviewSeekBar

class DialogueSeekListener(private val activity: ChangeDialoguePublishActivity) : VideoPreviewSeekBar.SeekChangeListener {

    override fun onStartTracking(seekBar: VideoPreviewSeekBar) {
        activity.pausePlayback(false)
        activity.progressText?.visibility = View.GONE
        activity.centerProgressText?.visibility = View.VISIBLE
    }

    override fun onProgressChanged(seekBar: VideoPreviewSeekBar, position: Long) {
        activity.videoView?.seekTo(position)
        activity.updateProgressText(position)
    }

    /**
     * Seeking again at release makes playback resume from the final drag position.
     */
    override fun onStopTracking(seekBar: VideoPreviewSeekBar, position: Long) {
        activity.videoView?.seekTo(position)
        activity.startPlayback(scheduleProgress = false)
        activity.progressText?.visibility = View.VISIBLE
        activity.centerProgressText?.visibility = View.GONE
    }
}
