/*
 * Seek bar listener that works on a QYVideoView directly. A drag pauses the video and stops
 * progress updates, and each move seeks and shows the position text. Release seeks to the final
 * position and restarts playback whether or not it was playing before.
 */
package app.gallery.preview

import android.view.View
import com.iqiyi.evvolio.publish.view.VideoPreviewSeekBar
import com.iqiyi.video.qyplayersdk.view.QYVideoView

class VideoSeekListener(
    @JvmField val holder: MediaPreviewAdapter.MediaViewHolder,
    @JvmField val videoView: QYVideoView
) : VideoPreviewSeekBar.SeekChangeListener {
    override fun onProgressChanged(seekBar: VideoPreviewSeekBar, progress: Long) {
        // Only moves made during a drag seek; all others are ignored.
        if (holder.seeking) {
            videoView.seekTo(progress)
            val duration = videoView.duration
            holder.progressText.visibility = View.VISIBLE
            holder.updateProgressText(progress, duration)
        }
    }

    override fun onStartTracking(seekBar: VideoPreviewSeekBar) {
        holder.seeking = true
        videoView.pause()
        holder.stopProgressUpdates()
    }

    override fun onStopTracking(seekBar: VideoPreviewSeekBar, progress: Long) {
        holder.seeking = false
        videoView.seekTo(progress)
        videoView.start()
        holder.progressText.visibility = View.GONE
    }
}
