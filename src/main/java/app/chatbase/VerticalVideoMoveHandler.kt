/*
 * Resizes and repositions the portrait video as a comment panel is dragged, turning each drag
 * distance into a visible panel height, a video height, a status-bar top margin and a top-margin
 * percentage in the player's control config. setScale is the entry point, and setOffset forwards
 * to it. It refreshes panelHeight through getSurfaceWidth, sorts the drag into state 3, 4 or 5,
 * and then takes either the inline vertical-video path or changeHorizontalVideoHeight, depending
 * on the session count and ad state. Both paths then update the anchor mask layer and, when
 * animated, refresh the shared view-holder reference held in VerticalMoveContext. State changes
 * reach the comment presenter through updateVerticalVideoState, while setMode and setOrientation
 * only store sizes that later calls fold in.
 */
package app.chatbase

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.display.ScreenUtils2
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig
import com.iqiyi.videoview.player.VideoPlayerPresenter
import com.iqiyi.videoview.util.PlayTools
import com.iqiyi.videoview.util.ViewUtils2
import debug.DebugLog
import kotlin.math.absoluteValue
import player.control.PlayerHost
import player.control.PlayerState
import player.stats.TallaRa
import player.stats.PlayerCounter
import player.stats.PlayerSession
import statusbar.StatusBarHelper
import video.holder.VideoViewHolder

