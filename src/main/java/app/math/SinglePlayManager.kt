/*
 * Sizes, positions and starts playback for a single video view inside an activity, building on
 * BaseVideoViewManager. onNewVideoViewCreated wires each new QYVideoView with mask, page and info
 * listeners and hands it to playController. playVideo turns a PlayerDataEntity into play data,
 * rewrites the view's player config and asks playController to play. changeVideoSize turns the
 * video's pixel size and orientation into a control config and a doChangeVideoSize call: a
 * center-crop fill, landscape full screen, or one of several portrait placements. Portrait width
 * and height are cached in the per-layer PlayerCounter by initPortraitVideoSize and
 * shouldUpdateVerticalVideoSize and read back by getPortraitWidth and getPortraitHeight, so sizing
 * uses whatever those methods last stored.
 */
package app.math

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import app.audio.AudioFocusManager
import app.chatbase.ControllerRegistry
import app.chatbase.SurfaceController
import app.diagnostics.FoldDeviceChecker
import app.fingerprint.PlayerSwitches
import item.ItemHost
import app.player.AudioModeListener
import app.player.controls.VideoPlayerFragmentPresenter
import app.player.info.GoldenSectionMaskRepository
import app.player.info.PlayerInfoSyncListener
import app.player3.VideoPlayerModel
import app.util5.MlKitSupport
import app.util5.PlayDataFactory
import app.util5.ScreenUtils2
import bundle.logAdPlayingStatus
import bundle.logPlayingStatus
import com.iqiyi.nadouai.video.fragment.MainVideoFragment
import com.iqiyi.nadouai.videoplayer.model.bean.PlayerDataEntity
import com.iqiyi.nadouai.videoplayer.model.constant.VideoPositionType
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerRecordConfig
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import com.iqiyi.video.qyplayersdk.view.masklayer.PelraVoLayerManager
import com.iqiyi.videoview.player.QiyiVideoView
import com.iqiyi.videoview.shareinstance.QYVideoViewShareInstanceManager
import com.iqiyi.videoview.util.PlayTools
import com.iqiyi.videoview.util.ViewUtils2
import debug.DebugLog
import org.teldetix.video.utils.ScreenUtils
import org.velreren.context.QyContext
import multiwindow.PassportManager
import player.NumberRatio
import player.ScreenFoldUtil
import player.callback2.PlayerInfoProvider
import player.callback2.PlayerStateListener
import player.control.PlayerState
import player.control.VideoViewPresenter
import player.log.PlayerLog
import player.stats.TallaRa
import player.stats.PlayerCounter
import player.stats.PlayerSession
import player.surface.VideoScaleParameter

/**
 * The constructor arguments are kept as fields, and two of them are also copied into the inherited
 * presenter and pageInfo, so pageInfo and videoContext refer to the same object.
 */
