/*
 * Drives one page of a vertically paged short-video feed: it fills the page's title, uploader,
 * counts, AI statement, reward and review views from the bound item, keeps the seek bar and cover
 * in step with player callbacks, and routes taps to like, follow, share and comment flows. The
 * player reports through mPlayerListener and mLongPressListener; onRecycle registers both and the
 * like and follow observers, and onStopPlayback removes them again. The seek bar listener set up
 * in init shares isSeekDragging with onProgressChanged, so player ticks do not move the bar while
 * a finger holds it. Comment UI is cached per video in commentPanel, commentFragment and
 * lastCommentTvId, and onPlayRequested drops that cache when a new page starts.
 */
package com.iqiyi.nadouai.video.holder

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.helper.FavViewHolderObserver
import com.iqiyi.nadouai.base.helper.FollowHelper
import com.iqiyi.nadouai.base.helper.FollowViewHolderObserver
import com.iqiyi.nadouai.video.fragment.MainVideoFragment
import com.iqiyi.nadouai.video.fragment.ShareDialogFragment
import com.iqiyi.nadouai.videoplayer.model.bean.Item
import com.iqiyi.videoview.player.DefaultUIEventListener
import com.iqiyi.videoview.util.PlayTools
import com.iqiyi.videoview.util.RequestParamUtils
import com.iqiyi.videoview.viewcomponent.clickevent.GestureEvent
import com.iqiyi.videoview.widgets.MultiModeSeekBar
import com.velreren.baselib.utils.StringUtils
import com.velreren.video.base.pingback.ActPingBack

import app.danmaku.sendpanel.DanmakuListFragment
import app.danmaku.sendpanel.DanmakuSendPanel
import app.device.util.PlatformUtils
import app.display.DensityUtils
import app.display.ScreenUtils2
import session.UserSession
import app.player.info.ContinuationCallback
import app.player.info.ExtendedVideoViewListener
import app.player3.VideoPlayerModel
import app.util.PlayerHelper
import app.util.ToastHelper
import app.util4.OptionalModuleUtils
import debug.DebugLog
import player.control.PlayerState
import player.stats.PlayerCounter
import player.stats.PlayerSession
import ui2.BasePortraitViewPanel
import ui2.CommentPanelDismissListener
import video.cover.TextViewExpandHelper
import video.cover.FollowButtonBinder
import video.cover.FollowCallback
import video.cover.FollowStateListener
import video.cover.LikeController
import video.cover.PagAnimationListener
import video.cover.PreviewController
import video.cover.VideoCoverPlayHelper
import video.holder.VideoViewHolder

import org.teldetix.video.data.PlayerErrorV2
import org.teldetix.video.tools.PlayerTools
import org.teldetix.video.utils.ScreenUtils
import org.json.JSONException
import org.json.JSONObject
import org.libpag.PAGFile
import org.libpag.PAGView
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.video.router.registry.RegistryJsonBuilder
import org.velreren.video.router.router.ActivityRouter

import java.util.concurrent.CopyOnWriteArraySet

/**
 * A single onClick serves every clickable view in the page and branches on the view id. bindItem
 * attaches this holder as the listener to each of those views. Subclasses can react to completion
 * and progress through onPlaybackCompleted and onPlaybackProgress without replacing the player
 * listener.
 */
open class VideoPlayerMainHolder(view: View, playerState: PlayerState?, index: Int, fragmentActivity: FragmentActivity?) : VideoViewHolder(view, playerState, index, fragmentActivity), View.OnClickListener {
    @JvmField
    var aiStatementArrow: BitmapDrawable? = null
    @JvmField
    var startProgress = 0
    @JvmField
    internal var progressHelperCache: PreviewController? = null
    @JvmField
    var commentPanel: BasePortraitViewPanel? = null
    @JvmField
    var commentFragment: DanmakuListFragment? = null
    @JvmField
    var mLongPressing = false
    @JvmField
    var lastCommentTvId: Long = 0
    @JvmField
    var sendPanel: DanmakuSendPanel? = null
    @JvmField
    var isPauseForUser = false
    @JvmField
    var seekStartPosition: Long = 0
    @JvmField
    var isSeekDragging = false
    @JvmField
    var shareDialogShowing = false

    @JvmField
    val mLongPressListener: DefaultUIEventListener = object : DefaultUIEventListener() {
        override fun onStartLongPressFastForward(progress: Long, touch: MotionEvent?) {
            super.onStartLongPressFastForward(progress, touch)
            mLongPressing = true
            val hostActivity = activity
            // 横屏不响应长按
            if (!ScreenUtils2.isLandscape(hostActivity)) {
                // A press in the middle hot area opens the share dialog in "more" mode and returns
                // before any controls are hidden. mLongPressing is already true at this point.
                if (PlayTools.isAtMiddleHotArea(touch, hostActivity)) {
                    onVisibilityChanged(true)
                    return
                }
                // 部分逻辑只在播放中时响应
                val presenter = videoPresenter
                // The side controls and meta block are hidden only if the video is actually
                // playing, so a long press on a paused video leaves the page as it was.
                if (presenter != null && presenter.isPlaying) {
                    setPlaybackControlsHidden(true)
                }
            }
        }

        // Restores what the start handler hid, but only in portrait and only after a long press
        // that this listener saw start. The check on isPlaying mirrors the start handler.
        override fun onStopLongPressFastForward(progress: Long, touch: MotionEvent?) {
            super.onStopLongPressFastForward(progress, touch)
            // 部分逻辑只在播放中时响应
            if (!ScreenUtils2.isLandscape(activity) && mLongPressing) {
                val presenter = videoPresenter
                if (presenter != null && presenter.isPlaying) {
                    setPlaybackControlsHidden(false)
                }
            }
            mLongPressing = false
        }
    }

    @JvmField
    val mPlayerListener: ExtendedVideoViewListener = object : ExtendedVideoViewListener() {
        override fun isEnabled(): Boolean {
            return true
        }

        override fun isHolderListener(): Boolean {
            // Both sides are compared as strings: the item's tvId and the value PlayerSession
            // keeps as startTime for this adapter's layer type. Any other holder gets false.
            val currentPlayTvId = StringUtils.longToString(PlayerSession.getOrCreate(listAdapter.layerType).startTime)
            return TextUtils.equals(shortVideo.tvId.toString(), currentPlayTvId)
        }

        override fun onCompletion() {
            super.onCompletion()
            DebugLog.debug("VideoPlayerMainHolder", "onCompletion")
            onPlaybackCompleted()
        }

        override fun onErrorV2(error: PlayerErrorV2?) {
            super.onErrorV2(error)
            DebugLog.debug("VideoPlayerMainHolder", "onErrorV2")
            if (coverHelper != null) {
                coverHelper.hideCover()
                coverHelper.hideVideoPauseIcon()
                coverHelper.updateFullScreenButton(false)
            }
        }

        override fun onMovieStart() {
            super.onMovieStart()
            DebugLog.debug("VideoPlayerMainHolder", "onMovieStart")
            if (coverHelper != null) {
                coverHelper.hideCover()
                coverHelper.hideVideoPauseIcon()
                if (shortVideo.showFullScreenBtn()) {
                    coverHelper.updateFullScreenButton(true)
                    coverHelper.adjustFullButtonPosition()
                } else {
                    coverHelper.updateFullScreenButton(false)
                }
            }
            // In portrait the bar max becomes the duration, so the positions that
            // onProgressChanged reports map one to one onto bar progress. For example, a 60000
            // duration sets max 60000, and position 30000 draws the bar half full.
            val duration = resolveDuration().toInt()
            if (ScreenUtils2.isLandscape(activity)) {
                // 横屏
                touchArea.visibility = View.INVISIBLE
            } else {
                progressBar.max = duration
                val controller = getProgressHelper()
                controller.currentPositionSec = duration
                val preview = controller.previewController
                // The preview level is updated only while the preview is closed, so a new video
                // start does not disturb a preview that is open.
                if (preview != null && !preview.isOpen) {
                    preview.setLevel(duration)
                }
            }
            // Each movie start gets one chance to open a comment panel requested through the
            // adapter. That method clears the request once it has read it.
            showCommentPanelFromJson()
        }

        override fun onPaused() {
            super.onPaused()
            val presenter = videoPresenter
            if (presenter != null) {
                val model = presenter.playerModel
                // Only a pause the player model marks as the user's sets the flag. A pause with no
                // model leaves it false, so no pause icon and no pause pingback follow.
                isPauseForUser = if (model != null) (model as VideoPlayerModel).isPausedByUser() else false
            }
            // The pause icon appears only in portrait. The pause pingback is sent whatever the
            // orientation.
            if (isPauseForUser) {
                if (!PlayTools.isLandscape(activity)) {
                    coverHelper.showVideoPauseIcon()
                }
                PlayerHelper.sendClickPingback(shortVideo, resolvePlayState(), "bofangqi", "ply_zt")
            }
        }

        override fun onPlaying() {
            super.onPlaying()
            if (coverHelper != null) {
                coverHelper.hideVideoPauseIcon()
            }
            // Reset before the pingback, so a later onPlaying without a new user pause sends
            // nothing.
            if (isPauseForUser) {
                isPauseForUser = false
                PlayerHelper.sendClickPingback(shortVideo, resolvePlayState(), "bofangqi", "ply_bf")
            }
        }

        override fun onProgressChanged(currentPosition: Long) {
            super.onProgressChanged(currentPosition)
            val progress = progressBar
            // cachedDuration holds the latest reported position. getMaxLength reads it later.
            cachedDuration = currentPosition
            DebugLog.debug("VideoPlayerMainHolder", "onProgressChanged position = $currentPosition")
            if (!isSeekDragging) {
                progress.progress = currentPosition.toInt()
                // The ratio is float division, so a bar max of 0 gives infinity or NaN rather than
                // throwing. For example, position 45000 with max 60000 gives 0.75, which is
                // compared against progressScale. A seekState of 1 marks that the ratio has
                // passed progressScale.
                if (seekState != 1 && currentPosition * 1.0f / progress.max > progressScale) {
                    seekState = 1
                    progressBar.setProgressDrawableBounds(progressRectDrawable, progressCircleDrawable, ScreenUtils.dipToPx(3f).toInt(), ScreenUtils.dipToPx(3f).toInt(), false)
                } else if (seekState != 0) {
                    seekState = 0
                    progressBar.setProgressDrawableBounds(progressCircleDrawable, progressRectDrawable, ScreenUtils.dipToPx(3f).toInt(), ScreenUtils.dipToPx(3f).toInt(), false)
                }
            }
            // Runs on every tick, also while dragging, with the bar max and the raw position. In
            // portrait the max is the duration set in onMovieStart.
            onPlaybackProgress(progress.max.toLong(), currentPosition)
        }
    }

