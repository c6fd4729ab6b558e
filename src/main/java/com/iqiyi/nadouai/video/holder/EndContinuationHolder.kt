/*
 * Shows the end-of-story item of the video feed and lets the user open a story publishing panel
 * from it. It binds a title, an expandable description and a button from
 * `item.itemData.endContinuationInfo`, and drives a seek bar with preview from player events.
 * `playerListener` is attached in `onRecycle` and removed in `onStopPlayback`. The listener and
 * the seek bar callbacks share `isSeeking`, `progressBeforeSeek`, `playingBeforeSeek` and
 * `seekState`. A button click, after `requestLogin` succeeds, creates `publishFragment` and hides
 * the player UI. `supportsSeek` and `dismissContinuation` rely on that fragment and must run only
 * after it exists.
 */
package com.iqiyi.nadouai.video.holder

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.video.fragment.MainVideoFragment
import com.iqiyi.nadouai.videoplayer.model.bean.Item
import com.iqiyi.videoview.util.PlayTools
import com.iqiyi.videoview.widgets.MultiModeSeekBar
import com.velreren.baselib.utils.StringUtils
import com.velreren.video.base.pingback.ActPingBack
import app.util.PlayerHelper
import app.util5.ParserUtil
import app.display.DensityUtils
import app.display.ScreenUtils2
import app.chatbase.ControllerRegistry
import app.player.info.ContinuationCallback
import app.player.info.ExtendedVideoViewListener
import app.player3.VideoPlayerModel
import app.publish.story.StoryPublishFragment
import debug.DebugLog
import org.teldetix.video.data.PlayerErrorV2
import org.teldetix.video.utils.ScreenUtils
import player.control.PlayerState
import player.stats.PlayerCounter
import player.stats.PlayerSession
import video.cover.PreviewController
import video.cover.VideoCoverPlayHelper
import video.cover.TextViewExpandHelper
import video.holder.VideoViewHolder