class SinglePlayManager(
    activity: FragmentActivity,
    videoContext: PlayerState,
    playerContext: VideoPlayerFragmentPresenter,
    fragment: ItemHost
) : BaseVideoViewManager() {

    /**
     * Set to true in init and cleared by the first playVideo call that gets past its null checks,
     * so only that call takes the first-play branch.
     */
    @JvmField
    var isFirstPlay = false

    /**
     * Only used by attachToLayout, which does nothing while this is null.
     */
    @JvmField
    var overlayView: QiyiVideoView? = null

    /**
     * Holds the last entity accepted by playVideo. changeVideoSize reads its videoContentType and
     * isHorizontalMaterial to pick a layout, and onActivityResume2 replays it.
     */
    @JvmField
    var playerData: PlayerDataEntity? = null

    /**
     * Holds the controller that plays the video. playVideo logs and returns while this is null,
     * and onNewVideoViewCreated hands each new video view to it when it is set.
     */
    @JvmField
    var playerPresenter: PlayerViewConfig? = null

    @JvmField
    var playController: CommonPlayController? = null

    @JvmField
    var sharedListener: QYVideoViewShareInstanceManager.OnVideoPlayerSharedListener? = null

    /**
     * Built in init with a FocusChangeListener and the application context rather than the
     * activity itself.
     */
    @JvmField
    val infoConfig: AudioFocusManager

    /**
     * Looked up from the player model by a string key in init. The nullable cast lets a missing
     * service become null, but a service of another type would throw ClassCastException.
     */
    @JvmField
    val statusHandler: PlayerStateListener?

    @JvmField
    val pingBackService: PlayerInfoProvider?

    @JvmField
    val activity: FragmentActivity

    @JvmField
    val videoContext: PlayerState

    @JvmField
    val fragment: ItemHost

    @JvmField
    val playerContext: VideoPlayerFragmentPresenter

    /**
     * Set to true as the last step of init.
     */
    @JvmField
    var isInitialized = false

    /**
     * The most recent view passed to onNewVideoViewCreated. changeVideoSize returns early while it
     * is null, and playVideo dereferences it with !!, so a view must be created before the first
     * play.
     */
    @JvmField
    var qyVideoView: QYVideoView? = null

    init {
        this.activity = activity
        this.videoContext = videoContext
        // presenter and pageInfo are inherited from BaseVideoViewManager; changeVideoSize,
        // onActivityResume2 and the getters read them instead of the constructor arguments.
        presenter = playerContext.playerView
        this.playerContext = playerContext
        pageInfo = videoContext
        this.fragment = fragment
        isInitialized = true
        isFirstPlay = true
        val serviceManager = videoContext.playerModel
        // pingBackService is handed to every GoldenSectionMaskRepository that
        // onNewVideoViewCreated creates.
        pingBackService = serviceManager.getService("MAIN_VIDEO_PINGBACK_MANAGER") as PlayerInfoProvider?
        statusHandler = serviceManager.getService("page_player_record_manager") as PlayerStateListener?
        infoConfig = AudioFocusManager()
        // The listener and context are set before any other method can run, since everything else
        // in init is field assignment.
        infoConfig.focusListener = app.audio.FocusChangeListener()
        infoConfig.context = activity.applicationContext
        HashMap<String, Int>()
    }


    /**
     * Must run for every new QYVideoView, because onActivityResume2 relies on it to rewire a
     * replacement view before replaying.
     */
    override fun onNewVideoViewCreated(videoView: QYVideoView) {
        qyVideoView = videoView
        // The mask repository captures pageInfo and pingBackService at this moment, so each new
        // view gets its own repository.
        videoView.setMaskLayerDataSource(GoldenSectionMaskRepository(this.pageInfo, this.pingBackService))
        videoView.setPageDataSource(object : AudioModeListener {
            override fun isAudioMode() {
                TallaRa.getOrCreate(this@SinglePlayManager.pageInfo.layerType)
            }
        })
        videoView.setPelraVoLayerManager(PelraVoLayerManager(this.activity, videoView))
        videoView.setPlayerInfoChangeListener(
            PlayerInfoSyncListener(
                this.pageInfo.layerType
            )
        )
        // this.videoView is the inherited view and differs from the parameter. Ads are hosted in
        // its inner view only when it exists.
        if (this.videoView != null) {
            videoView.setAdParentContainer(this.videoView!!.videoView as ViewGroup?)
        }
        // Keeps the play controller pointed at the newest view, so later plays drive it rather
        // than a replaced one.
        if (this.playController != null) {
            this.playController!!.playerView = videoView
        }
    }

    /**
     * Zero sizes only notify the mask layer. Content type 4 without an ad uses a center-crop fill
     * and returns early. Every other case goes through the landscape or portrait placement below
     * and ends in a single doChangeVideoSize call.
     */
    fun changeVideoSize(videoWidth: Int, videoHeight: Int, isLandscape: Boolean) {
        val layerType = this.pageInfo.layerType
        val videoView: QYVideoView = this.qyVideoView ?: return
        // A zero width or height would divide by zero in the ratio and natural-height maths below,
        // so it only tells the mask layer about the screen change and leaves the player config
        // alone.
        if (videoWidth == 0 || videoHeight == 0) {
            val maskLayerManager = videoView.pelraVoLayerManager
            if (maskLayerManager != null) {
                maskLayerManager.onScreenChanged(isLandscape, 0, 0)
            }
            return
        }

        // The control config is copied from the view's current config so unchanged settings
        // survive, and both the crop path and the placement path build on this copy.
        val controlConfig: QYPlayerControlConfig.Builder =
            QYPlayerControlConfig.Builder().copyFrom(videoView.playerConfig.controlConfig)
        // Views whose duration is longer than 10000 refresh progress every 500; shorter ones
        // refresh every 100.
        controlConfig.refreshProgressGap(if (videoView.duration > 10000L) 500L else 100L)
        // The crop path needs content type 4 and a non-null presenter that is not showing an ad;
        // otherwise control falls through to the normal placement.
        if (this.playerData != null && this.playerData!!.videoContentType == 4) {
            if (this.presenter != null && !this.presenter!!.isAdShowing) {
                // parentAnchor is dereferenced with !!, so it must be attached before this branch
                // runs.
                val parentLP = this.parentAnchor!!.layoutParams as ViewGroup.MarginLayoutParams?
                var dirty = false
                if (parentLP != null) {
                    // The anchor is forced to no bottom margin and MATCH_PARENT (-1) height.
                    // Layout params are only written back when something changed, which avoids a
                    // needless relayout.
                    if (parentLP.bottomMargin != 0) {
                        parentLP.bottomMargin = 0
                        dirty = true
                    }
                    if (parentLP.height != -1) {
                        parentLP.height = -1
                        dirty = true
                    }
                    if (dirty) {
                        this.parentAnchor!!.layoutParams = parentLP
                    }
                }

                val limit = VideoScaleParameter.LIMIT_CROP_WIDTH_RATIO
                val fragmentWidth = this.getPortraitWidth()
                // The fragment must be a MainVideoFragment or this cast throws. When its view is
                // missing or not measured yet, the cached portrait height is used instead.
                val h = (this.fragment as MainVideoFragment).view
                var fragmentHeight = h?.height ?: 0
                if (fragmentHeight <= 0) {
                    fragmentHeight = this.getPortraitHeight()
                }
                val actualRatio = NumberRatio(fragmentWidth, fragmentHeight)
                val cmpRatio = NumberRatio(videoWidth, videoHeight)
                // The crop fits to height when the container is relatively narrower than the video
                // and fits to width otherwise; a large fold screen flips that choice.
                val ratio2 = if (actualRatio.compareTo(cmpRatio) < 0) {
                    ScreenFoldUtil.isLargeFoldScreen(QyContext.getAppContext()).let {
                        !it
                    }
                } else {
                    ScreenFoldUtil.isLargeFoldScreen(QyContext.getAppContext())
                }

                // value is used as width over height. Example: a 1920x1080 video in a 1080x1920
                // container on a non-fold device fits height 1920, so width becomes 1920 * 1.777…
                // = 3413.
                val value = cmpRatio.value
                val newHeight: Int
                val newWidth: Int
                if (ratio2) {
                    newHeight = fragmentHeight
                    newWidth = (newHeight * value).toInt()
                } else {
                    newWidth = fragmentWidth
                    newHeight = (newWidth / value).toInt()
                }

                // Center-crop: the overflow is split evenly on both sides
                val layoutParams = RelativeLayout.LayoutParams(newWidth, newHeight)
                // With width 3413 in a 1080-wide container, the margins are -(3413-1080)/2 = -1166
                // on each side; integer division truncates odd overflows toward zero.
                layoutParams.leftMargin = -(newWidth - fragmentWidth) / 2
                layoutParams.rightMargin = layoutParams.leftMargin
                layoutParams.topMargin = -(newHeight - fragmentHeight) / 2
                layoutParams.bottomMargin = layoutParams.topMargin
                // The crop size goes into the config as target layout params. playVideo later
                // resets targetLayoutParams to null, which drops this crop until the next resize.
                controlConfig.targetLayoutParams(layoutParams)
                val updatedConfig: QYPlayerConfig =
                    QYPlayerConfig.Builder().copyFrom(videoView.playerConfig)
                        .controlConfig(controlConfig.build())
                        .build()
                videoView.setQYPlayerConfig(updatedConfig)
                videoView.doChangeVideoSize(layoutParams.width, layoutParams.height, 2, 600)
                DebugLog.debugFormat(
                    "BaseVideoViewManager", " full_screen_center_crop ", layoutParams.width, " ",
                    layoutParams.height, " ", layoutParams.leftMargin, " ", layoutParams.topMargin,
                    " ", layoutParams.rightMargin, " ", layoutParams.bottomMargin
                )
                return
            }
        }
        // Re-applies the shared bottomMargin to the anchor before the placement maths, which also
        // uses bottomMargin.
        this.updateBottomMargin()
        // Defaults to centering. The portrait branches overwrite it, and the final value is logged
        // and stored in PlayerSession.volume.
        var topMarginPercentage = 0.5f
        var positionType: VideoPositionType?
        if (isLandscape) {
            // Landscape always centers with aspect -1 and leaves positionType null; the landscape
            // branch further down never reads it.
            controlConfig.topMarginPercentage(0.5f)
            controlConfig.showAspectRatio(-1.0f)
            positionType = null
        } else {
            PlayerCounter.getOrCreate(layerType)
            // Height of the video when scaled to the portrait width, in integer maths. Example:
            // 1080x608 on a 1080-wide portrait area gives 608. The early return above guarantees
            // videoWidth is not zero.
            val videoNaturalHeight = videoHeight * this.getPortraitWidth() / videoWidth
            val portraitHeight = this.getPortraitHeight()
            val portraitHeightF = portraitHeight.toFloat()
            var marginTop: Int

            // Multiplying and dividing by 0.638 cancels out, so with the +0.5 rounding the
            // threshold is about the portrait height; videos that fit within it take this branch.
            if (videoNaturalHeight <= (portraitHeightF * 0.638f / 0.638f + 0.5f).toInt()) {

                // The base top margin is 45 dp, plus the status bar height when
                // MlKitSupport.isSdkSupported returns true.
                controlConfig.showAspectRatio(-1.0f)
                marginTop = ScreenUtils.dipToPx(45.0f).toInt()
                if (MlKitSupport.isSdkSupported()) {
                    marginTop += ViewUtils2.getStatusBarHeight(this.activity)
                }

                // The gap above the video takes 36.2% of the free height, but at least marginTop
                val freeHeight = portraitHeight - videoNaturalHeight
                // Example: portrait 1920 and video 608 leave 1312 free. 36.2% gives 474 above and
                // 838 below, so with a base margin of 135 the top margin becomes 474.
                PlayerCounter.getOrCreate(layerType)
                val downFromTop = (freeHeight.toFloat() * 0.362f).toInt()
                val bottomMark = freeHeight - downFromTop
                // When 36.2% is smaller than the base margin, the base margin is kept but capped
                // at the free height. Example: free 100, base 135 gives 100, which sits the video
                // on the bottom edge.
                if (downFromTop < marginTop) {
                    if (marginTop - downFromTop > bottomMark) {
                        marginTop = downFromTop + bottomMark
                    }
                } else {
                    marginTop = downFromTop
                }

                // Horizontal material with content type 3 is centered as OverSpread instead of
                // using the golden-section offset.
                if (this.playerData != null && this.playerData!!.isHorizontalMaterial &&
                    this.playerData!!.videoContentType == 3
                ) {
                    positionType = VideoPositionType.OverSpread
                    controlConfig.topMarginPercentage(0.5f)
                    controlConfig.showAspectRatio(-1.0f)
                    topMarginPercentage = 0.5f
                } else {
                    // The percentage places the video's center. Example: (608 * 0.5 + 474) / 1920
                    // ≈ 0.405 of the height.
                    topMarginPercentage = (videoNaturalHeight * 0.5f + marginTop) / portraitHeightF
                    controlConfig.topMarginPercentage(topMarginPercentage)
                    positionType = VideoPositionType.GoldenSectionRatio
                }
                PlayerCounter.getOrCreate(layerType)
            } else if (portraitHeight >= videoNaturalHeight) {
                // Puts all free space above the video so it touches the bottom. Example: portrait
                // 1920 and video 1800 give margin 120 and (900 + 120) / 1920 = 0.53125.
                marginTop = portraitHeight - videoNaturalHeight
                topMarginPercentage = (videoNaturalHeight * 0.5f + marginTop) / portraitHeightF
                controlConfig.topMarginPercentage(topMarginPercentage)
                controlConfig.showAspectRatio(-1.0f)
                positionType = VideoPositionType.BottomAlign
                PlayerCounter.getOrCreate(layerType)
            } else {
                // The remaining cases center at 0.5 with no top margin. TopAlign is chosen when
                // the portrait height is taller than the video; otherwise the device type picks
                // the type.
                if (this.getPortraitHeight() > videoNaturalHeight) {
                    controlConfig.topMarginPercentage(0.5f)
                    controlConfig.showAspectRatio(-1.0f)
                    positionType = VideoPositionType.TopAlign
                    PlayerCounter.getOrCreate(layerType)
                } else {
                    controlConfig.topMarginPercentage(0.5f)
                    controlConfig.showAspectRatio(-1.0f)
                    // A foldable device that ScreenUtils2 reports as not compact uses
                    // GoldenSectionRatio; every other device uses OverSpread.
                    if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
                        if (ScreenUtils2.isNotCompact()) {
                            positionType = VideoPositionType.GoldenSectionRatio
                            PlayerCounter.getOrCreate(layerType)
                        } else {
                            PlayerCounter.getOrCreate(layerType)
                            positionType = VideoPositionType.OverSpread
                        }
                    } else {
                        PlayerCounter.getOrCreate(layerType)
                        positionType = VideoPositionType.OverSpread
                    }
                }
                topMarginPercentage = 0.5f
                marginTop = 0
            }

            // The chosen percentage is stored per layer before the override below, so the stored
            // value can differ from the config when that override applies.
            PlayerSession.getOrCreate(layerType).volume = topMarginPercentage
            // When TallaRa's lastState is 3, the view is forced to center at 16:9 (1.7777778) and
            // treated as GoldenSectionRatio, whichever branch ran above.
            if (TallaRa.getOrCreate(layerType).lastState == 3) {
                controlConfig.topMarginPercentage(0.5f)
                controlConfig.showAspectRatio(1.7777778f)
                positionType = VideoPositionType.GoldenSectionRatio
            }

            // count and flags keep the natural video height and top margin for the debug logs
            // further down.
            PlayerCounter.getOrCreate(layerType).count = videoNaturalHeight
            PlayerCounter.getOrCreate(layerType).flags = marginTop
            PlayerSession.getOrCreate(layerType).height =
                this.getPortraitHeight() - videoNaturalHeight - marginTop + bottomMargin
            if (DebugLog.enabled) {
                DebugLog.debugFormat(
                    "SinglePlayManager",
                    "videoH =",
                    videoNaturalHeight,
                    " marginTop=",
                    marginTop,
                    " bottomMargin=",
                    PlayerSession.getOrCreate(layerType).height
                )
            }
        }

        // Both orientations apply the edited control config here, before resizing, so
        // doChangeVideoSize runs with the new margins.
        val updatedConfig: QYPlayerConfig =
            QYPlayerConfig.Builder().copyFrom(videoView.playerConfig)
                .controlConfig(controlConfig.build())
                .build()
        videoView.setQYPlayerConfig(updatedConfig)
        // Landscape stretches the parent to MATCH_PARENT with no padding, then sizes the video to
        // the portrait area in multi-window mode and to the full screen otherwise.
        if (isLandscape) {
            val parentView = videoView.parentView
            if (parentView != null) {
                val parentParams = parentView.layoutParams
                if (parentParams != null) {
                    parentParams.width = -1
                    parentParams.height = -1
                    parentView.layoutParams = parentParams
                    parentView.setPadding(0, 0, 0, 0)
                }
            }

            if (PassportManager.getInstance().isInMultiWindowMode(this.activity)) {
                videoView.doChangeVideoSize(
                    this.getPortraitWidth(),
                    this.getPortraitHeight(),
                    2,
                    400
                )
            } else {
                videoView.doChangeVideoSize(
                    ScreenUtils2.getScreenWidth(this.activity),
                    ScreenUtils2.getScreenHeight(this.activity),
                    2,
                    400
                )
            }

            if (DebugLog.enabled) {
                DebugLog.debugFormat(
                    "SinglePlayManager",
                    "land doChangeVideoSize screen width = ",
                    ScreenUtils2.getScreenWidth(this.activity),
                    ", screen height = ",
                    ScreenUtils2.getScreenHeight(this.activity)
                )
            }
        } else {
            val parentView = videoView.parentView
            val handled: Boolean
            if (parentView != null) {
                // lastState 3 is the same condition that forced 16:9 above. In that case the video
                // is sized here and the positionType dispatch below is skipped.
                val isLandscapeScreen = TallaRa.getOrCreate(layerType).lastState == 3
                if (isLandscapeScreen) {
                    val surfaceController: SurfaceController? = ControllerRegistry.getController(layerType)
                    // The surface height comes from the layer's SurfaceController if one is
                    // registered; otherwise it is the 16:9 height of the screen width, e.g. 1080 /
                    // 16 * 9 = 607.
                    val surfaceHeight = if (surfaceController != null) {
                        surfaceController.getSurfaceHeight()
                    } else {
                        (ScreenUtils2.getScreenWidth(this.activity) / 16.0f * 9f).toInt()
                    }

                    // PlayerSession.count holds the play mode that playVideo stored. Mode 2 uses
                    // scale type 0 and a parent as tall as the surface; any other mode uses 400
                    // and the full portrait height.
                    val scaleType = if (PlayerSession.getOrCreate(layerType).count == 2) {
                        0
                    } else {
                        400
                    }
                    val parentParams = parentView.layoutParams
                    if (parentParams is RelativeLayout.LayoutParams) {
                        if (scaleType == 0) {
                            parentParams.height = surfaceHeight
                        } else {
                            parentParams.height = this.getPortraitHeight()
                        }

                        // The parent is pushed below the status bar, and its params are only
                        // changed when they are RelativeLayout params.
                        parentParams.topMargin = ViewUtils2.getStatusBarHeight(this.activity)
                        parentView.layoutParams = parentParams
                    }

                    videoView.doChangeVideoSize(
                        ScreenUtils2.getScreenWidth(this.activity),
                        surfaceHeight,
                        1,
                        scaleType
                    )
                    if (DebugLog.enabled) {
                        DebugLog.debugFormat(
                            "SinglePlayManager",
                            "onScreenTopChangeVideoSize doChangeVideoSize screenWidth=",
                            ScreenUtils2.getScreenWidth(this.activity),
                            ", portViewWidth=",
                            this.getPortraitWidth(),
                            ", screenHeight=",
                            ScreenUtils2.getScreenHeight(this.activity),
                            ", portViewHeight=",
                            this.getPortraitHeight(),
                            ", surfaceHeight=",
                            surfaceHeight,
                            ", verticalVideoShowHeight=",
                            PlayerCounter.getOrCreate(layerType).count,
                            ", verticalVideoMarginTop=",
                            PlayerCounter.getOrCreate(layerType).flags,
                            ", scaleType=",
                            scaleType
                        )
                    }

                    handled = true
                } else {
                    // Outside that state, the parent goes back to MATCH_PARENT with no top margin,
                    // undoing the layout set in the branch above.
                    parentView.layoutParams.let {
                        if (it is RelativeLayout.LayoutParams) {
                            it.height = -1
                            it.topMargin = 0
                            parentView.layoutParams = it
                        }
                    }

                    if (this.videoView != null) {
                        // The overlaying mask view is stretched to MATCH_PARENT only when its
                        // height differs, to avoid a needless layout pass.
                        val maskView: View? = this.videoView!!.anchorMaskLayerOverlying
                        if (maskView != null) {
                            val maskParams: ViewGroup.LayoutParams? = maskView.layoutParams
                            if (maskParams != null && maskParams.height != -1) {
                                maskParams.height = -1
                                maskView.layoutParams = maskParams
                            }
                        }
                    }
                    handled = false
                }
            } else {
                handled = false
            }

            // Reached in portrait when the parent is missing or lastState is not 3. Every position
            // type sizes to the portrait area; they differ only in the last argument (400, 3 or
            // 700).
            if (!handled) {
                val positionName: String
                when (positionType) {
                    VideoPositionType.GoldenSectionRatio -> {
                        videoView.doChangeVideoSize(this.getPortraitWidth(), this.getPortraitHeight(), 1, 400)
                        positionName = "GoldenSectionRatio"
                    }

                    VideoPositionType.BottomAlign -> {
                        videoView.doChangeVideoSize(this.getPortraitWidth(), this.getPortraitHeight(), 1, 400)
                        positionName = "BottomAlign"
                    }

                    VideoPositionType.TopAlign -> {
                        videoView.doChangeVideoSize(this.getPortraitWidth(), this.getPortraitHeight(), 1, 400)
                        positionName = "TopAlign"
                    }

                    VideoPositionType.OverSpread -> {
                        videoView.doChangeVideoSize(this.getPortraitWidth(), this.getPortraitHeight(), 1, 3)
                        positionName = "OverSpread"
                    }

                    VideoPositionType.OverSpreadConstraint -> {
                        videoView.doChangeVideoSize(this.getPortraitWidth(), this.getPortraitHeight(), 1, 700)
                        positionName = "OverSpreadConstraint"
                    }

                    else -> positionName = ""
                }

                if (DebugLog.enabled) {
                    DebugLog.debugFormat(
                        "SinglePlayManager",
                        "port doChangeVideoSize screenWidth=",
                        ScreenUtils2.getScreenWidth(this.activity),
                        ", portViewWidth=",
                        this.getPortraitWidth(),
                        ", screenHeight=",
                        ScreenUtils2.getScreenHeight(this.activity),
                        ", portViewHeight=",
                        this.getPortraitHeight(),
                        ", topMarginPercentage=",
                        topMarginPercentage,
                        ", verticalVideoShowHeight=",
                        PlayerCounter.getOrCreate(layerType).count,
                        ", verticalVideoMarginTop=",
                        PlayerCounter.getOrCreate(layerType).flags,
                        ", goldenSection=",
                        0.638f,
                        ", videoPositionType=",
                        positionName,
                        ", meetFullScreen=",
                        false
                    )
                }
            }
        }
    }

    /**
     * Reads the height cached in the layer's PlayerCounter, which initPortraitVideoSize and
     * shouldUpdateVerticalVideoSize write as resolvedId.
     */
    fun getPortraitHeight(): Int {
        return PlayerCounter.getOrCreate(
            this.pageInfo.layerType
        ).resolveId(this.pageInfo)
    }

    /**
     * Reads the width cached as defaultId by the same two methods.
     */
    fun getPortraitWidth(): Int {
        return PlayerCounter.getOrCreate(this.pageInfo.layerType).getDefaultId()
    }

    /**
     * Looked up from the player model on every call and may be null, so callers check before use.
     */
    fun getVideoViewPresenter(): VideoViewPresenter? {
        return this.pageInfo.playerModel.getService("video_view_presenter") as VideoViewPresenter?
    }

    /**
     * Caches the anchor's measured size, only in portrait and only when both sides are positive.
     * With canUpdate it stores both sides; otherwise it stores the height if it changed, and the
     * width only when the height was unchanged.
     */
    fun initPortraitVideoSize(canUpdate: Boolean) {
        val layerType = this.pageInfo.layerType
        val anchor = this.parentAnchor
        if (anchor != null) {
            this.updateBottomMargin()
            // The shared bottom margin is applied even when the activity is in landscape.
            if (!PlayTools.isLandscape(this.activity)) {
                val viewHeight = anchor.height
                val viewWidth = anchor.width
                if (viewHeight > 0 && viewWidth > 0
                ) {
                    if (canUpdate) {
                        PlayerCounter.getOrCreate(layerType).resolvedId = viewHeight
                        PlayerCounter.getOrCreate(layerType).defaultId = viewWidth
                        DebugLog.debugFormat(
                            "SinglePlayManager",
                            "initPortraitVideoHeight portraitHeight=",
                            viewHeight,
                            " portraitWidth=",
                            viewWidth
                        )
                        return
                    }

                    // This is an else-if chain, so a change in both sides takes two calls before
                    // the width is stored.
                    if (viewHeight != PlayerCounter.getOrCreate(layerType).resolveId(pageInfo)) {
                        PlayerCounter.getOrCreate(layerType).resolvedId = viewHeight
                        DebugLog.debug(
                            "SinglePlayManager",
                            "initPortraitVideoHeight portraitHeight=" + viewHeight
                        )
                    } else if (viewWidth != PlayerCounter.getOrCreate(layerType).getDefaultId()
                    ) {
                        PlayerCounter.getOrCreate(layerType).defaultId = viewWidth
                        DebugLog.debug(
                            "SinglePlayManager",
                            "initPortraitVideoHeight portraitWidth=" + viewWidth
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles resume in three ways: it consumes the one-shot backFromShared flag, rebuilds the
     * video view when the inherited view is marked shared, or forwards the resume to the video
     * view presenter.
     */
    fun onActivityResume2() {
        if (backFromShared) {
            backFromShared = false
            DebugLog.debug("BaseVideoViewManager", "shareInstanceNormalBack")
        } else if (this.videoView?.isQYVideoViewShared ?: false) {
            val sharedVideoView = QYVideoViewShareInstanceManager.getInstance()
                .getVideoView("VERTICAL_VIDEO_VIEW")
            val baseVideoView: QYVideoView
            // The shared view is reused only when it is still attached to this manager's anchor;
            // otherwise a new QYVideoView is created on the same anchor.
            if (sharedVideoView != null && sharedVideoView.parentView == parentAnchor && parentAnchor != null) {
                baseVideoView = sharedVideoView
                if (sharedVideoView.isiValidAddSurface()) {
                    sharedVideoView.tryAddSurfaceView()
                }

                DebugLog.debug("BaseVideoViewManager", "checkShareInstanceError sharedQyVideoView not use")
            } else {
                DebugLog.debug("BaseVideoViewManager", "checkShareInstanceError new QYVideoView")
                baseVideoView = QYVideoView(this.videoContext.activity)
                baseVideoView.setParentAnchor(this.parentAnchor)
            }

            // The replacement view goes through the normal setup and is handed to the presenter
            // before its config is touched.
            onNewVideoViewCreated(baseVideoView)
            if (this.presenter != null) {
                this.presenter!!.setQYVideoView(baseVideoView)
            }

            BaseVideoViewManager.disableHangUp(baseVideoView)
            // The watermark is turned off in the config and on the view, but only when a control
            // config exists.
            if (baseVideoView.playerConfig?.controlConfig != null) {
                baseVideoView.updatePlayerConfig(
                    QYPlayerConfig.Builder().copyFrom(baseVideoView.playerConfig)
                        .controlConfig(
                            QYPlayerControlConfig.Builder()
                                .copyFrom(baseVideoView.playerConfig.controlConfig).showWaterMark(false).build()
                        ).build()
                )
            }

            baseVideoView.showOrHideWatermark(false)
            if (this.videoView != null) {
                this.videoView!!.setQYVideoViewShared(false)
            }

            // Resetting liveMode and the stored video size before replaying the last entity means
            // the next size callback starts fresh.
            this.liveMode = false
            this.videoHeight = 0
            this.videoWidth = 0
            this.playVideo(this.playerData)
            DebugLog.error("BaseVideoViewManager", "onActivityResume shareInstanceError playerCurVideo")
            return
        }

        if (getVideoViewPresenter() != null) {
            getVideoViewPresenter()!!.onActivityResume()
        }
    }

    /**
     * Order matters: both inputs are checked, play data is built, session values are recorded, the
     * view's config is rewritten, and only then is the controller asked to play.
     */
    fun playVideo(entity: PlayerDataEntity?) {
        val controller = playController
        if (entity == null || controller == null) {
            PlayerLog.logDebug(
                "PLAY_SDK_API",
                "SinglePlayManager",
                " playVideo return  playerDataEntity=",
                entity,
                " mPlayController=",
                controller
            )
            return
        }

        // 处理首次播放逻辑
        if (isFirstPlay) {
            // Both branches write the same flag value; only the first branch also clears
            // isFirstPlay.
            entity.vv2Map["isfstcolv"] = "0"
            isFirstPlay = false
        } else {
            entity.vv2Map["isfstcolv"] = "0"
        }

        // 构建播放参数
        val playParams = PlayDataFactory.createPlayData(entity, pageInfo)
        // A null result aborts before playerData or any session state is changed, so a failed call
        // leaves the previous entity in place.
        if (playParams == null) {
            PlayerLog.logDebug("PLAY_SDK_API", "SinglePlayManager", " playVideo playData is null")
            return
        }

        // 记录播放信息
        val controllerLayerType = controller.viewModel.layerType
        // These values are keyed by the controller's layer type, and count is later read by
        // changeVideoSize to choose scale type 0 for play mode 2.
        with(PlayerSession.getOrCreate(controllerLayerType)) {
            startTime = entity.mTvId
            type = entity.mIsShort
            rate = entity.videoType
            count = entity.playMode
        }

        // Stored before playback so changeVideoSize and onActivityResume2 see the entity being
        // played.
        playerData = entity
        videoView?.onActivityStart()
        videoView?.onActivityCreate()

        // 配置播放器
        val qyPlayerView = qyVideoView!!
        // qyVideoView is dereferenced with !!, so onNewVideoViewCreated must have run first. Any
        // visible mask layer is hidden before the new play.
        qyPlayerView.pelraVoLayerManager?.hideCurrentMaskLayer()

        // 播放器配置
        val playerConfig = with(PlayerSession.getOrCreate(pageInfo.layerType)) {
            // The control config is rebuilt from the view's current one with fixed playback
            // options. targetLayoutParams(null) clears a center-crop size left by changeVideoSize.
            val controlConfig = QYPlayerControlConfig.Builder()
                .copyFrom(qyPlayerView.playerConfig.controlConfig)
                .errorCodeVersion(2)
                .isAsyncPlayInMobileNetwork(true)
                .initShowWaterMark(false)
                .forceUseSystemCore(entity.forceUseSystemCore)
                .showWaterMark(false)
                .pauseLoadOnPause(false)
                .skipInitLiveController(false)
                .syncUsrInfoBeforePlay(!PlayerSwitches.isPlayerSdkOptimize())
                .targetLayoutParams(null)
                .noNeedSetVideoSize(false)
                .hangUpCallback(false)
                .initFixedSize(null)
                .isAutoSkipTitleAndTrailer(PlayerSPUtility.isAutoSkipTitleAndTrailer())
                .build()

            // Whether a play record is saved follows the entity.
            val recordConfig = QYPlayerRecordConfig.Builder()
                .copyFrom(qyPlayerView.playerConfig.playerRecordConfig)
                .isSavePlayerRecord(entity.isSavePlayerRecord)
                .build()

            QYPlayerConfig.Builder()
                .copyFrom(qyPlayerView.playerConfig)
                .controlConfig(controlConfig)
                .playerRecordConfig(recordConfig)
                .build()
        }

        qyPlayerView.setQYPlayerConfig(playerConfig)
        val tallaRa = TallaRa.getOrCreate(pageInfo.layerType)
        // The layer's ad flag and the ad and playing status logs are reset to false before each
        // play.
        tallaRa.adShowing = false
        PlayerSession.getOrCreate(tallaRa.windowId)

        logPlayingStatus(false)
        logAdPlayingStatus(false)

        if (playerContext != null) {
            val model = playerContext.playerView.playerModel
            // The player model is cast to VideoPlayerModel, so a model of another type would throw
            // here. Its banOrConcurrent flag is cleared before the controller plays.
            if (model != null) {
                (model as VideoPlayerModel).banOrConcurrent = false
            }
        }

        // 执行播放操作
        controller.playVideo(playParams)
    }

    /**
     * Returns true when the anchor's measured height or width differs from the cached value,
     * storing each new value. Unlike initPortraitVideoSize, a change in both sides is stored in
     * one call.
     */
    fun shouldUpdateVerticalVideoSize(): Boolean {
        val layerType = pageInfo.layerType
        val anchor = parentAnchor ?: return false

        val height = anchor.height
        val width = anchor.width

        // An unmeasured anchor reports 0, and that must not overwrite the cache.
        if (height <= 0 || width <= 0) return false

        var updated = false

        // 高度更新
        if (height != PlayerCounter.getOrCreate(layerType).resolveId(pageInfo)) {
            PlayerCounter.getOrCreate(layerType).resolvedId = height
            DebugLog.debug("SinglePlayManager", "shouldUpdateVerticalVideoSize portraitHeight=$height")
            updated = true
        }

        // 宽度更新
        if (width != PlayerCounter.getOrCreate(layerType).getDefaultId()) {
            // Returns true at once after a width change, whether or not the height changed as
            // well.
            PlayerCounter.getOrCreate(layerType).defaultId = width
            DebugLog.debug("SinglePlayManager", "shouldUpdateVerticalVideoSize portraitWidth=$width")
            return true
        }

        return updated
    }

    /**
     * Puts overlayView into the layout at MATCH_PARENT size. Nothing happens when it is already a
     * child of that layout.
     */
    fun attachToLayout(layout: RelativeLayout?) {
        if (layout == null || overlayView == null) return

        val overlay = overlayView!!
        val overlayParent = overlay.parent

        // A view can have only one parent, so when it sits in another ViewGroup it is removed
        // there before being added here.
        if (overlayParent == null || overlayParent != layout) {
            // 首次添加
            if (overlayParent == null) {
                layout.addView(overlay, RelativeLayout.LayoutParams(-1, -1))
            }
            // 从其他父布局移动到当前布局
            else {
                if (overlayParent is ViewGroup) {
                    overlayParent.removeView(overlay)
                }
                layout.addView(overlay, RelativeLayout.LayoutParams(-1, -1))
            }
        }
    }

    /**
     * Reuses the video size stored in the inherited fields; onActivityResume2 sets both to 0, and
     * changeVideoSize then only notifies the mask layer.
     */
    fun refreshVideoSize(isLandscape: Boolean) {
        changeVideoSize(videoWidth, videoHeight, isLandscape)
    }

    /**
     * Landscape always uses no bottom margin; portrait uses the shared bottomMargin. Params are
     * written back only when the value differs, which avoids extra layout passes.
     */
    fun updateBottomMargin() {
        parentAnchor?.let {
            val targetBottomMargin = if (PlayTools.isLandscape(activity)) {
                0
            } else {
                bottomMargin
            }

            val params = it.layoutParams as ViewGroup.MarginLayoutParams?
            if (params != null && params.bottomMargin != targetBottomMargin) {
                params.bottomMargin = targetBottomMargin
                it.setLayoutParams(params)
            }
        }
    }

    companion object {
        /**
         * Shared by every instance as a static field. It feeds updateBottomMargin and the
         * space-below value stored in PlayerSession.height.
         */
        @JvmField
        var bottomMargin = 0
    }
}