    @JvmField
    val titleScroll: ScrollView
    @JvmField
    val topContainer: View
    /**
     * A layout may omit the views typed with a question mark. The code checks these for null
     * before it touches them.
     */
    @JvmField
    val reviewTipsLayout: View?
    @JvmField
    val bottomShadow: View?
    @JvmField
    val reviewTipsIcon: ImageView
    @JvmField
    val reviewTipsText: TextView
    @JvmField
    val tvVideoTag: TextView?
    @JvmField
    val titleText: TextView
    @JvmField
    val shareLayout: View
    @JvmField
    val followText: TextView?
    @JvmField
    val userLayout: ViewGroup?
    @JvmField
    val userIcon: QiyiDraweeView
    @JvmField
    val userNameText: TextView
    @JvmField
    val tvAiFlag: TextView
    @JvmField
    val layoutLike: View
    @JvmField
    val tvShareCount: TextView
    @JvmField
    val commentCountText: TextView
    @JvmField
    val titleExpandText: TextView
    @JvmField
    val progressBar: MultiModeSeekBar
    @JvmField
    val bottomCommentLayout: View?
    @JvmField
    val ivBottomCommentAvatar: QiyiDraweeView?
    @JvmField
    val tvBottomCommentHint: TextView?
    @JvmField
    val metaLayout: View
    @JvmField
    val rightSlideLayout: View
    /**
     * When the item has no golden award text, the whole block is made invisible. It is not GONE,
     * so it still takes up layout space.
     */
    @JvmField
    val goldenRewardLayout: View?
    @JvmField
    val goldenRewardText: TextView
    @JvmField
    val goldenRewardLeftIcon: QiyiDraweeView
    @JvmField
    val goldenRewardRightIcon: QiyiDraweeView
    /**
     * Built in init with this page's root as the animation container and the like icon and count
     * views. Its hashCode string is the scope key for the like observer in onRecycle and
     * onStopPlayback.
     */
    @JvmField
    internal val likeHelper: LikeController
    /**
     * Exists only when the layout has the follow button. Its hashCode string is the scope key for
     * the follow observer.
     */
    @JvmField
    var followHelper: FollowButtonBinder? = null
    @JvmField
    val coverHelper: VideoCoverPlayHelper

    /**
     * Called from the player listener once playback of this page's video completes. It does
     * nothing here.
     */
    open fun onPlaybackCompleted() {}

    /**
     * Called on every progress tick with the bar max and the position. It does nothing here.
     */
    open fun onPlaybackProgress(duration: Long, currentPosition: Long) {}