class EndContinuationHolder(
    itemView: View,
    playerState: PlayerState,
    position: Int,
    activity: FragmentActivity
) : VideoViewHolder(itemView, playerState, position, activity),
    View.OnClickListener {

    /**
     * Created on first use by `getProgressController`; read it only through that method, because
     * it is null until then.
     */
    private var progressController: PreviewController? = null
    val descScroll: ScrollView
    val titleView: TextView
    val descView: TextView
    val buttonLayout: View
    val buttonText: TextView
    val expandView: TextView
    val seekBar: MultiModeSeekBar
    /**
     * The bar position when a touch starts; it is passed to the preview as its starting point.
     */
    var seekProgress: Int = 0
    val metaLayout: View
    val progressLayout: View
    val endPanelHelper: VideoCoverPlayHelper
    /**
     * Non-null only while the publish panel is open; `supportsSeek` checks this to decide whether
     * to consume the event.
     */
    @JvmField var publishFragment: StoryPublishFragment? = null
    @JvmField var seekAnimator: ValueAnimator? = null
    /**
     * Set in `onPaused` and cleared in `onPlaying`, so each pause ping is matched by at most one
     * resume ping.
     */
    var playingBeforeSeek = false
    /**
     * The progress when a drag started; `onStopTrackingTouch` compares the final progress with it
     * to pick the drag-direction ping.
     */
    var progressBeforeSeek: Long = 0
    /**
     * True from the first `onStartTrackingTouch` until `onStopTrackingTouch`; while it is set,
     * player progress does not move the bar under the user's finger.
     */
    var isSeeking = false
    @JvmField var parentView: RelativeLayout? = null

    init {
        // `parentView` is filled only when the adapter has a controller, and that controller is
        // cast to `MainVideoFragment`; `dismissContinuation` later resets its translation.
        if (listAdapter?.controller != null) {
            parentView = (listAdapter?.controller as MainVideoFragment).danmuContainer
        }
        descScroll = itemView.findViewById(R.id.nd_video_holder_end_des_sv) as ScrollView
        titleView = itemView.findViewById(R.id.nd_video_holder_end_title) as TextView
        descView = itemView.findViewById(R.id.nd_video_holder_end_des) as TextView
        buttonLayout =
            itemView.findViewById(R.id.nd_player_holder_continuation_btn_layout) as View
        buttonText =
            itemView.findViewById(R.id.nd_player_holder_continuation_btn_text) as TextView
        expandView =
            itemView.findViewById(R.id.nd_video_holder_end_des_expand) as TextView
        seekBar =
            itemView.findViewById(R.id.nd_short_video_seekbar) as MultiModeSeekBar
        metaLayout = itemView.findViewById(R.id.nd_video_holder_meta_layout) as View
        progressLayout = itemView.findViewById(R.id.nd_video_progress_layout) as View
        endPanelHelper = VideoCoverPlayHelper(playerState, itemView, activity)

        seekBar.progress = 0

        descScroll.isVerticalFadingEdgeEnabled = true
        // Fades the top and bottom 30 dp of the description scroll area, so long text visibly
        // continues past the edge.
        descScroll.setFadingEdgeLength(ScreenUtils.dipToPx(30F).toInt())

        seekBar.setExtraOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                bar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only drags by the user update the preview; progress set by the player in
                // `playerListener` is ignored here.
                if (fromUser) {
                    val controller = getProgressController()
                    controller.previewController?.setSize(progress, controller.currentPositionSec)
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                DebugLog.debug(
                    TAG,
                    "onStartTrackingTouch"
                )
                val currentBar = seekBar
                seekProgress = bar.progress
                // Repeated start callbacks during one drag do not redo the setup, so
                // `progressBeforeSeek` keeps the value from the first touch.
                if (!isSeeking) {
                    metaLayout.visibility = View.GONE
                    if (currentBar != null) {
                        currentBar.thumb = ContextCompat.getDrawable(
                            currentBar.context,
                            R.drawable.nd_video_seekbar_seek_thumb_drawable
                        )
                        // scale up
                        updateSeekBarLayout(true)

                        progressBeforeSeek = currentBar.progress.toLong()
                    }
                }
                isSeeking = true

                // The preview needs the total duration so it can map `seekProgress` to a frame
                // position.
                val duration = resolveDuration()
                getProgressController()
                    .showPreview(
                        progressLayout,
                        seekProgress,
                        duration,
                        currentBar.longVideo
                    )
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                DebugLog.debug(
                    TAG,
                    "onStopTrackingTouch"
                )
                val presenter = videoPresenter
                if (isSeeking) {
                    val seekPos = bar.progress
                    if (presenter != null && presenter.videoView != null) {
                        val paused: Boolean = presenter.getCurrentState().isOnPaused()
                        // A paused player first resumes loading, then seeks, then starts, so
                        // releasing the bar always resumes playback; a player that was already
                        // playing only seeks.
                        if (paused) {
                            val playerModel = presenter.playerModel
                            if (playerModel != null) {
                                val qyVideoView = (playerModel as VideoPlayerModel).qyVideoView
                                if (qyVideoView != null) {
                                    qyVideoView.resumeLoad()
                                }
                            }
                        }
                        presenter.seekTo(seekPos.toLong())
                        if (paused) {
                            val videoView = presenter.getVideoView()
                            if (videoView != null) {
                                videoView.start()
                            }
                        }
                    }

                    isSeeking = false
                    val controller: PreviewController = getProgressController()
                    val preview = controller.previewController
                    // The preview is closed only if it is open, which keeps a second stop callback
                    // from closing it twice.
                    if (preview != null && preview.isOpen) {
                        controller.previewController?.close()
                        PlayerCounter.getOrCreate(controller.playerId)
                    }
                    metaLayout.visibility = View.VISIBLE

                    val currentBar = seekBar
                    if (currentBar != null) {
                        currentBar.thumb = ContextCompat.getDrawable(
                            currentBar.context,
                            R.drawable.nd_seekbar_thumb_drawable_a
                        )

                        updateSeekBarLayout(false)

                        // Positive only when the bar ends to the right of where the drag started.
                        // For example, from 5000 to 8000 the difference is 3000, so "ply_wqtd" is
                        // sent; an equal or smaller value sends "ply_whtd".
                        val isDrag = currentBar.progress - progressBeforeSeek > 0L
                        PlayerHelper.sendClickPingback(
                            shortVideo, resolvePlayState(), "bofangqi",
                            if (isDrag) "ply_wqtd" else "ply_whtd")
                    }
                }
            }
        })
    }

    /**
     * Switches the bar between the touch style (`big`, a 10 dp circle thumb) and the normal 3 dp
     * style. It shifts `progressLayout` down by half the difference between `seekBarHeight` and
     * the active maximum height, which keeps the bar vertically centred. For example, a height of
     * 40 and a maximum of 20 shift it by 10.
     */
    fun updateSeekBarLayout(big: Boolean) {
        val curr = seekBar ?: return
        val maxH = seekBarHeight
        val layout = progressLayout
        if (big) {
            // The two drawables swap order between the branches, and so do the 3 dp and 10 dp
            // sizes.
            curr.setProgressDrawableBounds(progressRectDrawable, touchCircleDrawable,
                ScreenUtils.dipToPx(3F).toInt(),
                ScreenUtils.dipToPx(10F).toInt(),
                false)
            layout.translationY = ((maxH - seekBarTouchMaxHeight) / 2).toFloat()
        } else {
            curr.setProgressDrawableBounds(touchCircleDrawable, progressRectDrawable,
                ScreenUtils.dipToPx(10F).toInt(),
                ScreenUtils.dipToPx(3F).toInt(),
                false)
            layout.translationY = ((maxH - seekBarMaxHeight) / 2).toFloat()
        }
    }

    /**
     * Holders are reused, so the seek bar padding, thumb and size are reset on every bind, whether
     * or not continuation info is present.
     */
    override fun bindItem(item: Item, position: Int, visibility: Int) {
        super.bindItem(item, position, visibility)
        if (endPanelHelper != null) {
            endPanelHelper?.bindItem(item)
            endPanelHelper?.showCover()
        }
        // The adapter's controller is assumed to be a `MainVideoFragment`; the shared "more"
        // button is hidden while this item is bound.
        if ((listAdapter?.controller as MainVideoFragment).moreButton != null) {
            (listAdapter?.controller as MainVideoFragment).moreButton?.visibility = View.GONE
        }

        if (item.itemData.endContinuationInfo != null) {
            titleView.text = item.itemData.endContinuationInfo?.endingVideoTitle
            // The description and its expand control are bound only for a non-empty text.
            // Otherwise `descView` keeps whatever it showed before.
            if (!TextUtils.isEmpty(
                    item.itemData.endContinuationInfo?.endingVideoDesc
                )
            ) {
                descView.text = item.itemData.endContinuationInfo?.endingVideoDesc
                // The wrap width is the screen width minus 30 dp, which `bindExpandableText` uses
                // to decide whether the expand control is needed.
                val maxWidth = ScreenUtils2.getScreenWidth(activity) -
                        ScreenUtils.dipToPx(30F).toInt()

                TextViewExpandHelper.bindExpandableText(
                    descScroll,
                    descView,
                    expandView,
                    maxWidth,
                    item.itemData.endContinuationInfo?.endingVideoDesc ?: ""
                )
            }
            // The click listener is attached only when continuation info exists, so items without
            // it have a button that does nothing.
            buttonLayout.setOnClickListener(this)
            buttonText.setText(
                item.itemData.endContinuationInfo?.endingVideoBtnTxt
            )
        }
        val margin =
            DensityUtils.dpToPxWithContext(activity, 15F)
        seekBar.setPadding(margin, 0, margin, 0)
        seekBar.thumb = ContextCompat.getDrawable(
            seekBar.context,
            R.drawable.nd_seekbar_thumb_drawable_a
        )
        updateSeekBarLayout(false)
    }

    override fun onVisible() {
        endPanelHelper?.hideCover()
    }

    override fun onPlayRequested() {
        super.onPlayRequested()
        // A landscape flag left on the adapter is consumed once. It is cleared first and then
        // replayed as a button click, which goes through `onClick` and opens the publish panel.
        if (listAdapter.isLandscape) {
            listAdapter.isLandscape = false
            buttonLayout.performClick()
        }

        ActPingBack().sendBlockShow(resolvePlayState(), "bofangqi")
        PlayerHelper.sendContentShowPingback(shortVideo, resolvePlayState(), "" + itemIndex)
    }

    override fun onPauseRequested() {
        super.onPauseRequested()
        endPanelHelper?.showCover()
        endPanelHelper?.hideVideoPauseIcon()
    }

    /**
     * After a successful login, builds the arguments from the continuation info and creates the
     * publish fragment. The fragment is still created when the info is null, with an empty bundle.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.nd_player_holder_continuation_btn_layout) {
            requestLogin(object : ContinuationCallback {
                override fun onSuccess() {
                    val context = listAdapter
                    val bundle = Bundle()
                    if (item.itemData.endContinuationInfo != null) {
                        bundle.putString("albumId", item.itemData.endContinuationInfo?.ipId.toString())
                        // `publish_data` is added only when the adapter holds a non-empty tvId;
                        // `dismissContinuation` clears that tvId.
                        if (context != null && !TextUtils.isEmpty(context.tvId)) {
                            bundle.putString("publish_data", context.tvId)
                        }
                        bundle.putString(
                            "publish_data_hint",
                            item.itemData.endContinuationInfo?.endingVideoHint
                        )
                        bundle.putBundle(
                            "playerParams",
                            ParserUtil.mapToBundle(item.itemData.endContinuationInfo?.playerParams)
                        )
                    }
                    publishFragment = StoryPublishFragment(VideoPlayerEndContinuationHolder(this@EndContinuationHolder))
                    publishFragment!!.setArguments(bundle)
                    // The add is posted to `itemView` rather than run at once, so it happens on a
                    // later pass of the main thread's message queue.
                    context!!.activity.supportFragmentManager.run {
                        itemView.post(
                        AddFragmentRunnable(this@EndContinuationHolder, this))
                    }
                    // The player UI is hidden right away, before the posted add has run.
                    setContentVisible(true)
                }
            })
        }
    }

    override fun onRecycle() {
        // Attaches `playerListener` on every recycle; `onStopPlayback` removes it, and this
        // pairing keeps the listener from staying registered after playback stops.
        videoPresenter?.addVideoViewListener(playerListener)
    }

    override fun onDetach() {
        endPanelHelper?.showCover()
    }

    override fun onStopPlayback() {
        val presenter = videoPresenter
        if (presenter != null) {
            val listenerHolder = presenter.listenerHolder
            if (listenerHolder != null) {
                val listenerList = listenerHolder.listeners
                // Removes the listener only if it is present, so a stop without an earlier
                // `onRecycle` does nothing.
                if (listenerList.contains(playerListener)) {
                    listenerList.remove(playerListener)
                }
            }
        }
    }

    val playerListener: ExtendedVideoViewListener =
        object : ExtendedVideoViewListener() {
            // Events are handled only when the current video's tvId, as a string, equals
            // `StringUtils.formatId` of the start time stored in this position's `PlayerSession`.
            override fun isEnabled(): Boolean {
                val arg1: String? = StringUtils.formatId(PlayerSession.getOrCreate(position).startTime)
                return TextUtils.equals(shortVideo!!.tvId.toString(), arg1)
            }

            override fun onCompletion() {
                super.onCompletion()
                DebugLog.debug(TAG, "onCompletion")
            }

            override fun onErrorV2(error: PlayerErrorV2) {
                super.onErrorV2(error)
                DebugLog.debug(TAG, "onErrorV2")
                // An error hides the cover and pause icon so that the player's error display is
                // not covered.
                if (endPanelHelper != null) {
                    endPanelHelper?.hideCover()
                    endPanelHelper?.hideVideoPauseIcon()
                }
            }

            override fun onMovieStart() {
                super.onMovieStart()
                DebugLog.debug(TAG, "onMovieStart")
                if (endPanelHelper != null) {
                    endPanelHelper?.hideCover()
                    endPanelHelper?.hideVideoPauseIcon()
                }

                // The bar's maximum and the controller's `currentPositionSec` both take the full
                // duration; the preview level is updated only while the preview is closed.
                val duration: Int = resolveDuration().toInt()

                seekBar.max = duration
                val controller = getProgressController()
                controller.currentPositionSec = duration
                val preview = controller.previewController
                if (preview != null && !preview.isOpen) {
                    controller.previewController?.setLevel(duration)
                }
            }

            override fun onPaused() {
                super.onPaused()
                val presenter = videoPresenter
                if (presenter != null) {
                    val playerModel = presenter.playerModel
                    // Without a player model the flag becomes false, so no pause ping is sent.
                    playingBeforeSeek = if (playerModel != null) {
                        (playerModel as VideoPlayerModel).isHighPriorityRequest
                    } else {
                        false
                    }
                }

                if (playingBeforeSeek) {
                    // The pause icon is shown only in portrait; the pause ping is sent in both
                    // orientations.
                    if (!PlayTools.isLandscape(activity)) {
                        endPanelHelper?.showVideoPauseIcon()
                    }

                    PlayerHelper.sendClickPingback(shortVideo, resolvePlayState(), "bofangqi", "ply_zt")
                }
            }

            override fun onPlaying() {
                super.onPlaying()
                endPanelHelper?.hideVideoPauseIcon()

                if (playingBeforeSeek) {
                    playingBeforeSeek = false
                    PlayerHelper.sendClickPingback(shortVideo, resolvePlayState(), "bofangqi", "ply_bf")
                }
            }

            override fun onProgressChanged(progress: Long) {
                super.onProgressChanged(progress)

                val bar = seekBar

                // The latest progress value is kept in `cachedDuration`.
                cachedDuration = progress

                DebugLog.debug(
                    TAG,
                    "onProgressChanged position = " + progress
                )
                // update seekbar
                if (!isSeeking) {
                    bar.progress = progress.toInt()

                    // seekState records the current drawable, so each crossing of progressScale
                    // animates only once. For example, 8000 / 10000 = 0.8 against a scale of 0.7
                    // switches to the circle (style 1).
                    if (seekState != 1 && progress * 1.0f / bar.max > progressScale) {
                        seekState = 1
                        seekBar.setProgressDrawableBounds(
                            progressRectDrawable,
                            progressCircleDrawable,
                            ScreenUtils.dipToPx(3F).toInt(),
                            ScreenUtils.dipToPx(3F).toInt(),
                            false
                        )
                        // Returning here skips the check below, which is not needed once the style
                        // has just switched to the circle. While `bar.max` is still 0, any
                        // positive progress divides to infinity and counts as above the scale.
                        return
                    }
                    if (seekState != 0 && progress * 1.0f / bar.max <= progressScale) {
                        seekState = 0
                        seekBar.setProgressDrawableBounds(
                            progressCircleDrawable,
                            progressRectDrawable,
                            ScreenUtils.dipToPx(3F).toInt(),
                            ScreenUtils.dipToPx(3F).toInt(),
                            false
                        )
                    }
                }
            }
        }

    /**
     * Sets the cover image's width to `coverWidth` in its `ConstraintLayout` parameters. The
     * parameters are assigned back so that the view lays itself out again.
     */
    override fun onProgressChanged2(coverWidth: Int) {
        endPanelHelper?.run {
            val cover = coverImage
            if (cover != null) {
                val parent = cover.layoutParams as ConstraintLayout.LayoutParams
                parent.width = coverWidth
                cover.layoutParams = parent
            }
        }
    }

    /**
     * Fades the meta and progress areas together to the given alpha.
     */
    override fun onSeekProgress(alpha: Float, isShowing: Boolean) {
        metaLayout.alpha = alpha
        progressLayout.alpha = alpha
    }

    /**
     * Returns true, consuming the event, while a publish panel is open. If its publish button is
     * clickable, a leave confirmation is shown; otherwise the panel is dismissed directly. Returns
     * false when no panel is open.
     */
    override fun supportsSeek(): Boolean {
        val fragment = publishFragment
        if (fragment != null) {
            val publishButton = fragment.publishButton
            if (publishButton != null
                && publishButton.isClickable) {
                fragment.showLeaveConfirmDialog()
            } else {
                dismissContinuation(null)
            }
            return true
        }
        return false
    }

    /**
     * `visible` refers to the continuation panel: true makes the video, bottom bar, meta, progress
     * and button invisible while they keep their layout space; false shows them again.
     */
    fun setContentVisible(visible: Boolean) {
        videoContainer.visibility =
            if (visible) View.INVISIBLE else View.VISIBLE
        bottomBar.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        metaLayout.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        progressLayout.visibility =
            if (visible) View.INVISIBLE else View.VISIBLE

        buttonLayout.visibility =
            if (visible) View.INVISIBLE else View.VISIBLE
        if (endPanelHelper != null) {
            if (visible) {
                endPanelHelper?.hideVideoPauseIcon()
            } else {
                // The pause icon is restored only if the player is still paused, so a playing
                // video does not show it.
                if (videoPresenter?.isPaused() == true) {
                    endPanelHelper?.showVideoPauseIcon()
                }
            }
        }
    }

    /**
     * Requires `publishFragment` to be non-null, or the `!!` throws. It removes the fragment,
     * using `commitAllowingStateLoss` so this also works after the activity has saved its state.
     * It then clears the adapter tvId and restores the player UI.
     */
    fun dismissContinuation(displayMode: Int?) {
        val fragmentManager: FragmentManager =
            listAdapter!!.activity.supportFragmentManager

        fragmentManager.beginTransaction().apply {
            remove(publishFragment!!)
        }.commitAllowingStateLoss()

        publishFragment = null
        listAdapter?.tvId = ""

        // update display mode after dismiss continuation view
        val controller = ControllerRegistry.getController(position)
        // The display mode is applied only when both the registered controller and `displayMode`
        // exist; `supportsSeek` passes null, which skips this step.
        if (controller != null
            && displayMode != null
        ) {
            controller.setMode(displayMode)
            controller.setOffset(displayMode.toFloat(), 18)
        }
        // Undoes any vertical shift applied to the container taken from `MainVideoFragment`.
        parentView?.translationY = 0F

        setContentVisible(false)
    }

    /**
     * Creates the controller lazily, with this holder's position and the `videoPresenter` that is
     * current at the first call; later calls reuse that same instance.
     */
    internal fun getProgressController(): PreviewController {
        if (progressController == null) {
            progressController =
                PreviewController(
                    itemView.context as FragmentActivity,
                    progressLayout,
                    videoPresenter,
                    position
                )
        }
        return progressController!!
    }

    companion object {
        const val TYPE_END = 0
        private const val TAG: String = "VideoPlayerEndContinuationHolder"
    }
}
