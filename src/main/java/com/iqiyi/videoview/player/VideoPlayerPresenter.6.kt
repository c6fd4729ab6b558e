package com.iqiyi.videoview.player

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.RemoteViews
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils
import com.iqiyi.videoview.R
import com.iqiyi.videoview.module.audiomode.AudioModeController
import com.iqiyi.videoview.module.audiomode.SleepTimerPresenter
import com.iqiyi.videoview.module.danmaku.DanmakuPresenterImpl
import com.iqiyi.videoview.module.danmaku.IDanmakuParentPresenter
import com.iqiyi.videoview.util.PlayTools
import com.iqiyi.videoview.util.RequestParamUtils
import com.iqiyi.videoview.viewcomponent.IPlayerAdEventListener
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener

import app.player3.PlayerViewContainer
import app.player3.VideoPlayerModel

import actionhelper.ActionHelper
import actionhelper.ActionHelperImpl

import java.lang.ref.WeakReference
import java.util.HashMap

import app.landscape.LandscapeViewPresenterImpl
import app.landscape.VerticalViewPresenterImpl
import componentbase.BaseViewPresenter
import app.headset.HeadsetReceiver
import app.zaldaza.SharedPrefsHelper
import app.multiview.MultiViewPresenter
import app.player.ui.IvgMultiplePerspectivePresenter
import player.aifastforward.AiFastForwardController
import app.bullettime.BulletTimePresenter
import app.bullettime.BulletTimeState
import app.bullettime.TileIdRegistry
import player.base.sync.CommonTipsPresenter
import pip.PipPresenter
import pip.PipUtils
import network2.NetworkChangeReceiver
import debug.DebugLog
import com.velreren.baselib.utils.NumberUtils
import com.velreren.baselib.utils.StringUtils
import netcallback.ComponentContract
import cast.CastCallback
import org.json.JSONException
import org.json.JSONObject
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils

// Presenter that drives the video view player.
class VideoPlayerPresenter : IVideoPlayerContract.Presenter, ComponentContract.ComponentListener,
    IDanmakuParentPresenter, CastCallback {

    var videoViewConfig: VideoViewConfig? = null
    var controlHidden = false
    var waterMarkDrawables: Array<Drawable?>? = null
    var anchorMaskLayerShown = false
    var audioModeController: SleepTimerPresenter? = null
    var headsetHandler: PlayerMessageHandler? = null
    var headsetReceiver: HeadsetReceiver? = null
    var activityDestroyed = false
    var canShowFreeFlowOverToast = false
    var buffering = false
    var activity: Activity? = null
    var playerController: VideoPlayerModel? = null
    var playerView: PlayerViewContainer? = null
    var actionHelper: ActionHelper? = null
    var landscapeComponentPresenter: LandscapeViewPresenterImpl? = null
    var verticalComponentPresenter: VerticalViewPresenterImpl? = null
    var verticalFullPresenter: BaseViewPresenter? = null
    var danmakuPresenter: DanmakuPresenterImpl? = null
    var eventListener: ComponentContract? = null
    var componentClickListener: IPlayerComponentClickListener? = null
    var adEventListener: IPlayerAdEventListener? = null
    var componentFeatureFlags: Long = 0
    var functionConfig: PlayerFunctionConfig? = null
    var audioModeHelper: AudioModeController? = null
    var adModule: PipPresenter? = null
    var videoViewListener: VideoViewListener? = null
    var uiEventListener: DefaultUIEventListener? = null

    fun initPipWindow() {
        // Runs once, because adModule is assigned only at the end and later calls skip this block
        // while it is non-null. playerView must be non-null here.
        if (adModule == null && PipUtils.isPipSupported()) {
            val pipActivity = activity
            val anchorLandscapeControl = playerView!!.getAnchorLandscapeControl()
            val playerModel = playerController
            val config = videoViewConfig
            val pipPresenter = PipPresenter()
            pipPresenter.startTime = 0L
            pipPresenter.activity = pipActivity
            pipPresenter.anchorView = anchorLandscapeControl
            pipPresenter.playerModel = playerModel
            pipPresenter.videoViewConfig = config
            pipPresenter.startTime = System.currentTimeMillis()
            // Report the pip running time saved by an earlier session, then clear it.
            val savedTime = SharedPrefsHelper.getString(
                QyContext.getAppContext(),
                "player_pip_running_time",
                "",
                "qy_media_player_sp"
            )
            DebugLog.log("PipTimeCollector", "saved time: ", savedTime)
            if (!TextUtils.isEmpty(savedTime)) {
                // The saved value has the form "source,fgTime,bgTime,ve". Trailing empty fields
                // are dropped, so "s,10,0," yields 3 parts and is not reported.
                val parts = savedTime.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                if (parts.size == 4) {
                    val source = parts[0]
                    val fgTime = parts[1]
                    val bgTime = parts[2]
                    val ve = parts[3]
                    // Reported only when source, fgTime and bgTime are non-empty and at least one
                    // time, parsed with a fallback of 0, is above 0. For example "s,0,0,v" is
                    // skipped. A value that fails these checks stays stored.
                    if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(fgTime) && !TextUtils.isEmpty(bgTime)
                        && (NumberUtils.parseLong(0L, fgTime) > 0L || NumberUtils.parseLong(0L, bgTime) > 0L)
                    ) {
                        val reportSource: String
                        val switchType: String?
                        if (source.startsWith("fore_back_switch")) {
                            // Strips a 5-char suffix and keeps its last 4 chars as the switch
                            // type. "fore_back_switch_ab12" gives reportSource "fore_back_switch"
                            // and switchType "ab12".
                            reportSource = source.substring(0, source.length - 5)
                            switchType = source.substring(source.length - 4, source.length)
                        } else {
                            switchType = null
                            reportSource = source
                        }
                        val map = HashMap<String, String?>(9)
                        map["biztype"] = "109"
                        map["key1"] = "1"
                        map["key9"] = reportSource
                        map["key10"] = fgTime
                        map["key11"] = bgTime
                        map["key12"] = ve
                        if (!TextUtils.isEmpty(switchType)) {
                            map["key13"] = switchType
                        }
                        if (!TextUtils.isEmpty("save")) {
                            map["key15"] = "save"
                        } else {
                            map["key15"] = "0"
                        }
                        PingbackMaker.qos("plycomm", map, 0L).setGuaranteed(true).send()
                        // Cleared only after the pingback is sent, so the same saved time is not
                        // reported twice.
                        SharedPrefsHelper.putString(
                            QyContext.getAppContext(),
                            "player_pip_running_time",
                            "",
                            "qy_media_player_sp",
                            false
                        )
                        DebugLog.log(
                            "PipTimeCollector", "sendTimeQosPingBack###", "source = ", source, ", fgTime = ", fgTime,
                            ", bgTime = ", bgTime, ", ve = ", ve, ", closeReason = ", "save"
                        )
                    }
                }
            }
            adModule = pipPresenter
        }
    }

    override fun needSwitchAudioMode(): Boolean {
        return false
    }

    fun initHeadsetComponents() {
        val messageHandler = PlayerMessageHandler()
        // The handler holds the presenter weakly, so a pending message does not keep it alive.
        messageHandler.presenterRef = WeakReference(this)
        headsetHandler = messageHandler

        if (eventListener == null) {
            this.eventListener = ComponentContract(this)
        }

        // The receiver is created once. On later calls the existing receiver is kept with the
        // handler it was first given, and is only registered again.
        if (headsetReceiver == null) {
            val receiverHandler = headsetHandler
            val receiver = HeadsetReceiver()
            receiver.enabled = true
            receiver.handler = receiverHandler
            headsetReceiver = receiver
        }
        registerHeadsetBroadcastReceiver()
    }

    override fun onActivityCreate() {
        initPiecePanelPresenter()
    }

    override fun onActivityDestroy() {
        activityDestroyed = true
        canShowFreeFlowOverToast = true
        release(true, true, false)
    }

    override fun onActivityPause() {
        playerController?.onActivityPause()
        verticalFullPresenter?.onActivityPause()
        danmakuPresenter?.onActivityPause()

        // Refresh the audio mode notification while the audio mode is on.
        if (audioModeHelper != null && playerController != null && playerController!!.isAudioMode) {
            val audioModePanel = audioModeHelper!!.presenter
            if (audioModePanel != null) {
                var isPlaying = false
                val audioPanel = audioModePanel.audioPanel
                if (audioPanel != null) {
                    // audioPanel.presenter must be non-null once audioPanel exists.
                    val playerInfo = audioPanel.presenter!!.playerInfo
                    val notificationService = audioPanel.notificationService
                    if (notificationService != null) {
                        // With no playerInfo the notification shows as paused, with a null title.
                        isPlaying = if (playerInfo != null) playerInfo.isPlaying else false
                        val title = if (playerInfo != null) playerInfo.displayTitle else null
                        // RemoteViews is created once and reused. Every pause rebinds all buttons
                        // and the title on it.
                        if (notificationService.remoteViews == null) {
                            notificationService.remoteViews =
                                RemoteViews(
                                    notificationService.packageName,
                                    R.layout.player_audio_mode_notification_ly
                                )
                        }
                        // One Intent is reused for every button. Each getBroadcast call captures
                        // the actionType set just before it, so later putExtra calls do not change
                        // buttons already bound.
                        val audioModeIntent = Intent("audio.mode.receiver")
                        notificationService.isPlaying = isPlaying
                        // While playing, the button shows the pause image and sends "pause".
                        // Otherwise it shows the play image and sends "play".
                        if (isPlaying) {
                            notificationService.remoteViews!!
                                .setImageViewResource(
                                    R.id.audio_notification_play_pause,
                                    R.drawable.player_audio_notification_pause_img
                                )
                            audioModeIntent.putExtra("actionType", "pause")
                            // Request codes 200 to 204 keep each button's PendingIntent separate.
                            // All of them use the action "audio.mode.receiver", and Android
                            // ignores extras when matching PendingIntents. With a single code,
                            // FLAG_UPDATE_CURRENT would rewrite every button to the last
                            // actionType.
                            val playPendingIntent = PendingIntent.getBroadcast(
                                notificationService,
                                201,
                                audioModeIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            notificationService.remoteViews!!
                                .setOnClickPendingIntent(
                                    R.id.audio_notification_play_pause,
                                    playPendingIntent
                                )
                        } else {
                            notificationService.remoteViews!!
                                .setImageViewResource(
                                    R.id.audio_notification_play_pause,
                                    R.drawable.player_audio_notification_play_img
                                )
                            audioModeIntent.putExtra("actionType", "play")
                            val playPendingIntent = PendingIntent.getBroadcast(
                                notificationService,
                                200,
                                audioModeIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            notificationService.remoteViews!!
                                .setOnClickPendingIntent(
                                    R.id.audio_notification_play_pause,
                                    playPendingIntent
                                )
                        }
                        audioModeIntent.putExtra("actionType", "close")
                        val closePendingIntent = PendingIntent.getBroadcast(
                            notificationService,
                            203,
                            audioModeIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        notificationService.remoteViews!!
                            .setOnClickPendingIntent(
                                R.id.audio_notification_close,
                                closePendingIntent
                            )
                        audioModeIntent.putExtra("actionType", "next")
                        val nextPendingIntent = PendingIntent.getBroadcast(
                            notificationService,
                            202,
                            audioModeIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        notificationService.remoteViews!!
                            .setOnClickPendingIntent(
                                R.id.audio_notification_next,
                                nextPendingIntent
                            )
                        audioModeIntent.putExtra("actionType", "previous")
                        val previousPendingIntent = PendingIntent.getBroadcast(
                            notificationService,
                            204,
                            audioModeIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        notificationService.remoteViews!!
                            .setOnClickPendingIntent(
                                R.id.audio_notification_play_previous,
                                previousPendingIntent
                            )
                        notificationService.remoteViews!!
                            .setTextViewText(R.id.audio_notification_title, title)
                        val notification = notificationService.buildNotification(
                            notificationService.remoteViews!!
                        )
                        val mNotificationManager = notificationService.notificationManager
                        mNotificationManager?.notify(300, notification)
                        // notify and startForeground use the same id 300, so the foreground
                        // service takes over the posted notification instead of adding a second
                        // one.
                        notificationService.startForeground(300, notification)
                        notificationService.updateNotificationTheme(
                            ThemeUtils.isSystemNight(QyContext.getAppContext())
                        )
                    }
                    // refreshNotificationTheme runs whenever the service exists.
                    // updateNotificationTheme runs only once both the manager and the views exist.
                    val audioNotificationService = audioPanel.notificationService
                    if (audioNotificationService != null) {
                        if (audioNotificationService.notificationManager != null && audioNotificationService.remoteViews != null) {
                            audioNotificationService.updateNotificationTheme(
                                ThemeUtils.isSystemNight(
                                    QyContext.getAppContext()
                                )
                            )
                        }
                        audioPanel.notificationService!!.refreshNotificationTheme()
                    }
                }
                // The cover is reloaded only when the video info carries an image.
                val playerInfoWrapper = audioModePanel.playerInfo
                if (playerInfoWrapper != null) {
                    val playerInfo = playerInfoWrapper.playerInfo
                    if (playerInfo != null) {
                        val videoInfo = playerInfo.videoInfo
                        val img = videoInfo?.img
                        if (videoInfo != null && img != null) {
                            audioModePanel.loadCoverImage(videoInfo.img)
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResume() {
        playerController?.onActivityResume()
        (actionHelper as ActionHelperImpl?)?.onActivityResume()
        verticalFullPresenter?.onActivityResume()
        danmakuPresenter?.onActivityResume()
    }

    override fun onActivityStop() {
        // Pairs with the registration in onActivityStart under the same key. The player gets
        // onActivityPause before onActivityStop.
        NetworkChangeReceiver.getInstance(activity).unregisterCallbackByKey("VideoPlayerPresenter")
        playerController?.onActivityPause()
        playerController?.onActivityStop()
        verticalFullPresenter?.onActivityStop()
        unRegisterHeadsetBroadcastReceiver()
    }

    override fun onActivityStart() {
        if (eventListener != null) {
            NetworkChangeReceiver.getInstance(activity).registerCallbackWithKey(
                "VideoPlayerPresenter",
                eventListener,
                true
            )
        }
        playerController?.onActivityStart()
        verticalFullPresenter?.onActivityStart()
        // While playing in the background the headset receiver is not registered again.
        // onActivityStop always unregisters it.
        if (!isBackstagePlaying()) {
            registerHeadsetBroadcastReceiver()
        }
    }

    override fun onAdDataSourceReady(source: QYAdDataSource?) {
        if (landscapeComponentPresenter != null && source != null && landscapeComponentPresenter!!.topPresenter != null) {
            // Only ad type 17 triggers the view point check.
            if (source.adType == 17) {
                landscapeComponentPresenter!!.topPresenter!!.checkViewPoint()
            }
        }
    }


    override fun onAdStateChange(adState: Int) {
        if (verticalComponentPresenter != null && verticalComponentPresenter!!.topPresenter != null) {
            verticalComponentPresenter!!.topPresenter!!.onAdStateChange(adState)
        }
    }

    override fun onAdUIEvent(type: Int, params: PlayerCupidAdParams?): Boolean {
        val isLandscape: Boolean = PlayTools.isLandscape(activity)
        // Type 8 toggles orientation when no uiEventListener is set and returns true either way.
        // Type 1 in landscape returns to portrait, again only without a listener, and also returns
        // true.
        if (type == 8) {
            if (uiEventListener == null) {
                PlayTools.changeScreenWithExtendStatus(
                    activity, !isLandscape,
                    functionConfig != null && functionConfig!!.isNeedExtendStatus
                )
                return true
            }
        } else {
            if (type != 1 || !isLandscape) {
                // Types 3 and 2 set requestState.active to true and false respectively. These and
                // all other remaining types return false. playerController must be non-null for
                // types 2 and 3.
                if (type == 3 || type == 2) {
                    val requestState = playerController!!.requestState
                    if (requestState != null) {
                        requestState.active = type == 3
                    }
                }
                return false
            }
            if (uiEventListener == null) {
                PlayTools.changeScreenWithExtendStatus(
                    activity, false,
                    functionConfig != null && functionConfig!!.isNeedExtendStatus
                )
            }
        }
        return true
    }

    override fun onAdUIEventWithMapParams(type: Int, params: MutableMap<String, Any>?): Boolean {
        // Shows "tips" as a 2-second bottom tip. The value must be a String or null, otherwise the
        // cast throws.
        if (type == 15
            && params != null && !params.isEmpty() && params.containsKey("tips")
        ) {
            val bottomTip: CommonTipsPresenter = CommonTipsPresenter()
            bottomTip.message = params["tips"] as String?
            bottomTip.duration = 2000
            showBottomTips(bottomTip)
            return true
        }
        return false
    }

    override fun onBoxHide(boxDismiss: Boolean) {
        uiEventListener?.onBoxHide(boxDismiss)
    }

    override fun onBoxShow() {
        uiEventListener?.onBoxShow()
    }

    override fun onBufferingUpdate(isBuffering: Boolean) {
        buffering = isBuffering
        // With the waiting loading view disabled, this only hides the extra view when the loading
        // content is visible, and leaves danmaku and the lock alone. Otherwise the extra view
        // follows buffering, except that buffering start is not shown in multiview2 mode. The
        // screen lock follows buffering.
        if (functionConfig != null && !functionConfig!!.isShowWaitingLoadingView) {
            if (actionHelper != null) {
                val controller = (actionHelper as ActionHelperImpl).loadingController
                if (controller != null && controller.contentView != null
                    && controller.contentView!!.visibility == View.VISIBLE
                ) {
                    (actionHelper as ActionHelperImpl).setExtraVisible(false)
                    return
                }
            }
        } else {
            if (actionHelper != null && (!isBuffering || !getVideoViewStatus().isMultiview2Mode)) {
                (actionHelper as ActionHelperImpl).setExtraVisible(isBuffering)
            }
            if (danmakuPresenter != null) {
                danmakuPresenter!!.onBufferingUpdate(isBuffering)
            }
            if (landscapeComponentPresenter != null && landscapeComponentPresenter!!.playerControls != null) {
                landscapeComponentPresenter!!.playerControls!!.setLockScreen(isBuffering)
            }
        }
    }

    override fun onBulletTimeCallback(data: String?) {
        if (landscapeComponentPresenter != null && landscapeComponentPresenter!!.bulletTimePresenter != null) {
            val bulletTimePresenter: BulletTimePresenter =
                landscapeComponentPresenter!!.bulletTimePresenter
            DebugLog.infoFormat("{BulletTimePresenter}", "onBulletTimeCallback data:", data)
            var statusKey: Int
            if (!StringUtils.isEmpty(data)) {
                // "status" is mapped through TileIdRegistry.tileIds. Empty data, bad JSON or an
                // unmapped status gives 0, which matches no branch below, so the callback does
                // nothing.
                statusKey = try {
                    val status: Int = JSONObject(data).optInt("status")
                    val mapped = TileIdRegistry.tileIds[status] as Int?
                    if (mapped != null) mapped else 0
                } catch (e: JSONException) {
                    e.printStackTrace()
                    0
                }
            } else {
                statusKey = 0
            }
            when (statusKey) {
                7 -> {
                    val viewPresenter = bulletTimePresenter.viewPresenter
                    DebugLog.info("{BulletTimePresenter}", "onWillEnterBulletTime. ")
                    val bulletTimeView = bulletTimePresenter.bulletTimeView
                    DebugLog.info("{BulletTimeView}", "onWillEnterBulletTime")
                    if (!bulletTimeView.initialized) {
                        bulletTimeView.initView()
                    }
                    bulletTimeView.showLoading(true)
                    if (viewPresenter != null) {
                        val status = viewPresenter.status
                        if (status != null) {
                            status.willEnterBulletTime = true
                        }
                        val extraData = bulletTimePresenter.extraData
                        if (status != null) {
                            status.bulletTimeExtra = extraData
                        }
                    }
                }

                2 -> {
                    val state: BulletTimeState?
                    if (StringUtils.isEmpty(data)) {
                        state = null
                    } else {
                        // Empty data leaves state null. On bad JSON, the fields parsed before the
                        // error are kept and the rest stay at their defaults.
                        state = BulletTimeState()
                        try {
                            val json: JSONObject = JSONObject(data)
                            state.period = json.optString("period")
                            state.startTime = json.optInt("start_time")
                            state.startTile = json.optInt("start_tile")
                            state.endTile = json.optInt("end_tile")
                            state.currentTile = json.optInt("current_tile")
                            state.gap = json.optInt("gap")
                            // tileWhenEnter keeps the tile seen at entry, while currentTile is
                            // later changed by tile updates.
                            state.tileWhenEnter = state.currentTile
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    DebugLog.infoFormat("{BulletTimePresenter}", "onEnterBulletTime. ", state)
                    bulletTimePresenter.state = state
                    val bulletTimeView = bulletTimePresenter.bulletTimeView
                    DebugLog.info("{BulletTimeView}", "onEnterBulletTime")
                    bulletTimeView.inBulletTime = true
                    if (!bulletTimeView.initialized) {
                        bulletTimeView.initView()
                    }
                    bulletTimeView.state = state
                    bulletTimeView.contentView.visibility = View.VISIBLE
                    // Cancels a pending hide so the view just made visible is not hidden by an
                    // earlier scheduled runnable.
                    bulletTimeView.mainHandler.removeCallbacks(bulletTimeView.hideRunnable)
                }

                8 -> {
                    bulletTimePresenter.willExitBulletTime(true)
                }

                4 -> {
                    var tileId: Int
                    if (!StringUtils.isEmpty(data)) {
                        // A missing tile_id, bad JSON or empty data gives tile 0.
                        tileId = try {
                            JSONObject(data).optInt("tile_id")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            0
                        }
                    } else {
                        tileId = 0
                    }
                    DebugLog.infoFormat("{BulletTimePresenter}", "onTileUpdate tileId:", tileId, "")
                    // Both the presenter state and the view state take the new tile; each is
                    // skipped if null.
                    val presenterState = bulletTimePresenter.state
                    if (presenterState != null) {
                        presenterState.currentTile = tileId
                    }
                    val bulletTimeView = bulletTimePresenter.bulletTimeView
                    val viewState = bulletTimeView.state
                    if (viewState != null) {
                        viewState.currentTile = tileId
                    }
                    bulletTimeView.debugInfo = "\u76f8\u673aid\u88ab\u66f4\u65b0\u4e3a: " + tileId
                    bulletTimeView.updateDebugInfo()
                }

                3 -> {
                    bulletTimePresenter.exitBulletTime()
                }
            }
        }
    }

    override fun onCompletion() {
        DebugLog.infoObject("onCompletion", "VideoPlayerPresenter")
        if (landscapeComponentPresenter != null) {
            // Resets the AI fast-forward state to not requested, with no tip and no guidances.
            if (landscapeComponentPresenter!!.aiFastForwardPresenter != null) {
                val fastForwardState: AiFastForwardController =
                    landscapeComponentPresenter!!.aiFastForwardPresenter
                fastForwardState.requested = false
                fastForwardState.tipInfo = null
                fastForwardState.guidances = null
            }

            if (landscapeComponentPresenter!!.playerControls != null) {
                landscapeComponentPresenter!!.playerControls!!.replay()

                val playerControls = landscapeComponentPresenter!!.playerControls
                // After replay, multiple-perspective controls are shown and then replaced by a new
                // MultiViewPresenter. It is wired to the same video presenter and click listener.
                if (playerControls is IvgMultiplePerspectivePresenter) {
                    playerControls.showControls()
                    val multiViewPresenter = MultiViewPresenter(
                        landscapeComponentPresenter!!.activity,
                        landscapeComponentPresenter!!.longPressPresenter.getMultiViewContainer(),
                        landscapeComponentPresenter!!.clickListener
                    )
                    landscapeComponentPresenter!!.playerControls = multiViewPresenter
                    multiViewPresenter.videoPresenter = landscapeComponentPresenter
                    multiViewPresenter.setClickListener(
                        landscapeComponentPresenter!!.playerComponentClickListener
                    )
                }
            }
            if (landscapeComponentPresenter!!.topPresenter != null) {
                landscapeComponentPresenter!!.topPresenter!!.enableOrDisableScreamNightMultiViewBtn(
                    false
                )
                landscapeComponentPresenter!!.topPresenter!!.enableOrDisableScreamNightTitle(
                    false
                )
            }
        }
        if (adEventListener != null) {
            adEventListener!!.onVideoStop()
        }
        if (playerController != null) {
            // When the sleep timer should stop at the end, only the timer dialog is shown.
            // Playback is not stopped and neither completion callback fires here.
            if (audioModeController != null && audioModeController!!.shouldStopAtEnd(true)) {
                audioModeController!!.showTimerDialog()
            } else {
                val playerModel = playerController!!
                // Order matters. onWillCompletion runs before stopPlayback, and onCompletion runs
                // after the ad source repository is cleared. The listener is read again
                // afterwards, so a listener replaced inside onWillCompletion is the one told of
                // completion.
                val willCompletionListener = playerModel.playerDefaultListener
                if (willCompletionListener != null) {
                    willCompletionListener.onWillCompletion()
                }
                playerModel.stopPlayback(false)
                (playerModel.adDataHolder.adSourceRepository as SparseArray<*>).clear()
                val completionListener = playerModel.playerDefaultListener
                if (completionListener != null) {
                    completionListener.onCompletion()
                }
            }
        }
        if (actionHelper != null) {
            (actionHelper as ActionHelperImpl).reset()
        }

        if (landscapeComponentPresenter != null) {
            landscapeComponentPresenter!!.hideAllPanels()
        }

        // The bubble is removed only while the controls are hidden.
        if (controlHidden) {
            removeQiBubble()
        }
    }

    override fun onConcurrentTip(isBaned: Boolean, error: String?) {
        // playerController must be non-null. Without player info or playerView nothing is shown.
        val playerInfo = playerController!!.playerInfo
        if (playerInfo == null || playerView == null) {
            return
        }
        val vipVideo = PlayerInfoUtils.isVipVideo(playerInfo.albumInfo)
        // For a banned or VIP video: hide the anchor mask, pause with a low-priority request, mark
        // banOrConcurrent and show mask layer type 9. Otherwise the tip goes only through
        // uiEventListener, and with none set nothing happens.
        if (isBaned || vipVideo) {
            DebugLog.debug(
                "VideoPlayerPresenter", "VideoPlayerPresenter onConcurrentTip is called! isBaned = " + isBaned
                        + ", isVipVideo = " + vipVideo
            )
            showAnchorMaskLayer(false)
            playerController!!.pause(
                RequestParamUtils.createLowPriority(16384)
            )
            playerController!!.banOrConcurrent = true
            playerController!!.showMaskLayer(
                true,
                9,
                playerView!!.anchorMaskLayerOverlying
            )
        } else if (uiEventListener != null) {
            // Marks the rate change state selected and hands it to the view status before the tips
            // are shown.
            val rateChangeState = playerController!!.rateChangeState
            val mStatus = getVideoViewStatus()
            if (rateChangeState != null && mStatus != null) {
                rateChangeState.selected = true
                mStatus.setPlayerErrorRepository(rateChangeState)
            }
            uiEventListener!!.showConcurrentTips(false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
    }

    override fun onDanmakuAlphaChange(needReduceAlpha: Boolean) {
        DebugLog.debug("VideoPlayerPresenter", "onDanmakuAlphaChange needReduceAlpha = $needReduceAlpha")
        if (danmakuPresenter != null) {
            // A reduced danmaku alpha is treated as the play panel showing.
            if (needReduceAlpha) {
                danmakuPresenter!!.onPlayPanelShow()
            } else {
                danmakuPresenter!!.onPlayPanelHide()
            }
        }
    }

    override fun onDanmakuRightPanelShowOrHide(show: Boolean) {
        uiEventListener?.onDanmakuRightPanelShowOrHide(show)
    }

    override fun onDolbyStateChanged() {
        if (landscapeComponentPresenter != null && landscapeComponentPresenter!!.topPresenter != null) {
            landscapeComponentPresenter!!.topPresenter!!.onDolbyStateChanged()
        }
    }
}