    /**
     * Reads adapter.albumId as a JSON request and opens the comment panel when type is 4 and
     * extInfo exists. For example, {"type":4,"extInfo":{"contentID":"c1"}} opens a list for
     * content c1, while {"type":3} opens nothing. In every case, bad JSON included, albumId is
     * emptied afterwards, so a request is acted on at most once.
     */
    open fun showCommentPanelFromJson() {
        val adapter = listAdapter
        if (adapter != null && !TextUtils.isEmpty(adapter.albumId)) {
            try {
                val jsonObject = JSONObject(adapter.albumId)
                val type = jsonObject.optInt("type", 0)
                jsonObject.optInt("subType", 0)
                val extInfo = jsonObject.optJSONObject("extInfo")
                if (type == 4 && extInfo != null) {
                    val contentId = extInfo.optString("contentID", "")
                    commentFragment = createCommentFragment(contentId)
                    if (commentPanel == null) {
                        val panel = BasePortraitViewPanel()
                        commentPanel = panel
                        panel.panelHost = adapter
                        panel.playerId = listAdapter.layerType
                        panel.videoReady = videoReady
                        val args = Bundle()
                        args.putBoolean("video_page_only_hidde_fragment_key", true) // 设置只隐藏fragment
                        commentPanel!!.setArguments(args)
                        // Showing the panel hides the pause icon. This listener brings the icon
                        // back on dismiss if the video is still paused, so a paused page is not
                        // left without it.
                        commentPanel!!.dismissListener = object : CommentPanelDismissListener {
                            override fun onDismiss() {
                                // 如果是暂停状态，显示播放按钮
                                if (coverHelper != null && videoPresenter.isPaused()) {
                                    coverHelper.showVideoPauseIcon()
                                }
                            }
                        }
                    }
                    commentPanel!!.childPanel = commentFragment
                    // The "commentPanel" tag lets onPlayRequested find this dialog and remove it
                    // when the user moves to another video.
                    commentPanel!!.show(activity.supportFragmentManager, "commentPanel")
                    if (coverHelper != null) {
                        coverHelper.hideVideoPauseIcon()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Cleared even when parsing threw, so the same malformed value is not parsed again on
            // the next movie start.
            adapter.albumId = ""
        }
    }

    /**
     * Requires login. If the user is not logged in, it asks for login and on success shows the
     * user's avatar in the bottom bar, then calls itself again after 600 ms. That second call
     * checks the login again before it opens anything.
     */
    fun showSendPanel() {
        if (!UserSession.isLogin()) {
            requestLogin(object : ContinuationCallback {
                override fun onSuccess() {
                    val avatarView = ivBottomCommentAvatar
                    if (avatarView != null) {
                        if (passportApi != null) {
                            avatarView.setImageURI(passportApi.getUserIcon())
                        }
                        avatarView.visibility = View.VISIBLE
                        avatarView.postDelayed({ showSendPanel() }, 600)
                    }
                }
            })
            return
        }
        // The panel is built once per holder and reused. Its listener reads shortVideo and
        // commentFragment at call time, so it always acts on the video bound at that moment.
        if (sendPanel == null) {
            // The same rebuild rule as the comment button: a missing fragment or a changed tvId
            // gives a fragment for the current video with an empty content id.
            if (commentFragment == null || lastCommentTvId != shortVideo.tvId) {
                lastCommentTvId = shortVideo.tvId
                commentFragment = createCommentFragment("")
            }
            val panel = DanmakuSendPanel(activity, itemView as ViewGroup)
            sendPanel = panel
            panel.listener = object : DanmakuSendPanel.SendListener {
                override fun onHeightChanged(height: Int) {
                    DebugLog.debug("VideoPlayerMainHolder", "mSendPanel onBottomHeightChange height $height")
                }

                override fun onSent(comment: String) {
                    val fragment = commentFragment
                    if (fragment != null) {
                        fragment.sentIds.add(comment)
                    }
                }

                override fun getDraft(): String {
                    return shortVideo.tvId.toString()
                }

                override fun getMaxLength(): Int {
                    // Converts the stored millisecond position to whole seconds. For example,
                    // 95500 gives 95. Math.toIntExact throws ArithmeticException if the quotient
                    // does not fit in an Int.
                    return Math.toIntExact(cachedDuration / 1000L)
                }

                // With a fragment, the local count goes up only when sendComment returns true.
                // Without one it always goes up. refreshCommentCount then redraws both count
                // labels. The success toast is shown in either branch.
                override fun onExtras(reply: Bundle?, content: String) {
                    val fragment = commentFragment
                    if (fragment != null) {
                        if (fragment.sendComment(reply, content)) {
                            if (shortVideo != null) {
                                shortVideo.commentCount++
                                DebugLog.info("VideoPlayerMainHolder", "doSend refresh=" + shortVideo.commentCount)
                                refreshCommentCount()
                            }
                        }
                    } else {
                        if (shortVideo != null) {
                            shortVideo.commentCount++
                            DebugLog.info("VideoPlayerMainHolder", "doSend refresh fragment null =" + shortVideo.commentCount)
                            refreshCommentCount()
                        }
                    }
                    ToastHelper.showToast(activity, activity.resources.getString(R.string.nd_player_send_comment_success))
                    DebugLog.debug("VideoPlayerMainHolder", "doSend content $content reply $reply")
                }

                override fun getSource(): String {
                    return shortVideo.albumId.toString()
                }

                override fun getExtraParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["publisherType"] = "1"
                    return params
                }
            }
            // Dismissing the panel starts the video with a user request. This is the other half of
            // the pause that follows show below.
            panel.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    DebugLog.debug("VideoPlayerMainHolder", "mSendPanel onDismiss")
                    // 播放
                    val presenter = videoPresenter
                    if (presenter != null) {
                        val requestParam = RequestParamUtils.createUserRequest()
                        val videoView = presenter.videoView
                        if (videoView != null) {
                            videoView.start(requestParam)
                        }
                    }
                }
            })
        }
        // The panel is shown first. The video is then paused with a user request, but only if it
        // is playing, so a paused video stays paused.
        sendPanel!!.show()
        // 暂停
        val presenter = videoPresenter
        if (presenter != null && presenter.isPlaying) {
            val requestParam = RequestParamUtils.createUserRequest()
            val videoView = presenter.videoView
            if (videoView != null) {
                videoView.pause(requestParam)
            }
        }
    }

    /**
     * Arguments come from the video bound at call time. An empty contentId is passed when the list
     * is opened from the comment button or the send panel. CommentCallbackRef gives the fragment a
     * handle to this holder.
     */
    fun createCommentFragment(contentId: String): DanmakuListFragment {
        val fragment = DanmakuListFragment()
        val args = Bundle()
        args.putString("rpage", pageKey)
        args.putString("tv_id", shortVideo.tvId.toString())
        args.putString("aid", shortVideo.albumId.toString())
        args.putString("cid", shortVideo.channelId.toString())
        args.putString("info", shortVideo.itemPingbackJson)
        args.putString("id", contentId)
        fragment.setArguments(args)
        fragment.callbackRef = CommentCallbackRef(this)
        return fragment
    }

    /**
     * Built on first use and then kept for the holder's lifetime, so it keeps the presenter, touch
     * area and layer type it was first given.
     */
    internal fun getProgressHelper(): PreviewController {
        if (progressHelperCache == null) {
            progressHelperCache = PreviewController(itemView.context as FragmentActivity, touchArea, videoPresenter, listAdapter.layerType)
        }
        return progressHelperCache!!
    }

    // 评论数小于等于0时,展示文案；评论数大于0时,展示格式化后的评论数
    fun refreshCommentCount() {
        val video = shortVideo
        if (video != null) {
            DebugLog.info("VideoPlayerMainHolder", "refreshCommentCount=" + video.commentCount)
            // 点赞区评论
            val cmtCount = video.commentCount
            val tvBottomHint = tvBottomCommentHint
            // Zero and negative counts both take the placeholder branch. tvBottomHint may be null
            // because the bottom bar is optional in the layout.
            if (cmtCount <= 0) {
                commentCountText.text = "抢首评"
                tvBottomHint?.text = "期待你的评论"
            } else {
                commentCountText.text = OptionalModuleUtils.formatCount(cmtCount)
                tvBottomHint?.text = "发条评论，妙语连珠"
            }
        }
    }

    /**
     * Swaps the two drawables between the thin 3 dp style and the 10 dp touch style, then
     * re-centres the touch area vertically. true is used while a drag is in progress, and false in
     * bindItem and when the drag ends.
     */
    fun setSeekBarExpandProgressAndOffset(expand: Boolean) {
        if (progressBar != null) {
            // Integer halving centres the touch area on the bar. For example, a seekBarHeight of
            // 60 with a max height of 40 gives a 10 px offset.
            val progressHeight = seekBarHeight
            // The expanded state centres against seekBarTouchMaxHeight and the collapsed state
            // against seekBarMaxHeight. Each state gets its own offset.
            if (expand) {
                // 1.设置进度样式
                progressBar.setProgressDrawableBounds(progressRectDrawable, touchCircleDrawable,
                        ScreenUtils.dipToPx(3f).toInt(), ScreenUtils.dipToPx(10f).toInt(), false)
                // 2.更新偏移量
                val offSet = (progressHeight - seekBarTouchMaxHeight) / 2
                touchArea.translationY = offSet.toFloat()
            } else {
                // 1.设置进度样式
                progressBar.setProgressDrawableBounds(touchCircleDrawable, progressRectDrawable,
                        ScreenUtils.dipToPx(10f).toInt(), ScreenUtils.dipToPx(3f).toInt(), false)
                // 2.更新偏移量
                val offSet = (progressHeight - seekBarMaxHeight) / 2
                touchArea.translationY = offSet.toFloat()
            }
        }
    }

    /**
     * Both conditions must hold. This result alone decides whether the bottom comment bar is shown
     * in bindItem and setGroupVisible.
     */
    fun isBulletEntranceEnabled(): Boolean {
        return videoReady && shortVideo.showBulletEntrance
    }

    /**
     * Despite the name, true hides the group. The shadow becomes GONE while the other views become
     * INVISIBLE. The bottom comment bar is changed only when the bullet entrance is enabled, so a
     * bar that bindItem made GONE stays GONE.
     */
    fun setGroupVisible(hide: Boolean) {
        val commentLayout = bottomCommentLayout
        val shadow = bottomShadow
        if (hide) {
            rightSlideLayout.visibility = View.INVISIBLE
            touchArea.visibility = View.INVISIBLE
            metaLayout.visibility = View.INVISIBLE
            if (shadow != null) {
                shadow.visibility = View.GONE
            }
            // When the entrance is disabled, this branch leaves the bar alone and does not force
            // it to GONE.
            if (isBulletEntranceEnabled() && commentLayout != null) {
                commentLayout.visibility = View.GONE
            }
        } else {
            rightSlideLayout.visibility = View.VISIBLE
            touchArea.visibility = View.VISIBLE
            metaLayout.visibility = View.VISIBLE
            if (shadow != null) {
                shadow.visibility = View.VISIBLE
            }
            if (isBulletEntranceEnabled() && commentLayout != null) {
                commentLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Refreshes every view from the item on each bind and clears or resets state where a field is
     * empty, so a recycled page shows none of the previous video's labels, listeners or arrow. The
     * cover is hidden or shown last, based on the player's state.
     */
    override fun bindItem(item: Item?, position: Int, total: Int) {
        super.bindItem(item, position, total)
        val aiStatement = shortVideo.aiStatement
        tvAiFlag.text = aiStatement
        if (!TextUtils.isEmpty(shortVideo.aiStatementDes)) {
            // The arrow is scaled to 14 dp tall, with 1 dp of transparent space added on top. For
            // example, a 24 x 48 px source at density 3 becomes 42 px tall, and its width is 24 *
            // 42 / 48 + 0.5 = 21.5, which truncates to 21. The bitmap is therefore 21 x 45 px.
            if (aiStatementArrow == null) {
                val src = ContextCompat.getDrawable(activity, R.drawable.nd_player_fragment_right_arrow)
                aiStatementArrow = if (src == null) {
                    null
                } else {
                    // mutate stops setBounds from changing other drawables that share the same
                    // resource state.
                    val arrow = src.mutate()
                    val targetHeight = ScreenUtils.dipToPx(14f).toInt()
                    val yOffset = ScreenUtils.dipToPx(1f).toInt()
                    // A drawable with no intrinsic size reports -1. Raising the size to at least 1
                    // keeps the width formula from dividing by zero and keeps the bitmap size
                    // positive.
                    val intrinsicWidth = arrow.intrinsicWidth.coerceAtLeast(1)
                    val intrinsicHeight = arrow.intrinsicHeight.coerceAtLeast(1)
                    val targetWidth = Math.max(1, (intrinsicWidth.toFloat() * targetHeight / intrinsicHeight + 0.5f).toInt())
                    val bitmap = Bitmap.createBitmap(targetWidth, targetHeight + yOffset, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.TRANSPARENT)
                    val canvas = Canvas(bitmap)
                    canvas.save()
                    // The 1 px-at-density shift draws the arrow at the bottom of the taller
                    // bitmap, so it sits one dp lower next to the text.
                    canvas.translate(0f, yOffset.toFloat())
                    arrow.setBounds(0, 0, targetWidth, targetHeight)
                    arrow.draw(canvas)
                    canvas.restore()
                    BitmapDrawable(activity.resources, bitmap).apply {
                        // Ties the bitmap to the screen density, so the drawable reports the pixel
                        // size it was drawn at and is not rescaled.
                        setTargetDensity(activity.resources.displayMetrics)
                    }
                }
            }
            if (aiStatementArrow != null) {
                tvAiFlag.setCompoundDrawablesWithIntrinsicBounds(null, null, aiStatementArrow, null)
                tvAiFlag.compoundDrawablePadding = 0
            } else {
                tvAiFlag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                tvAiFlag.compoundDrawablePadding = 0
            }
            tvAiFlag.isClickable = true
            // Each tap builds a new 270 dp wide dialog, centred on a transparent background, with
            // the current description. The description is read again at tap time, and nothing
            // opens if it has become empty or the activity is finishing.
            tvAiFlag.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val holderActivity = activity
                    if (holderActivity != null && !holderActivity.isFinishing) {
                        val video = shortVideo
                        if (video != null && !TextUtils.isEmpty(video.aiStatementDes)) {
                            val dialog = Dialog(holderActivity, R.style.CustomDialog)
                            val contentView = holderActivity.layoutInflater.inflate(R.layout.dialog_ai_statement_detail, null)
                            val width = ScreenUtils.dipToPx(270f).toInt()
                            dialog.setContentView(contentView, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
                            val window = dialog.window
                            if (window != null) {
                                window.setBackgroundDrawableResource(android.R.color.transparent)
                                val attributes = window.attributes
                                attributes.gravity = Gravity.CENTER
                                window.attributes = attributes
                            }
                            contentView.findViewById<TextView>(R.id.dialog_ai_statement_content).text = shortVideo.aiStatementDes
                            contentView.findViewById<TextView>(R.id.dialog_ai_statement_confirm).setOnClickListener(CloseDialogClickListener(dialog))
                            dialog.show()
                        }
                    }
                }
            })
        } else {
            // Without a description the arrow, click listener and clickable flag are all removed,
            // so a recycled page cannot open the previous video's dialog.
            tvAiFlag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tvAiFlag.compoundDrawablePadding = 0
            tvAiFlag.setOnClickListener(null)
            tvAiFlag.isClickable = false
        }
        // 评论
        refreshCommentCount()
        // 分享
        if (shortVideo != null) {
            val shareCount = shortVideo.shareCount
            // Only exactly zero shows the share label. Every other value, negatives included, goes
            // through formatCount.
            if (shareCount == 0L) {
                tvShareCount.setText(R.string.nd_video_share)
            } else {
                tvShareCount.text = OptionalModuleUtils.formatCount(shareCount)
            }
        }

        // 黄金奖励
        val layoutGoldenReward = goldenRewardLayout
        // Both icons and the text are set on every bind in which the text is present. When the
        // text is empty, the block is only made invisible and keeps its old content.
        if (layoutGoldenReward != null) {
            if (TextUtils.isEmpty(shortVideo.goldenAwardText)) {
                layoutGoldenReward.visibility = View.INVISIBLE
            } else {
                layoutGoldenReward.visibility = View.VISIBLE
                val leftUrl = shortVideo.goldenAwardLeftUrl
                goldenRewardLeftIcon.setImageURI(leftUrl)
                // text
                val text = shortVideo.goldenAwardText
                goldenRewardText.text = text
                // rightUrl
                val rightUrl = shortVideo.goldenAwardRightUrl
                goldenRewardRightIcon.setImageURI(rightUrl)
            }
        }

        // 更新用户信息
        val userGroup = userLayout
        if (userGroup != null) {
            val userIcon = shortVideo.userIcon
            this.userIcon.setImageURI(userIcon)
            this.userIcon.setOnClickListener(this)
            val userName = shortVideo.userNick
            this.userNameText.text = userName
            this.userNameText.setOnClickListener(this)
            // The user id and the uploader are compared as strings. On the user's own video the
            // follow button is made invisible, not GONE, so the name row keeps its width.
            val isMyWork = TextUtils.equals(UserSession.getUserId(), shortVideo.uploader.toString())
            val followView = followText!!
            if (isMyWork) {
                followView.visibility = View.INVISIBLE
            } else {
                followView.visibility = View.VISIBLE
            }
            followView.setOnClickListener(this)
            // 布局刷新
            this.userNameText.requestLayout()
            val showUploader = shortVideo.showUploader
            userGroup.visibility = if (showUploader) View.VISIBLE else View.GONE
        }
        // The binder gets the current item before it redraws, so the follow state shown belongs to
        // this video.
        val binder = followHelper
        if (binder != null) {
            binder.videoItem = shortVideo
            binder.updateFollowState()
        }
        val avatarView = ivBottomCommentAvatar
        if (avatarView != null) {
            if (passportApi != null) {
                val avatar = passportApi.getUserIcon()
                avatarView.setImageURI(avatar)
                avatarView.visibility = View.VISIBLE
            } else {
                avatarView.visibility = View.GONE
            }
        }
        // 封面
        coverHelper.bindItem(item)
        // 横屏时，让底部按钮组和点赞区隐藏
        val hide = ScreenUtils2.isLandscape(activity)
        // The bottom group is hidden in landscape and shown in portrait. This runs on every bind,
        // so a page bound after a rotation matches the orientation.
        setGroupVisible(hide)
        // 审核状态提示
        val tipsLayout = reviewTipsLayout
        // Any status other than 0 dims the right-side column to half opacity. onSeekProgress
        // leaves that alpha alone while the status is non-zero, so the dimming survives page
        // scrolling.
        if (tipsLayout != null) {
            val videoStatus = shortVideo.videoStatus
            if (videoStatus == 0) { // Indicates successfully passed status
                rightSlideLayout.alpha = 1f
                tipsLayout.visibility = View.INVISIBLE
            } else { // Other status indicate under review
                // The default tip text is kept unless the item supplies underReviewText that is
                // not empty.
                rightSlideLayout.alpha = 0.5f
                tipsLayout.visibility = View.VISIBLE
                var reviewTipsText = "作品正在审核中,暂时无法传播"
                if (TextUtils.isEmpty(shortVideo.underReviewText)) {
                    // Default fallback text
                } else {
                    reviewTipsText = shortVideo.underReviewText
                }
                this.reviewTipsText.text = reviewTipsText
                this.reviewTipsIcon.setImageResource(R.drawable.nd_player_review_ing)
            }
        }

        // 设置进度信息
        val progressPadding = DensityUtils.dpToPxWithContext(activity, 15f)
        // 15 dp of horizontal padding on each side, then the normal thumb and the collapsed style,
        // so a page recycled in the middle of a drag comes back in its resting state.
        progressBar.setPadding(progressPadding, 0, progressPadding, 0)
        progressBar.thumb = ContextCompat.getDrawable(progressBar.context, R.drawable.nd_seekbar_thumb_drawable_a)
        setSeekBarExpandProgressAndOffset(false) // 设置默认变小状态

        // 点赞
        layoutLike.setOnClickListener(this)
        shareLayout.setOnClickListener(this)
        metaLayout.setOnClickListener(this)
        // 标题栏
        val title = shortVideo.title
        titleText.text = title
        // The expandable-title setup runs only for a title that is not empty. For example, a 1080
        // px wide screen at density 3 gives a width limit of 1080 - 327 = 753 px.
        if (!TextUtils.isEmpty(shortVideo.title)) {
            // 设置滚动容器
            titleScroll.isVerticalFadingEdgeEnabled = true
            titleScroll.setFadingEdgeLength(ScreenUtils.dipToPx(30f).toInt())
            val maxWidth = ScreenUtils2.getScreenWidth(activity) - ScreenUtils.dipToPx(109f).toInt()
            TextViewExpandHelper.bindExpandableText(this.titleScroll, this.titleText, titleExpandText, maxWidth, shortVideo.title)
            // ScrollViewTouchListener receives this holder. It is attached only together with the
            // expandable-title setup.
            titleScroll.setOnTouchListener(ScrollViewTouchListener(this))
        }
        // 点赞作品显示点赞按钮
        val allowLike = shortVideo.allowLike
        if (allowLike) {
            layoutLike.visibility = View.VISIBLE
            if (likeHelper != null) {
                likeHelper.video = shortVideo
                likeHelper.updateLikeIcon()
                likeHelper.updateLikeCount()
            }
        } else {
            layoutLike.visibility = View.INVISIBLE
        }
        // 底部栏
        val bottomBar = bottomCommentLayout
        if (bottomBar != null) {
            // The bar's visibility follows isBulletEntranceEnabled. It gets the click listener
            // either way.
            bottomBar.visibility = if (isBulletEntranceEnabled()) View.VISIBLE else View.GONE
            bottomBar.setOnClickListener(this)
        }

        // 视频标签
        val tagView = tvVideoTag
        if (tagView != null) {
            if (TextUtils.isEmpty(shortVideo.videoTag)) {
                tagView.visibility = View.GONE
            } else {
                tagView.text = shortVideo.videoTag
                tagView.visibility = View.VISIBLE
            }
        }

        // 暂停或播放状态，不覆盖封面
        val presenter = this.videoPresenter
        // Grouped as (presenter present and (paused or playing)) or storyline panel showing. So an
        // open storyline panel hides the cover even when there is no presenter.
        if (presenter != null && (presenter.isPaused() || presenter.isPlaying) || isStorylinePanelShowing()) {
            coverHelper.hideCover()
        } else {
            coverHelper.showCover()
        }
    }

    /**
     * Returns true only when an open comment panel was collapsed by this call, telling the caller
     * the event was used. Otherwise it returns false and changes nothing.
     */
    override fun supportsSeek(): Boolean {
        // 评论展开时，恢复
        if (commentPanel != null && commentPanel!!.panelShown) {
            commentPanel!!.collapseLayout()
            return true
        }
        return false
    }

    override fun onVisible() {
        if (coverHelper != null) {
            coverHelper.hideCover()
        }
    }

    /**
     * reset true hides the pause icon and full-screen button and then hides the side groups. reset
     * false refreshes the cover layout, brings the pause icon back for a user pause, and shows the
     * groups.
     */
    override fun onItemUpdate(item: Item?, reset: Boolean) {
        // 清除 ai 标识图标缓存
        aiStatementArrow = null
        if (reset) {
            if (coverHelper != null) {
                coverHelper.hideVideoPauseIcon()
                coverHelper.updateFullScreenButton(false)
            }
        } else {
            coverHelper.updateCoverLayout()
            val presenter = videoPresenter
            if (presenter.isPaused()) {
                val model = presenter.playerModel
                val userRequest = if (model != null) (model as VideoPlayerModel).isPausedByUser() else false
                if (userRequest) coverHelper.showVideoPauseIcon()
            }
            // The full-screen button is brought back only if it is invisible, and only after 500
            // ms. The position adjustment then runs after that delay too.
            if (shortVideo.showFullScreenBtn()) {
                if (coverHelper.fullScreenButton.visibility == View.INVISIBLE) {
                    itemView.postDelayed({
                        coverHelper.updateFullScreenButton(true)
                        coverHelper.adjustFullButtonPosition()
                    }, 500)
                }
            }
        }
        setGroupVisible(reset)
    }

    /**
     * Double tap. The pingback is sent first, even when the like is then refused. A video under
     * review only shows a toast. For a video that allows likes, the like and the animation run
     * only after login succeeds.
     */
    final override fun onGestureEvent(e: GestureEvent?) {
        PlayerHelper.sendClickPingback(shortVideo, resolvePlayState(), "bofangqi", "video_like_shuangji")
        // 双击点赞
        if (shortVideo.videoStatus != 0) {
            ToastHelper.showToast(activity, "作品正在审核中，暂不支持点赞")
            return
        }
        if (shortVideo.allowLike) {
            requestLogin(object : ContinuationCallback {
                override fun onSuccess() {
                    val helper = likeHelper
                    if (helper != null) {
                        val container = helper.container
                        val context = helper.activity
                        if (context != null && container != null) {
                            // A tap reported at 0,0 is treated as having no position. In that case
                            // neither the like nor the animation runs.
                            if (e != null && (e.x != 0f || e.y != 0f)) {
                                val video = helper.video
                                // likePending makes only the first double tap submit a like until
                                // the request answers. Later taps replay the animation without
                                // toggling the like off.
                                if (video != null && !video.hasLiked && !helper.likePending) {
                                    helper.likePending = true
                                    helper.submitLike()
                                }
                                // The animation is a 250 dp square centred on the tap point. For
                                // example, at density 3 and a tap at x = 100 px, halfSize is 375
                                // and left is -275.
                                val width = DensityUtils.dpToPxWithContext(context, 250f)
                                val height = DensityUtils.dpToPxWithContext(context, 250f)
                                val pagView = PAGView(context.applicationContext)
                                try {
                                    val file = PAGFile.Load(context.assets, "ppc_double_like_pag.pag")
                                    if (file != null) {
                                        pagView.setComposition(file)
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                    // If the asset fails to load, the method returns before the
                                    // view is added, but likePending has already been set and
                                    // submitLike has already been called.
                                    return
                                }
                                val halfSize = (width / 2).toFloat()
                                val left = (e.x - halfSize).toInt()
                                // Math.random() is in [0, 1), so the angle falls in (-91, 90]
                                // degrees. For example, 0.5 gives -0.5 degrees.
                                pagView.rotation = (Math.random() * -181.0f + 90.0f).toFloat()
                                pagView.setRepeatCount(1)
                                val params = ConstraintLayout.LayoutParams(width, height)
                                params.leftMargin = left
                                params.topMargin = (e.y - halfSize).toInt()
                                params.leftToLeft = 0
                                params.topToTop = 0
                                pagView.layoutParams = params
                                // A negative left margin is also applied as an equal translation.
                                // The tap example above gives translationX -275.
                                if (left < 0) {
                                    pagView.translationX = left.toFloat()
                                }
                                container.addView(pagView)
                                // PagAnimationListener receives the like controller and this view.
                                // The animation plays one repeat.
                                pagView.addListener(PagAnimationListener(helper, pagView))
                                pagView.play()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Returns false only when pullUpMyPage is set, the video is not the user's own, and the touch
     * is not below the video. For example, a touch on the video of someone else's item with
     * pullUpMyPage set is not intercepted.
     */
    override fun shouldInterceptTouch(ev: MotionEvent): Boolean {
        return !shortVideo.pullUpMyPage || TextUtils.equals(UserSession.getUserId(), shortVideo.uploader.toString()) || isTouchBelowVideo(ev)
    }

    /**
     * In landscape every touch is handled. In portrait only touches below the video are handled.
     */
    override fun shouldHandleTouch(ev: MotionEvent): Boolean {
        return isTouchBelowVideo(ev) || ScreenUtils2.isLandscape(activity)
    }

    /**
     * Runs when this page becomes the one playing. It shows the one-time tip, updates the template
     * button, drops the previous page's comment UI, sends the show and slide pingbacks, and resets
     * the overlay alpha.
     */
    override fun onPlayRequested() {
        super.onPlayRequested()
        if (!TextUtils.isEmpty(shortVideo.switchRecContentTips)) {
            ToastHelper.showToast(activity, shortVideo.switchRecContentTips)
            // 添加震动反馈
            try {
                // "vibrator" is the platform's vibrator service name. Any exception from vibrating
                // is logged and does not stop the rest of this method.
                val vibrator = activity.getSystemService("vibrator") as Vibrator?
                if (vibrator != null && vibrator.hasVibrator()) {
                    // API 26 and above use a VibrationEffect from PlatformUtils. Older releases
                    // use the 200 ms form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(PlatformUtils.createVibrationEffect())
                    } else {
                        vibrator.vibrate(200)
                    }
                }
            } catch (e: Exception) {
                DebugLog.error("VideoPlayerMainHolder", "震动失败: " + e.message)
            }
            // The tip is set to null so it is shown once per item.
            shortVideo.switchRecContentTips = null
        }

        // 没有同款素材时，隐藏按钮
        val adapter = listAdapter
        // The template button is hidden only when the item has no createSameStyle data. The
        // controller is cast to MainVideoFragment, which throws if it is some other type.
        if (adapter != null) {
            val controller = adapter.controller
            if (controller != null && item.itemData.createSameStyle == null) {
                val mainVideoFragment = controller as MainVideoFragment
                mainVideoFragment.setTemplateButtonVisibility(View.GONE)
            }
        }
        // Removes a comment dialog left from the previous page. commitAllowingStateLoss lets this
        // run even after the activity has saved its state.
        val fragmentManager = activity.supportFragmentManager
        val commentDialog = fragmentManager.findFragmentByTag("commentPanel")
        if (commentDialog != null) {
            fragmentManager.beginTransaction().remove(commentDialog).commitAllowingStateLoss()
        }
        // The cache is cleared so the next comment open builds a panel and fragment for this
        // video.
        commentPanel = null
        commentFragment = null

        val pingback = ActPingBack()
        pingback.sendBlockShow(resolvePlayState(), "bofangqi")
        // 上报播放
        PlayerHelper.sendContentShowPingback(shortVideo, resolvePlayState(), itemIndex.toString())
        // 上报滑动
        if (adapter.startTime > -1L) {
            // adapter.startTime holds the previous page's index, with -1 meaning none. For
            // example, moving from index 4 to 5 sends slide_down and moving from 5 to 4 sends
            // slide_up. The current index is then stored for the next page.
            val currentPage = itemIndex
            val startTime = adapter.startTime
            val slideDirection = if (currentPage > startTime) "slide_down" else "slide_up"
            PlayerHelper.sendClickPingback(shortVideo, resolvePlayState(), "bofangqi", slideDirection)
        }
        val nowTime = itemIndex.toLong()
        adapter.startTime = nowTime
        // Full opacity for the overlay views, in case an earlier scroll left them faded.
        onSeekProgress(1f, true)
    }

    /**
     * Runs when this page stops being the one playing. The cover goes back over the video, the
     * pause icon and full-screen button are hidden, and the side controls are made visible again.
     */
    override fun onPauseRequested() {
        super.onPauseRequested()
        isPauseForUser = false
        if (coverHelper != null) {
            coverHelper.showCover()
            coverHelper.hideVideoPauseIcon()
            coverHelper.updateFullScreenButton(false)
            val fullScreenBtn = coverHelper.fullScreenButton
            if (fullScreenBtn != null) {
                val params = fullScreenBtn.layoutParams as ConstraintLayout.LayoutParams
                val tm = ScreenUtils.dipToPx(12f).toInt()
                // The top margin is reset to 12 dp only when it differs, which saves a layout pass
                // when nothing changed.
                if (params.topMargin != tm) {
                    params.topMargin = tm
                    fullScreenBtn.layoutParams = params
                    DebugLog.debug("VideoCoverBaseHelper", "resetFullBtnTm")
                }
                fullScreenBtn.alpha = 1f
            }
        }
        // false means show: the right column and touch area become visible, and the pause icon
        // follows the player's paused state.
        setControlsVisible(false)
    }

    /**
     * While the video is under review, like, share and comment each show a toast and stop. All
     * other ids do nothing then, because the other branches are reached only when the status is 0.
     */
    final override fun onClick(v: View) {
        // 审核状态点击处理
        if (shortVideo.videoStatus != 0) {
            // Review-state gate. Each refused action has its own toast.
            if (v.id == R.id.nd_video_like_layout) {
                // 审核中点赞提示
                ToastHelper.showToast(activity, "作品正在审核中，暂不支持点赞")
                return
            } else if (v.id == R.id.nd_video_share_layout) {
                // 审核中分享提示
                ToastHelper.showToast(activity, "作品正在审核中，暂不支持分享")
                return
            } else if (v.id == R.id.nd_video_comment_layout) {
                // 审核中评论提示
                ToastHelper.showToast(activity, "作品正在审核中，暂不支持评论")
                return
            }
        } else if (v.id == R.id.nd_video_like_layout) {
            // 点赞
            val allowLike = shortVideo.allowLike
            // Taps on like are ignored for videos that do not allow likes. Otherwise login comes
            // first.
            if (allowLike) {
                requestLogin(object : ContinuationCallback {
                    override fun onSuccess() {
                        // The pingback reads hasLiked before submitLike runs, so it names the
                        // action being taken: cancel when the video is already liked.
                        PlayerHelper.sendClickPingback(shortVideo, resolvePlayState(), "bofangqi", if (shortVideo.hasLiked) "cancel_likes_click" else "likes_click")
                        if (likeHelper != null) {
                            likeHelper.submitLike()
                        }
                    }
                })
            }
        } else if (v.id == R.id.nd_video_holder_follow_user) {
            //是否关注作者
            requestLogin(object : ContinuationCallback {
                override fun onSuccess() {
                    PlayerHelper.sendClickPingback(shortVideo, resolvePlayState(), "bofangqi", "follow")
                    val binder = followHelper
                    if (binder != null) {
                        // An existing follow goes through a confirm dialog.
                        // CancelFollowClickListener receives this holder and the dialog. Without a
                        // follow, the request is sent straight away with FollowCallback wrapping
                        // the binder.
                        if (shortVideo.hasFollowed) {
                            val hostActivity = activity
                            if (hostActivity != null && !hostActivity.isFinishing) {
                                val dialog = Dialog(hostActivity, R.style.CustomDialog)
                                val contentView = hostActivity.layoutInflater.inflate(R.layout.dialog_unfollow_confirm, null)
                                dialog.setContentView(contentView, ViewGroup.LayoutParams(DensityUtils.dpToPxWithContext(hostActivity, 270f), ViewGroup.LayoutParams.WRAP_CONTENT))
                                val window = dialog.window
                                if (window != null) {
                                    window.setBackgroundDrawableResource(android.R.color.transparent)
                                }
                                val cancelButton = contentView.findViewById<TextView>(R.id.dialog_unfollow_cancel)
                                val confirmButton = contentView.findViewById<TextView>(R.id.dialog_unfollow_confirm)
                                cancelButton.setOnClickListener(DismissDialogClickListener(dialog))
                                confirmButton.setOnClickListener(CancelFollowClickListener(this@VideoPlayerMainHolder, dialog))
                                dialog.show()
                            }
                        } else {
                            val params = FollowHelper.FollowParams(
                                    shortVideo.uploader.toString(),
                                    shortVideo.userNick,
                                    pageKey)
                            // init is called on FollowHelper before each follow request in this
                            // path.
                            FollowHelper.init()
                            FollowHelper.follow(
                                    shortVideo.uploader.toString(),
                                    params,
                                    false,
                                    FollowCallback(binder)
                            )
                        }
                    }
                }
            })
        } else if (v.id == R.id.nd_video_share_layout) {
            // 分享
            onVisibilityChanged(false)
        } else if (v.id == R.id.nd_video_holder_user_icon || v.id == R.id.nd_video_holder_user_name) {
            // 头像 / 昵称，点击进入作者主页
            PlayerHelper.sendClickPingback(shortVideo, resolvePlayState(), "bofangqi", if (v.id == R.id.nd_video_holder_user_icon) "profile" else "name")
            val dataManager = dataManager
            // On the user's own works list, the album id "my_page_production" makes avatar and
            // name taps finish the activity and return to it, instead of opening the profile
            // again.
            if (dataManager != null && TextUtils.equals(dataManager.getAlbumId(), "my_page_production")) {
                // 如果是我的主页-投稿页面，点击头像/昵称时finish当前Activity，而不是跳转到新的Activity
                val hostActivity = activity
                if (hostActivity != null && !hostActivity.isFinishing) {
                    hostActivity.finish()
                }
            } else {
                // 其他情况，跳转到作者主页
                val ctx = v.context
                // The profile is opened through the router with the uploader id and showBack set
                // to "1".
                ActivityRouter.getInstance().start(ctx, RegistryJsonBuilder(113, 1).addBizParams("uid", shortVideo.uploader.toString()).addBizParams("showBack", "1").build())
            }
        } else if (v.id == R.id.nd_video_comment_layout) {
            // With no comments yet, the tap goes straight to the send panel. With comments, the
            // list panel opens instead, and the pingback records which of the two happened.
            PlayerHelper.sendClickPingback(shortVideo, resolvePlayState(), "bofangqi", if (shortVideo.commentCount > 0) "click_comment" else "publish_comment")
            if (shortVideo.commentCount <= 0) {
                showSendPanel()
            } else {
                // The panel is created once and cached until onPlayRequested clears it. The
                // dismiss listener brings the pause icon back, as in showCommentPanelFromJson.
                if (commentPanel == null) {
                    val panel = BasePortraitViewPanel()
                    commentPanel = panel
                    panel.panelHost = listAdapter
                    panel.playerId = listAdapter.layerType
                    panel.videoReady = videoReady
                    val args = Bundle()
                    args.putBoolean("video_page_only_hidde_fragment_key", true) // 设置只隐藏fragment
                    commentPanel!!.setArguments(args)
                    commentPanel!!.dismissListener = object : CommentPanelDismissListener {
                        override fun onDismiss() {
                            // 如果是暂停状态，显示播放按钮
                            if (coverHelper != null && videoPresenter.isPaused()) {
                                coverHelper.showVideoPauseIcon()
                            }
                        }
                    }
                }
                // The fragment is rebuilt when the cached one belongs to another tvId, so the list
                // never shows the previous video's comments.
                if (commentFragment == null || lastCommentTvId != shortVideo.tvId) {
                    lastCommentTvId = shortVideo.tvId
                    commentFragment = createCommentFragment("")
                }
                commentPanel!!.childPanel = commentFragment
                commentPanel!!.show(activity.supportFragmentManager, "commentPanel")
                // 评论弹窗，隐藏暂停图标
                if (coverHelper != null) {
                    coverHelper.hideVideoPauseIcon()
                }
            }
        } else if (v.id == R.id.nd_video_holder_bottom_comment_layout) {
            showSendPanel()
        }
    }

    /**
     * Attaches this page to the player and to the global state observers. It is paired with
     * onStopPlayback, which undoes each step using the same listener objects and scope keys.
     */
    override fun onRecycle() {
        val presenter = videoPresenter
        if (presenter != null) {
            // The player listener is added here and removed in onStopPlayback through the
            // presenter's listener holder.
            presenter.addVideoViewListener(mPlayerListener)
            val helper = presenter.statisticsHelper
            if (helper != null) {
                @Suppress("UNCHECKED_CAST")
                val set = helper.context as CopyOnWriteArraySet<Any?>
                // The long-press listener is added to the presenter's statistics set, typed as a
                // CopyOnWriteArraySet, only if it is absent.
                if (!set.contains(mLongPressListener)) {
                    set.add(mLongPressListener)
                }
            }
        }

        // 保证 Observer 与 Holder 始终绑定
        if (likeHelper != null && shortVideo.allowLike && likeHelper.video != null) {
            // The like observer is registered only under the same three conditions onStopPlayback
            // checks before clearing it, so registration and clearing match.
            val helper = likeHelper
            FavViewHolderObserver.observeGlobal(likeHelper.hashCode().toString()) { event ->
                // Only events for the video this helper shows apply (as FollowStateListener does
                // for the uploader); the like state and count then follow the event.
                val video = helper.video
                if (video != null && event.videoId == video.tvId.toString()) {
                    video.hasLiked = event.isLiked
                    video.likeCount = event.likeCount
                    helper.updateLikeIcon()
                    helper.updateLikeCount()
                }
            }
        }
        val binder = followHelper
        if (binder != null) {
            // Follow events go to a FollowStateListener built around the binder, under a scope
            // keyed by the binder's hashCode.
            val followListener = FollowStateListener(binder)
            FollowViewHolderObserver.observeGlobal(binder.hashCode().toString()) { event ->
                followListener.invoke(event)
            }
        }
    }

    final override fun onDetach() {
        if (coverHelper != null) {
            coverHelper.showCover()
        }
    }

    /**
     * Opens the share dialog. visible true gives "more" mode (from the long-press middle area) and
     * false gives share mode (from the share button). It does nothing unless this page's video is
     * the current one, or while a share dialog is already showing.
     */
    final override fun onVisibilityChanged(visible: Boolean) {
        if (shortVideo.tvId != PlayerSession.getOrCreate(listAdapter.layerType).startTime) {
            return
        }
        if (shareDialogShowing) {
            return
        }
        shareDialogShowing = true
        PlayerHelper.sendClickPingback(shortVideo, resolvePlayState(), "bofangqi", if (visible) "more" else "share")
        val video = shortVideo
        val shareDialog = ShareDialogFragment()
        shareDialog.videoItem = video
        // isHorizontal takes videoReady and sourceId takes the adapter's layer type. The
        // dataManager receives share events.
        shareDialog.isMoreMode = visible
        shareDialog.isHorizontal = videoReady
        val adapter = listAdapter
        shareDialog.sourceId = adapter.layerType
        shareDialog.hostActivity = adapter.activity
        shareDialog.shareListener = dataManager
        // On dismiss the guard is cleared and the fragment is removed, allowing state loss, so the
        // next tap can open a fresh dialog.
        shareDialog.dismissListener = DialogInterface.OnDismissListener {
            shareDialogShowing = false
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.remove(shareDialog)
            transaction.commitAllowingStateLoss()
        }
        shareDialog.show(activity.supportFragmentManager, "shareDialog")
    }

    /**
     * Undoes onRecycle: it removes the player and long-press listeners from the presenter and
     * clears both observer scopes, so a page that has left the screen stops receiving player and
     * like/follow events.
     */
    final override fun onStopPlayback() {
        val presenter = videoPresenter
        if (presenter != null) {
            val holder = presenter.listenerHolder
            if (holder != null) {
                val listeners = holder.listeners
                if (listeners.contains(mPlayerListener)) {
                    listeners.remove(mPlayerListener)
                }
            }
            val helper = presenter.statisticsHelper
            if (helper != null) {
                @Suppress("UNCHECKED_CAST")
                val set = helper.context as CopyOnWriteArraySet<Any?>
                if (set.contains(mLongPressListener)) {
                    set.remove(mLongPressListener)
                }
            }
        }

        // 解绑 Observer 与 Holder
        if (likeHelper != null && shortVideo.allowLike && likeHelper.video != null) {
            // The like scope is cleared under the same conditions under which onRecycle registered
            // it.
            FavViewHolderObserver.clearByScope(likeHelper.hashCode().toString())
        }
        val binder = followHelper
        if (binder != null) {
            FollowViewHolderObserver.clearByScope(binder.hashCode().toString())
        }
    }

    final override fun onItemSelected(item: Item?) {
        if (coverHelper != null && shortVideo != null) {
            coverHelper.updateCoverLayout()
        }
    }

    /**
     * Sets the cover image to the given pixel width and leaves its height rules unchanged.
     */
    final override fun onProgressChanged2(width: Int) {
        if (coverHelper != null) {
            val img = coverHelper.coverImage
            if (img != null) {
                val layoutParams = img.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = width
                img.layoutParams = layoutParams
            }
        }
    }

    /**
     * percent is applied as alpha to the overlay views, from 0 (transparent) to 1 (opaque). For
     * example, 0.3 leaves them at 30 percent opacity.
     */
    override fun onSeekProgress(percent: Float, active: Boolean) {
        // The right column is faded only for approved videos, so the 0.5 review dimming set in
        // bindItem is kept.
        if (shortVideo.videoStatus == 0) {
            rightSlideLayout.alpha = percent
        }
        if (coverHelper != null) {
            val fullScreenButton = coverHelper.fullScreenButton
            if (fullScreenButton != null) {
                fullScreenButton.alpha = percent
            }
        }
        metaLayout.alpha = percent
        touchArea.alpha = percent
        val bottomCommentBar = bottomCommentLayout
        if (bottomCommentBar != null) {
            bottomCommentBar.alpha = percent
        }
    }

    /**
     * true hides the right column and touch area and hides the pause icon. false shows them and
     * shows the pause icon only if the player is paused.
     */
    open fun setControlsVisible(show: Boolean) {
        // 右侧滑动组
        rightSlideLayout.visibility = if (show) View.INVISIBLE else View.VISIBLE
        // 全屏切换按钮
        if (shortVideo.showFullScreenBtn()) {
            // The full-screen button is changed only for items that offer it. Its visibility is
            // the opposite of the argument.
            coverHelper.updateFullScreenButton(!show)
        }
        // 底部功能区
        touchArea.visibility = if (show) View.INVISIBLE else View.VISIBLE
        // 暂停图标需要判断是否为暂停状态
        if (coverHelper != null) {
            if (show) {
                coverHelper.hideVideoPauseIcon()
            } else {
                // 判断是否为暂停状态
                val presenter = videoPresenter
                if (presenter != null && presenter.isPaused()) {
                    coverHelper.showVideoPauseIcon()
                }
            }
        }
    }

    /**
     * Hides or shows the right column, the full-screen button and the meta block together. Long
     * press and seek dragging use it to clear the view.
     */
    open fun setPlaybackControlsHidden(hide: Boolean) {
        rightSlideLayout.visibility = if (hide) View.INVISIBLE else View.VISIBLE
        if (shortVideo.showFullScreenBtn()) {
            coverHelper.updateFullScreenButton(!hide)
        }
        metaLayout.visibility = if (hide) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Holds a strong reference to the holder and is handed to the comment fragment by
     * createCommentFragment.
     */
    class CommentCallbackRef(@JvmField val holder: VideoPlayerMainHolder) {
    }

    /**
     * Binds the views by id, where the nullable ones may be absent from the layout. It then moves
     * the top container below the status bar, wires the like, follow and cover helpers, and
     * installs the seek bar drag handling.
     */
    init {
        titleScroll = view.findViewById(R.id.nd_video_holder_title_sv)
        topContainer = view.findViewById(R.id.nd_player_top_container)
        reviewTipsLayout = view.findViewById(R.id.nd_video_review_status_tips_layout)
        bottomShadow = view.findViewById(R.id.nd_video_holder_bottom_shadow)
        reviewTipsIcon = view.findViewById(R.id.nd_video_review_status_tips_icon)
        reviewTipsText = view.findViewById(R.id.nd_video_review_status_tips)
        tvVideoTag = view.findViewById(R.id.nd_video_holder_video_tag)
        titleText = view.findViewById(R.id.nd_video_holder_title)
        shareLayout = view.findViewById(R.id.nd_video_share_layout)
        followText = view.findViewById(R.id.nd_video_holder_follow_user)
        userLayout = view.findViewById(R.id.nd_video_holder_user_layout)
        userIcon = view.findViewById(R.id.nd_video_holder_user_icon)
        userNameText = view.findViewById(R.id.nd_video_holder_user_name)
        tvAiFlag = view.findViewById(R.id.nd_video_holder_ai_flag)
        layoutLike = view.findViewById(R.id.nd_video_like_layout)
        val ivLike: ImageView = view.findViewById(R.id.nd_video_like_iv)
        val tvLike: TextView = view.findViewById(R.id.nd_video_like_tv)
        tvShareCount = view.findViewById(R.id.nd_video_share_tv)
        commentCountText = view.findViewById(R.id.nd_video_comment_tv)
        titleExpandText = view.findViewById(R.id.nd_video_holder_title_expand)
        progressBar = view.findViewById(R.id.nd_short_video_seekbar)
        bottomCommentLayout = view.findViewById(R.id.nd_video_holder_bottom_comment_layout)
        ivBottomCommentAvatar = view.findViewById(R.id.nd_video_holder_bottom_comment_avatar)
        tvBottomCommentHint = view.findViewById(R.id.nd_video_holder_bottom_comment_hint)
        touchArea = view.findViewById(R.id.nd_video_progress_layout)
        metaLayout = view.findViewById(R.id.nd_video_holder_meta_layout)
        rightSlideLayout = view.findViewById(R.id.nd_video_item_right_slide_layout)
        goldenRewardLayout = view.findViewById(R.id.nd_video_holder_golden_reward_layout)
        goldenRewardText = view.findViewById(R.id.nd_video_holder_golden_reward_text)
        goldenRewardLeftIcon = view.findViewById(R.id.nd_video_holder_golden_reward_left_icon)
        goldenRewardRightIcon = view.findViewById(R.id.nd_video_holder_golden_reward_right_icon)
        (topContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin = PlayerTools.getStatusBarHeight(activity)
        // The top margin set to the status bar height only takes effect after this layout request.
        topContainer.requestLayout()
        // The like controller gets the activity, this page's root as the container for like
        // animations, and the icon and count views found above.
        val like = LikeController()
        like.activity = activity
        like.container = view as ViewGroup
        like.likeCountView = tvLike
        like.likeIconView = ivLike
        like.pingbackId = pageKey
        likeHelper = like
        // No follow binder is made when the layout has no follow button.
        if (followText != null) {
            followHelper = FollowButtonBinder(followText)
        }
        // The cover helper gets the player state and fragment activity passed to the constructor.
        coverHelper = VideoCoverPlayHelper(playerState, view, fragmentActivity)
        progressBar.progress = 0
        // Added as an extra listener on the bar. The bar itself handles the drag, and this
        // listener adds the preview, pingbacks and the player seek.
        progressBar.setExtraOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags update the preview. Progress set by onProgressChanged does not
                // open or move it.
                if (fromUser) {
                    // 更新预览
                    val progressHelper = this@VideoPlayerMainHolder.getProgressHelper()
                    val helper = progressHelper.previewController
                    if (helper != null) {
                        helper.setSize(progress, progressHelper.currentPositionSec)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                DebugLog.debug("VideoPlayerMainHolder", "onStartTrackingTouch")
                val bar = progressBar
                startProgress = seekBar.progress

                // 进度条UI设置
                if (!isSeekDragging) {
                    // The drag UI is set up only on the first start of a drag: controls hidden,
                    // seek thumb, expanded bar, and the start position taken.
                    setPlaybackControlsHidden(true)
                    if (bar != null) {
                        bar.setThumb(ContextCompat.getDrawable(bar.context, R.drawable.nd_video_seekbar_seek_thumb_drawable))
                        setSeekBarExpandProgressAndOffset(true)
                        seekStartPosition = bar.progress.toLong()
                    }
                }
                // Set before the preview opens, so player ticks stop moving the bar as the preview
                // appears.
                isSeekDragging = true
                val duration = resolveDuration()
                // startProgress and the resolved duration place the preview. It is shown on every
                // start call.
                getProgressHelper().showPreview(touchArea, startProgress, duration, bar.longVideo) // 显示预览
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                DebugLog.debug("VideoPlayerMainHolder", "onStopTrackingTouch")
                val presenter = videoPresenter
                if (isSeekDragging) {
                    val progress = seekBar.progress
                    if (presenter != null && presenter.videoView != null) {
                        val onPaused = presenter.getCurrentState().isOnPaused
                        // A paused video first resumes loading, then seeks, then is started, so
                        // releasing a drag on a paused video plays it from the new point.
                        if (onPaused) {
                            val bodyModel = presenter.getPlayerModel()
                            if (bodyModel != null) {
                                val videoView = (bodyModel as VideoPlayerModel).qyVideoView
                                if (videoView != null) {
                                    videoView.resumeLoad()
                                }
                            }
                        }
                        // The bar's progress is passed as the seek target. In portrait this is in
                        // the same unit as the duration set as the bar max.
                        presenter.seekTo(progress.toLong())
                        if (onPaused) {
                            val videoView = presenter.getVideoView()
                            if (videoView != null) {
                                videoView.start()
                            }
                        }
                    }

                    val progressHelper = getProgressHelper()

                    // 处理预览
                    val helper = progressHelper.previewController
                    // The preview is closed only if it is open. Releasing a drag without a preview
                    // skips this step.
                    if (helper != null && helper.isOpen) {
                        // 关闭预览
                        val controller = progressHelper.previewController
                        if (controller != null) {
                            controller.close()
                        }
                        PlayerCounter.getOrCreate(progressHelper.playerId)
                    }
                    val bar = progressBar
                    if (bar != null) {
                        bar.thumb = ContextCompat.getDrawable(bar.context, R.drawable.nd_seekbar_thumb_drawable_a)
                        setSeekBarExpandProgressAndOffset(false)

                        // seekbar 拖动上报
                        val isForward = (bar.progress - seekStartPosition) > 0
                        // Equal start and end count as backward. For example, a drag from 30000 to
                        // 45000 sends ply_wqtd, and a drag from 30000 to 30000 sends ply_whtd.
                        val action = if (isForward) "ply_wqtd" else "ply_whtd"
                        PlayerHelper.sendClickPingback(shortVideo, resolvePlayState(), "bofangqi", action)
                    }
                    setPlaybackControlsHidden(false)
                    // Cleared last, after the UI is restored, so onProgressChanged takes over the
                    // bar only once the drag is fully finished.
                    isSeekDragging = false
                }
            }
        })
        // The comment button has no field, so it gets this holder's onClick here, once, and does
        // not get it again on each bind.
        view.findViewById<View>(R.id.nd_video_comment_layout).setOnClickListener(this)
    }
}