class VerticalVideoMoveHandler(
    private val videoContext: PlayerState,
    private val callback: VerticalMoveContext,
) : SurfaceController {
    /**
     * Starts at -1, which no computed state (3, 4 or 5) equals, so the first setScale always
     * counts as a state change; both change checks in setScale read the old value, which is
     * overwritten only at the end.
     */
    private var lastMoveState: Int = -1
    /**
     * Full panel height in pixels; setMode sets it, but every setScale overwrites it from
     * getSurfaceWidth, which may also add the pending bottom padding.
     */
    private var panelHeight = 0

    /**
     * Pending padding from setOrientation; getSurfaceWidth adds it to panelHeight once and then
     * clears it.
     */
    private var panelPaddingBottom = 0

    /**
     * Refreshed on each setScale; changeHorizontalVideoHeight also reads it, so before the first
     * setScale it is 0 and no status-bar top margin is applied.
     */
    private var statusBarHeight = 0

    /**
     * Kotlin lazy reads playerInstance once on first access and keeps that value, null included,
     * for the handler's lifetime.
     */
    private val playerLazy = lazy { videoContext.playerInstance }

    private val commentPanelLazy = lazy { callback.commentController }

    private fun getPlayer(): PlayerHost? = playerLazy.value

    override fun setMode(pixels: Int) {
        panelHeight = pixels
    }

    override fun setScale(
        distance: Float,
        moveDirection: Int,
        extraOffset: Int
    ) {
        val activity = videoContext.activity
        val hostActivity = videoContext.activity
        val layerType = videoContext.layerType
        // Skipped in landscape or when the screen is wider than tall, which leaves panelHeight and
        // every stored state unchanged.
        if (PlayTools.isLandscape(activity) || ScreenUtils2.getScreenHeight(hostActivity) < ScreenUtils2.getScreenWidth(
                hostActivity
            )) {
            return
        }
        // Called partly for its side effect: any padding stored by setOrientation is folded into
        // panelHeight here.
        panelHeight = getSurfaceWidth()
        statusBarHeight = ViewUtils2.getStatusBarHeight(hostActivity)
        if (DebugLog.enabled) {
            DebugLog.debugFormat(TAG, "CommentPanelScroll: ", "distance = ", distance)
            when (moveDirection) {
                18 -> DebugLog.debugFormat(
                    TAG,
                    "CommentPanelScroll: ", "moveDirection = MOVE_DOWN"
                )

                17 -> DebugLog.debugFormat(
                    TAG,
                    "CommentPanelScroll: ", "moveDirection = MOVE_UP"
                )
            }
        }
        // Without a player or video view nothing further runs, not even the state bookkeeping at
        // the end.
        val videoView = getPlayer()?.getVideoView() ?: return
        // 面板处于顶部状态时继续上滑不再调整视频
        val animated = TallaRa.getOrCreate(layerType).lastState != 3 || moveDirection != 17

        val currentMoveState = PlayerSession.getOrCreate(layerType).count
        // Matches are exact float comparisons. A distance equal to panelHeight leaves no visible
        // panel (4), 0 leaves it fully visible (3) and anything else is 5; with panelHeight 1200,
        // 1200 gives 4, 0 gives 3 and 450 gives 5. The panelHeight branch is tested first, so with
        // panelHeight 0 a distance of 0 yields 4.
        val moveState = when (distance) {
            panelHeight.toFloat() -> {
                4
            }

            0f -> {
                3
            }

            else -> {
                5
            }
        }
        // TallaRa's lastState is written only for animated moves, and it is the value the animated
        // test reads on the next call.
        if (moveState != lastMoveState) {
            if (animated) {
                TallaRa.getOrCreate(layerType).lastState = moveState
            }
        }
        // Only session count 2 with no ad showing takes the inline path below; ads and every other
        // count go through changeHorizontalVideoHeight.
        if (currentMoveState == 2) {
            if (TallaRa.getOrCreate(layerType).adShowing) {
                changeHorizontalVideoHeight(distance, animated)
            } else if (getPlayer()?.isAdShowing() == true) {
                changeHorizontalVideoHeight(distance, animated)
            } else {
                val displayHeight = panelHeight
                val surfaceHeight = PlayerCounter.getOrCreate(layerType).resolveId(videoContext)
                val contentViewHeight = getContentViewHeight()
                // Example: panelHeight 1200 and distance 300 give a visible height of 900 and a
                // ratio of 0.75; with an 80 px status bar its share is 60.
                val panelVisibleHeight =
                    (displayHeight - distance.absoluteValue).coerceAtLeast(0f)
                val visibleRatio =
                    if (displayHeight > 0) panelVisibleHeight / displayHeight else 0f
                val statusBarPercentHeight = statusBarHeight * visibleRatio

                // While the visible panel fits in the space left under the surface, the video
                // keeps the resolved surface height; beyond that it shrinks to what remains. With
                // content 2200, surface 1600, visible 900 and share 60, 900 > 600, so the height
                // is 2200 − 900 − 60 = 1240.
                val resolvedHeight = if (panelVisibleHeight <= contentViewHeight - surfaceHeight) {
                    surfaceHeight
                } else {
                    (contentViewHeight - panelVisibleHeight - statusBarPercentHeight).toInt()
                }

                val topPercent0 = PlayerSession.getOrCreate(layerType).volume
                // Moves linearly from the session's stored percentage at ratio 0 to 0.5 at ratio
                // 1; a stored 0.3 and ratio 0.75 give 0.75 × 0.2 + 0.3 = 0.45.
                val videoTopMarginPercentage =
                    visibleRatio * ((0.5f) - topPercent0) + topPercent0
                if (animated) {
                    TallaRa.getOrCreate(layerType)
                    // The container takes a top margin equal to the status-bar share and the new
                    // height; a separate watermark container gets the same margin so both stay
                    // aligned.
                    videoView.getParentView()?.let { container ->
                        val base = container.getLayoutParams()
                        if (statusBarHeight > 0) {
                            if (base is ViewGroup.MarginLayoutParams) {
                                base.topMargin = statusBarPercentHeight.toInt()
                            }
                        }
                        base.height = resolvedHeight

                        if (statusBarHeight > 0) {
                            videoView.getWaterMarkParentView()
                                ?.let { markerContainer ->
                                    if (markerContainer != videoView.getParentView()) {
                                        markerContainer.getLayoutParams()
                                            .let { markerParams ->
                                                if (markerParams is ViewGroup.MarginLayoutParams) {
                                                    markerParams.topMargin = statusBarPercentHeight.toInt()
                                                }
                                                markerContainer.setLayoutParams(markerParams)
                                            }
                                    }
                                }
                        }

                        // Writing the mutated params back is what makes the container apply the
                        // new margin and height.
                        container.setLayoutParams(base)
                    }

                    // The current control config and player config are copied, so only the
                    // top-margin percentage changes before the new config is set and the resize is
                    // requested.
                    val anchorBuilder = QYPlayerControlConfig.Builder()
                        .copyFrom(videoView.getPlayerConfig().getControlConfig())
                        .topMarginPercentage(videoTopMarginPercentage)

                    val updatedConfig = QYPlayerConfig.Builder()
                        .copyFrom(videoView.getPlayerConfig())
                        .controlConfig(anchorBuilder.build())
                        .build()

                    videoView.setQYPlayerConfig(updatedConfig)

                    videoView.doChangeVideoSize(
                        ScreenUtils2.getScreenWidth(hostActivity),
                        resolvedHeight,
                        1,
                        400
                    )

                }

                // Runs even when not animated, so the mask follows the computed height plus the
                // status-bar share.
                updateMaskLayerHeight(resolvedHeight + statusBarPercentHeight.toInt())
                if (animated) {
                    // With displayHeight 0 this is NaN (distance 0) or infinity; NaN passes the
                    // check below because every comparison with NaN is false.
                    val ratio = distance.absoluteValue / displayHeight
                    val videoContext = callback.videoContext
                    val playerLayer = callback.playerLayer
                    val cachedHolder = callback.cachedHolder
                    val commentController = callback.commentController
                    if (!(ratio < 0)) {
                        if (commentController.getCurrentItem() != null) {
                            if (playerLayer != null && !playerLayer.isAdShowing()) {
                                // The shared holder is refreshed at both ends of the drag (ratio 0
                                // or at least 1) and is filled whenever it is still empty.
                                if (ratio == 0f || ratio >= 1.0f) {
                                    cachedHolder.element = commentController.getPlayerDelegate()
                                }

                                if (cachedHolder.element == null) {
                                    cachedHolder.element = commentController.getPlayerDelegate()

                                }

                                PlayerCounter.getOrCreate(videoContext.layerType)
                                PlayerCounter.getOrCreate(videoContext.layerType)
                            }
                        } else if (ratio >= 1.0f) {
                            val currentPosition = commentController.currentPosition
                            if (currentPosition > 0) {
                                commentController.fragment.recyclerView
                                    ?.findViewHolderForAdapterPosition(currentPosition - 1) as VideoViewHolder?
                            }

                        }
                    }
                }

                if (DebugLog.enabled) {
                    DebugLog.infoFormat(
                        TAG,
                        "changeVideoHeightOfVerticalVideo: ",
                        resolvedHeight.toString(),
                        " contentViewHeight =,",
                        contentViewHeight,
                        " panelVisibleHeight=",
                        panelVisibleHeight,
                        " statusBarPercentHeight=",
                        statusBarPercentHeight,
                        ", topMargin = ",
                        (videoView.getParentView().getLayoutParams() as? ViewGroup.MarginLayoutParams)?.topMargin,
                        ", bottomMargin = ",
                        (videoView.getParentView().getLayoutParams() as? ViewGroup.MarginLayoutParams)?.bottomMargin,
                        ", paddingBottom = ",
                        videoView.getParentView().getPaddingBottom()
                    )
                    DebugLog.infoFormat(
                        TAG,
                        "videoTopMarginPercentage: ",
                        videoTopMarginPercentage
                    )
                }
            }
        } else {
            changeHorizontalVideoHeight(distance, animated)
        }
        // lastMoveState changes only here, after all work for this step, so this check and the
        // earlier one compare against the same previous state.
        if (moveState != lastMoveState) {
            lastMoveState = moveState
            // State 4 (no visible panel) returns the mask to full height and unlocks the comment
            // panel if the screen is still portrait.
            if (moveState == 4) {
                restoreMaskLayerHeight()
                if (!PlayTools.isLandscape(hostActivity)) {
                    commentPanelLazy.value?.setLocked(false)
                }
            }
            // Presenter callbacks run only for animated moves, although lastMoveState advances
            // either way.
            if (animated) {
                updateVerticalVideoState(lastMoveState)
            }
        }
    }


    override fun setOffset(
        distance: Float,
        moveDirection: Int
    ) {
        // Forwards with an extra offset of 0.
        setScale(distance, moveDirection, 0)
    }

    /**
     * Stores bottom padding, which getSurfaceWidth adds to panelHeight the next time both are
     * positive.
     */
    override fun setOrientation(paddingBottom: Int) {
        this.panelPaddingBottom = paddingBottom
        DebugLog.debug(TAG, "setPanelPaddingBottom = $paddingBottom")
    }


    /**
     * Reports the player's surface height, or 0 when there is no player.
     */
    override fun getSurfaceHeight(): Int {
        val currentBase = getPlayer()
        return (currentBase?.getSurfaceHeight() ?: return 0)
    }

    override fun setVisibility(visibility: Int) {
    }

    /**
     * Returns the panel height, folding in any pending padding once: panelHeight 1200 and padding
     * 100 give 1300, and the padding is cleared so later calls do not add it again. Without a
     * panel height it returns 0 for a finishing or destroyed activity, and otherwise estimates the
     * space below a 16:9 video.
     */
    override fun getSurfaceWidth(): Int {
        val activity: Activity = videoContext.activity
        if (panelHeight > 0 && panelPaddingBottom > 0) {
            panelHeight += panelPaddingBottom
            panelPaddingBottom = 0
        }
        return if (panelHeight > 0) {
            panelHeight
        } else if (activity.isFinishing || activity.isDestroyed) {
            0
        } else {
            // Example: screen 2400×1080, navigation bar 120, status bar 80: 1080 / 16 × 9 = 607.5,
            // so 2400 − 80 − 120 − 607.5 + 0.5 = 1593 after truncation. The estimate is returned
            // but not stored in panelHeight.
            val navBarHeight =
                if (ScreenUtils2.hasNavigationBar(activity)) ScreenUtils2.getNavigationBarHeight(
                    activity
                ) else 0
            val statusBarHeight =
                if (StatusBarHelper.isEnabled()) ViewUtils2.getStatusBarHeight(
                    activity
                ) else 0
            (ScreenUtils2.getScreenHeight(activity)
                - statusBarHeight
                - navBarHeight
                - ScreenUtils2.getScreenWidth(activity) / 16f * 9f + 0.5f).toInt()
        }
    }

    /**
     * Only the mask height is restored; panelHeight, padding and lastMoveState keep their values.
     */
    override fun reset() {
        restoreMaskLayerHeight()
    }

    /**
     * 更新竖视频蒙层高度
     *
     * @param videoHeight 蒙层高度
     */
    private fun updateMaskLayerHeight(videoHeight: Int) {
        // While an ad shows, the mask is left as it is.
        if (getPlayer()?.isAdShowing() == true) {
            return
        }

        // The nested checks below continue only when the type is 27, 3, 37 or 11; a null type or
        // any other value restores full height and returns.
        var type: Int? = null
        getPlayer()?.let { type = it.getCurrentMaskLayerType() }

        // 只有这几种蒙层类型跟随视频高度，其余恢复默认高度
        if (type == null || type != 27) {
            if (type == null || type != 3) {
                if (type == null || type != 37) {
                    if (type == null || type != 11) {
                        restoreMaskLayerHeight()
                        return
                    }
                }
            }
        }
        if (type == 27) {
            PlayerSession.getOrCreate(videoContext.layerType)
        }

        // When isPlaying() is not true, the mask goes back to full height instead of following
        // the video.
        if (getPlayer()?.isPlaying() != true) {
            restoreMaskLayerHeight()
            return
        }
        // The overlay's params receive the requested height and are written back; if the overlay
        // has no params, nothing changes.
        getPlayer()?.getQiyiVideoView()?.getAnchorMaskLayerOverlying()?.let {
            val flayoutParams = it.getLayoutParams() ?: return
            flayoutParams.height = videoHeight
            getPlayer()?.getQiyiVideoView()?.getAnchorMaskLayerOverlying()?.setLayoutParams(flayoutParams)
        }
    }

    /**
     * 恢复竖视频蒙层高度
     */
    private fun restoreMaskLayerHeight() {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT; params are written back only when the height
        // differs, which avoids a needless layout request.
        val qiyiVideoView = getPlayer()?.getQiyiVideoView()?.getAnchorMaskLayerOverlying() ?: return
        val flayoutParams = qiyiVideoView.getLayoutParams() ?: return
        if (flayoutParams.height != -1) {
            flayoutParams.height = -1
            getPlayer()?.getQiyiVideoView()?.getAnchorMaskLayerOverlying()?.setLayoutParams(flayoutParams)
        }
    }

    /**
     * 获取内容区域的高度
     */
    private fun getContentViewHeight(): Int {
        val videoContext = videoContext
        // Uses the laid-out height of android.R.id.content and falls back to screen height minus
        // any navigation bar only when that view is absent; a content view not yet laid out yields
        // 0.
        val resolvedId = if (ScreenUtils2.hasNavigationBar(videoContext.activity)) ScreenUtils2.getNavigationBarHeight(videoContext.activity) else 0

        return videoContext.activity
            .findViewById<View>(android.R.id.content)
            ?.getHeight() ?: (ScreenUtils2.getScreenHeight(videoContext.activity) - resolvedId)
    }

    /**
     * 调节横版视频高度
     *
     * @param distance 上滑的距离
     */
    fun changeHorizontalVideoHeight(
        distance: Float,
        animated: Boolean,
    ) {
        // Returns without changes when there is no player or video view.
        val player = getPlayer() ?: return
        val videoView = player.getVideoView() ?: return
        val panelHeight = panelHeight
        val videoContext = videoContext
        val surfaceHeight = PlayerCounter.getOrCreate(videoContext.layerType).resolveId(videoContext)
        val contentViewHeight = getContentViewHeight()
        val panelVisibleHeight =
            (panelHeight - distance.absoluteValue).coerceAtLeast(minimumValue = 0f)

        val statusBarPercentHeight =
            if (panelHeight > 0) statusBarHeight * (panelVisibleHeight / panelHeight) else 0f
        // A positive stored percentage is used as it is; otherwise it is estimated from screen and
        // surface sizes.
        var videoTopMarginPercentage = if (PlayerSession.getOrCreate(videoContext.layerType).volume > 0) {

            PlayerSession.getOrCreate(videoContext.layerType).volume

        } else {
            // 未配置时按屏幕比例估算视频中心的位置
            PlayerCounter.getOrCreate(videoContext.layerType)
            // Example: screen 2400×1080, video surface height 608, resolved surface height 1600:
            // top = 0.362 × 2400 = 868.8; 1080 × 9 / 16 × 0.382 = 232.065 truncates to 232; adding
            // 304 gives 940.8, and 940.8 / 1600 ≈ 0.588.
            val top = (1 - 0.638f) * ScreenUtils2.getScreenHeight(videoContext.activity)
            PlayerSession.getOrCreate(videoContext.layerType)
            val playerBottom =
                top - (ScreenUtils2.getScreenWidth(videoContext.activity) * 9 / 16.0f * 0.382f).toInt() + videoView.getSurfaceHeight() * 0.5f
            playerBottom / surfaceHeight
        }

        // Same split as the vertical path, but the percentage moves toward 0.5 only once the panel
        // no longer fits: it gains (0.5 − p) × visible / panelHeight, so p 0.4 with 900 of 1200
        // visible gives 0.475.
        val resolvedHeight = if (panelVisibleHeight > contentViewHeight - surfaceHeight) {
            videoTopMarginPercentage =
                videoTopMarginPercentage + ((0.5f) - videoTopMarginPercentage) * panelVisibleHeight / panelHeight

            (contentViewHeight - panelVisibleHeight - statusBarPercentHeight).toInt()
        } else {
            surfaceHeight
        }
        // Unlike the vertical path, the container's height is not set here: the config is applied
        // first, then only the top margin changes, and the resize call carries the new height.
        if (animated) {
            TallaRa.getOrCreate(videoContext.layerType)
            val controlBuilder = QYPlayerControlConfig.Builder().copyFrom(videoView.getPlayerConfig().getControlConfig()).topMarginPercentage(videoTopMarginPercentage)
            val qyPlayerConfig = QYPlayerConfig.Builder().copyFrom(videoView.getPlayerConfig()).controlConfig(controlBuilder.build()).build()
            videoView.setQYPlayerConfig(qyPlayerConfig)

            if (statusBarHeight > 0) {
                videoView.getParentView()?.let {
                    it.getLayoutParams().let { layoutParams ->
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.topMargin = statusBarPercentHeight.toInt()
                        }
                        it.setLayoutParams(layoutParams)
                    }
                }
            }
            videoView.doChangeVideoSize(ScreenUtils2.getScreenWidth(videoContext.activity), resolvedHeight, 1, 400)
        }

        updateMaskLayerHeight(resolvedHeight + statusBarPercentHeight.toInt())
        if (animated) {
            // Same holder refresh rules as in setScale, including the NaN and infinity cases when
            // panelHeight is 0.
            val ratio = distance.absoluteValue / panelHeight
            val videoContext = callback.videoContext
            val playerLayer = callback.playerLayer
            val cachedHolder = callback.cachedHolder
            val commentController = callback.commentController
            if (!(ratio < 0)) {
                if (commentController.getCurrentItem() != null) {
                    if (playerLayer != null && !playerLayer.isAdShowing()) {
                        if (ratio == 0f || ratio >= 1.0f) {
                            cachedHolder.element = commentController.getPlayerDelegate()
                        }

                        if (cachedHolder.element == null) {
                            cachedHolder.element = commentController.getPlayerDelegate()
                        }

                        PlayerCounter.getOrCreate(videoContext.layerType)
                        PlayerCounter.getOrCreate(videoContext.layerType)
                    }
                } else if (ratio >= 1.0f) {
                    val currentPosition = commentController.currentPosition
                    if (currentPosition > 0) {
                        commentController.fragment.recyclerView
                            ?.findViewHolderForAdapterPosition(currentPosition - 1) as VideoViewHolder?
                    }
                }
            }
        }
        if (DebugLog.enabled) {
            DebugLog.infoFormat(
                TAG,
                "changeHorizontalVideoHeight: ",
                resolvedHeight.toString(),
                " contentViewHeight =,",
                contentViewHeight,
                " panelVisibleHeight=",
                panelVisibleHeight,
                " statusBarPercentHeight=",
                statusBarPercentHeight,
                " percent=",
                videoTopMarginPercentage
            )
            DebugLog.infoFormat(
                TAG,
                "changeHorizontalVideoTopPercent: ",
                videoTopMarginPercentage.toString()
            )
        }
    }


    /**
     * 更新播放状态
     *
     * @param currentState 当前播放状态
     */
    private fun updateVerticalVideoState(currentState: Int) {
        // Every state goes to setPlaybackState first; further work follows only for 4 and 3.
        val playerLayer = callback.playerLayer
        val commentController = callback.commentController
        commentController.setPlaybackState(currentState)
        when (currentState) {
            4 -> {
                // In state 4 the ads controller, when reachable through a VideoPlayerPresenter, is
                // flagged to update, and the next item's holder is detached.
                if (playerLayer != null && playerLayer.videoView?.presenter is VideoPlayerPresenter) {
                    val controller = (playerLayer.videoView?.presenter as VideoPlayerPresenter).playerController
                    if (controller != null && controller.adsController != null) {
                        controller.adsController.setNeedUpdate(true)
                    }
                }
                if (commentController.getNextItem() != null) {
                    commentController.getNextHolder()?.onDetach()
                }
                val currentPosition = commentController.currentPosition
                if (currentPosition > 0) {
                    commentController.fragment.recyclerView
                        ?.findViewHolderForAdapterPosition(currentPosition - 1) as VideoViewHolder?

                }
                commentController.getPlayerDelegate()
                commentController.getNextHolder()
            }

            5 -> {}
            // In state 3 the next holder is told it is visible, but only when a next item exists.
            3 -> commentController.getNextItem()?.let {
                commentController.getNextHolder()?.onVisible()
            }
        }
    }

    companion object {
        private const val TAG = "VerticalVideoMoveHandler"
    }
}
