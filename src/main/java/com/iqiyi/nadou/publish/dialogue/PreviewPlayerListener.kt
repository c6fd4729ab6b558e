/*
 * Drives the preview page from playback callbacks. On start it installs the watermark, hides the
 * loading view, gives the seek bar the duration and posts the progress task, which is posted again
 * after each seek. On completion the seek bar display goes back to zero, and errors are reported.
 * The first surface at least 4:3 wide resizes the video container to the video's aspect ratio,
 * then records the layout height.
 */
package com.iqiyi.nadou.publish.dialogue

import android.view.View
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import debug.DebugLog
import org.teldetix.video.data.PlayerErrorV2
import logging.ErrorReporter
import app.display.DensityUtils
import com.iqiyi.evvolio.publish.dialogue.WaterMarkResourceController
import com.iqiyi.evvolio.publish.dialogue.WaterMarkSizeRunnable

class PreviewPlayerListener(
    private val videoView: QYVideoView,
    private val waterMarkController: WaterMarkResourceController,
    private val activity: ChangeDialoguePublishActivity,
) : PlayerDefaultListener() {
    /**
     * Makes the resize happen only once; it flips only when a resize actually takes place.
     */
    private var hasAdjustedAspect = false

    override fun onCompletion() {
        super.onCompletion()
        activity.seekBar?.setProgress(0L)
    }

    override fun onErrorV2(errorV2: PlayerErrorV2?) {
        super.onErrorV2(errorV2)
        ErrorReporter.report(
            "DISCOVERY",
            "ChangeDialoguePublishActivity",
            "onErrorV2: $errorV2",
        )
    }

    override fun onMovieStart() {
        super.onMovieStart()
        videoView.setIWaterMarkController(waterMarkController)
        val margin = DensityUtils.dpToPxWithContext(activity, 5f)
        videoView.setCustomWaterMarkMargin(0, margin, margin, 0)
        activity.videoContainer?.post(WaterMarkSizeRunnable(activity))
        activity.videoLoadingView?.visibility = View.GONE
        activity.seekBar?.setDuration(videoView.duration)
        activity.mainHandler.post(activity.progressUpdateTask)
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
        activity.mainHandler.post(activity.progressUpdateTask)
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
        super.onSurfaceChanged(width, height)
        DebugLog.debugFormat("ChangeDialoguePublishActivity", "onSurfaceChanged, width:$width height:$height")
        if (hasAdjustedAspect || width <= 0 || height <= 0) {
            return
        }
        val targetWidth = width.toFloat()
        val targetHeight = height.toFloat()
        val ratio = targetWidth / targetHeight
        // For example, a 1920x1080 surface gives a ratio of 1.78, so a 1080px-wide container
        // becomes 607px tall. A 1080x1920 surface gives 0.56, so nothing changes and the flag
        // stays false, and later surface changes are checked again.
        if (ratio >= 4f / 3f) {
            val container = activity.videoContainer ?: return
            hasAdjustedAspect = true
            val newHeight = container.width / ratio
            activity.videoContainer?.layoutParams?.let { params ->
                params.height = newHeight.toInt()
                activity.videoContainer?.layoutParams = params
            }
            // Posted so the height is read after the new layout params have been applied.
            activity.videoLayout?.post(CaptureHeightRunnable(activity))
        }
    }
}
