/*
 * Resizes the player's video view as a side panel slides over it in landscape. setScale turns the
 * slide distance into a visible panel width, resizes the parent view, the anchor mask layer and
 * the video to match, and then maps the distance to a position code that is stored and reported
 * only when it changes. setVisibility supplies the panel width that setScale measures against, and
 * setOffset forwards to setScale with a fixed height.
 */
package app.chatbase

import android.view.View
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig
import com.iqiyi.videoview.util.PlayTools
import debug.DebugLog
import kotlin.math.abs
import org.teldetix.video.utils.ScreenUtils
import player.control.PlayerHost
import player.control.PlayerState
import player.stats.TallaRa
import app.display.ScreenUtils2

class LandscapeMoveHandler(
    val videoContext: PlayerState,
    val callback: ControllerBinding) : SurfaceController {

    private val presenter by lazy { videoContext.playerInstance }
    /**
     * -1 matches none of the codes 4, 5 or 6, so the first landscape setScale call always records
     * and reports a state.
     */
    private var currentVideoPosition = -1
    private var lastScrollValue = 16


    /**
     * The height is 259/640 of the screen height, for example 1080 px gives 1080 * 259 / 640f =
     * 437.06, truncated to 437.
     */
    private val landscapeHeight by lazy {
        val screenHeightPx = ScreenUtils.getScreenHeight()
        (screenHeightPx * 259 / 640.toFloat()).toInt()
    }
    private val portraitHeight by lazy {
        ScreenUtils2.dp2px(videoContext.activity, 200)
    }

    private val landscapeOffset by lazy {
        ScreenUtils.dipToPx(96)
    }

    private val portraitOffset by lazy {
        ScreenUtils.dipToPx(12)
    }
    /**
     * Holds 320dp until setVisibility replaces it.
     */
    private var panelWidth = ScreenUtils.dipToPx(320)

    /**
     * A zero or negative width here makes setScale fall back to 290dp.
     */
    override fun setVisibility(width: Int) {
        panelWidth = width
    }


    override fun getSurfaceHeight(): Int {
        return presenter?.getSurfaceHeight()?: 0
    }

    override fun getSurfaceWidth(): Int {
        return ScreenUtils2.getScreenWidth(videoContext.activity)
    }

    override fun setScale(distance: Float, scroll: Int, height: Int) {
        // Portrait calls return here, so they neither resize views nor update the position code.
        if (!PlayTools.isLandscape(videoContext.activity)) {
            return
        }
        DebugLog.debugFormat(TAG, "CommentPanelScroll: ", "distance = ", distance)
        presenter?.getVideoView()?.run {
            val panelWidth = this@LandscapeMoveHandler.panelWidth.takeIf { it > 0 } ?: ScreenUtils.dipToPx(290)
            val margin = if (PlayTools.isLandscape(videoContext.activity)) landscapeOffset else portraitOffset
            // Visible panel width is the panel width minus the absolute distance, floored at 0,
            // for example 900 - 300 = 600.
            var unReadModeTextWidth = (panelWidth - abs(distance)).coerceAtLeast(0f)
            // Scales the height by the visible fraction: 600 / 900 * 6 truncates to 4, used below
            // as left and right padding.
            val unReadModeTextHeight = if (panelWidth > 0 && height > 0) {
                (unReadModeTextWidth / panelWidth * height).toInt()
            } else {
                0
            }
            // Once the panel is fully slid out, the video gets the bare margin and the parent gets
            // -1 (MATCH_PARENT); otherwise both use margin minus the visible width.
            val playViewNewWidth = if (unReadModeTextWidth <= 0) margin else (margin - unReadModeTextWidth).toInt()
            val parentLayoutWidth = if (unReadModeTextWidth <= 0) -1 else (margin - unReadModeTextWidth).toInt()
            //advertisement
            if (presenter?.isAdShowing() != true) {
                //update anchor mask view width
                val maskViewType: Int? = presenter?.getCurrentMaskLayerType()
                var maskpara = -1
                // The mask only follows the parent width when it is type 11 and showing; otherwise
                // it is set to -1.
                if (maskViewType != null && maskViewType == 11 && presenter?.isMaskLayerShow() == true) {
                    maskpara = parentLayoutWidth
                }
                val anchorView: View? = presenter?.getQiyiVideoView()?.getAnchorMaskLayerOverlying()
                var params = anchorView?.getLayoutParams()
                // Layout params are reassigned only when the width differs, so repeated scroll
                // events do not re-request layout.
                if(params!=null && params.width != maskpara){
                    params.width = maskpara
                    presenter?.getQiyiVideoView()?.getAnchorMaskLayerOverlying()?.layoutParams = params
                }

            }
            callback.dataManager?.onProgress(parentLayoutWidth)

            DebugLog.debugFormat(TAG, "CommentPanelScroll: ", "panelWidth = ", panelWidth, "panelVisibleWidth = ",
                    unReadModeTextWidth, "parentLayoutWidth = ", parentLayoutWidth)
            val parent = getParentView()
            if (parent != null) {
                val parentParams = parent.layoutParams
                parentParams.width = parentLayoutWidth
                parent.layoutParams = parentParams
                parent.setPadding(unReadModeTextHeight, 0, unReadModeTextHeight, 0)
            }


            // Each call rebuilds the config, copying the current one and changing only the control
            // top margin percentage to 0.5.
            setQYPlayerConfig(
                QYPlayerConfig.Builder().copyFrom(playerConfig)
                    .controlConfig(QYPlayerControlConfig.Builder().copyFrom(playerConfig.controlConfig)
                        .topMarginPercentage(0.5f).build()).build()
            )


            doChangeVideoSize(
                playViewNewWidth,
                if (PlayTools.isLandscape(videoContext.activity)) landscapeHeight else portraitHeight, 2, 0)
        }

        // 6: no scroll distance, 4: scrolled by the full panel width, 5: anything in between
        val newVideoPosition =
        when (distance) {
            // The float comparison is exact: 4 needs a distance equal to the effective panel
            // width, using the same 290dp fallback as above, and a negative full-width distance
            // gives 5.
            0f -> 6
            (panelWidth.takeIf { it > 0 } ?: ScreenUtils.dipToPx(290)).toFloat() -> 4
            else -> 5
        }

        if (newVideoPosition != currentVideoPosition) {
            currentVideoPosition = newVideoPosition
            TallaRa.getOrCreate(videoContext.layerType).lastState = currentVideoPosition
            DebugLog.debug(TAG, "mCurrentVideoPosition = $currentVideoPosition")

            callback.dataManager?.run {
                setPlaybackState(currentVideoPosition)
            }
            // Code 6 (zero distance) hides the controls and turns off the gravity detector through
            // the video view presenter service.
            if (currentVideoPosition == 6) {
                (callback.presenter?.playerModel?.getService("video_view_presenter") as PlayerHost?)?.run {
                    showOrHideControl(false)
                    enableOrDisableGravityDetector(false)
                }
            }
        }
        if (scroll != lastScrollValue) {
            lastScrollValue = scroll
        }

    }

    override fun setOffset(distance: Float, scroll: Int) {
        // Uses a fixed 6dp height, so the side padding ranges from 0 to 6dp in proportion to the
        // visible panel.
        setScale(distance, scroll, ScreenUtils.dipToPx(6) )
    }

    /**
     * These overrides do nothing, so resets and orientation or mode changes leave the sizes and
     * the stored position code as they are.
     */
    override fun reset() {
    }

    override fun setOrientation(orientation: Int) {
    }

    override fun setMode(mode: Int) {
    }

    companion object {
        private const val TAG = "LandscapeVideoMoveHandler"
    }

}
