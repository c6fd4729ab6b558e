/*
 * Drives a preview page's video from its seek bar. A drag sets the holder's seeking flag, pauses
 * playback and stops progress updates. Each move seeks and refreshes the text, and release clears
 * the flag and seeks once more.
 */
package app.gallery.preview

import android.view.View
import com.iqiyi.evvolio.publish.view.VideoPreviewSeekBar

class PreviewSeekListener(
    @JvmField val holder: MediaPreviewAdapter.MediaViewHolder
) : VideoPreviewSeekBar.SeekChangeListener {
    override fun onProgressChanged(seekBar: VideoPreviewSeekBar, progress: Long) {
        if (holder.seeking) {
            holder.seekTo(progress.toInt())
            val duration = holder.videoView.duration
            holder.updateProgressText(progress, duration.toLong())
        }
    }

    override fun onStartTracking(seekBar: VideoPreviewSeekBar) {
        holder.seeking = true
        holder.videoView.pause()
        holder.stopProgressUpdates()
        holder.progressText.visibility = View.VISIBLE
    }

    override fun onStopTracking(seekBar: VideoPreviewSeekBar, progress: Long) {
        holder.seeking = false
        holder.seekTo(progress.toInt())
        holder.progressText.visibility = View.GONE
        // Progress updates resume only if the video view still reports playing; otherwise they
        // stay stopped.
        if (holder.videoView.isPlaying) {
            holder.startProgressUpdates()
        }
    }
}
