/*
 * Builds and fills the right-side rate selection panel of a video player. show() binds the
 * inflated layout's views and wires the close, swipe and advanced-setting handlers. setData() then
 * reads rate lists from the player model through the BitstreamPanel presenter's playerHost, picks
 * which rates to list, and hands them to a fresh RateListAdapter. BitStreamClickListener handles
 * taps that carry an hdr type tag. selectRate handles a chosen rate, checking restriction,
 * network, concurrent playback and VIP benefit before it applies the rate or starts a login or
 * payment flow. The view fields are set in show() and later dereferenced with !!, so show() must
 * run before setData() and selectRate().
 */
package com.iqiyi.videoview.panelservice.bitstream

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.NonNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rightpanel.BaseViewPanel
import app.rightpanel.PanelContract
import app.rightpanel.RightPanelManager
import app.zaldaza.SharedPrefsHelper
import app.player3.PlayerStatusHolder
import app.player3.VideoPlayerModel
import player.controller.SelectionState
import app.fingerprint.PlayerSwitches
import player.log.PlayerLog
import debug.DebugLog
import cupid.union.CupidUnionUtils
import panellistener.RightPanelListener
import player.base.sync.CommonTipsPresenter
import player2.PlayerPayHelper
import passport3.PassportHelper
import network2.NetworkTypeUtils
import player.pingback.PlayerPingbackController
import org.teldetix.video.mode.PlayData
import org.teldetix.video.mode.PlayerRate
import org.teldetix.video.statistics.AbstractPingbackAdapter
import org.teldetix.video.util.NetworkUtils
import org.teldetix.video.utils.ScreenUtils
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.storage.StorageCheckor
import org.velreren.basecore.widget.ToastUtils
import org.velreren.basecore.widget.ToastUtils2
import org.velreren.context.QyContext
import org.velreren.video.module.download.exbean.DownloadObject
import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter
import com.iqiyi.video.qyplayersdk.coupons.CouponsData
import com.iqiyi.video.qyplayersdk.model.PlayerInfo
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils
import com.iqiyi.video.qyplayersdk.player.state.BaseState
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import com.iqiyi.videoview.R
import com.iqiyi.videoview.util.PlayTools
import com.iqiyi.videoview.util.PlayerMemberBenefitTool
import com.iqiyi.videoview.util.RequestParam
import com.iqiyi.videoview.util.RequestParamUtils
import com.iqiyi.videoview.util.ViewUtils2
import java.io.File
import java.util.Collections

/**
 * The presenter is cast to BitstreamPanel throughout, so this panel only works when it is paired
 * with that presenter type.
 */
class RightBitStreamPanel(
    activity: Activity,
    panelGroup: ViewGroup,
    status: PlayerStatusHolder
) : BaseViewPanel<BitstreamPanel>(activity, panelGroup, status) {

    /**
     * Assigned in show(); setData() attaches the adapter here and rewrites its margins, and it
     * dereferences the field with !!.
     */
    @JvmField
    var rateRecyclerView: RecyclerView? = null
    /**
     * The list setData() last built, ending with a PlayerRate(-2) auto entry when one is added. It
     * is null when the presenter had no playerHost. selectRate indexes into it, and
     * BitStreamClickListener inspects its first element.
     */
    @JvmField
    var rates: ArrayList<PlayerRate>? = null
    /**
     * Rebuilt on every setData() call as a RateListAdapter, and also cast to RateListView, so the
     * adapter class must implement both.
     */
    @JvmField
    var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Only its visibility is read, by the runnable that setData() posts: while it is visible, the
     * list's top margin is forced to 0 instead of being centred.
     */
    @JvmField
    var adView: QiyiDraweeView? = null

    /**
     * setData() sets this to GONE whenever config.videoWidth is not 1.
     */
    @JvmField
    var superResolutionLayout: RelativeLayout? = null
    /**
     * Each tap flips this button's selected state.
     */
    @JvmField
    var superResolutionButton: TextView? = null

    /**
     * Closes the panel through the presenter. setData() gives it a 10dp top margin in the
     * non-hasDolbyVision layout.
     */
    @JvmField
    var closeButton: ImageView? = null
    /**
     * Hidden by setData() when the presenter reports hasDolbyVision(), and shown otherwise.
     */
    @JvmField
    var titleView: TextView? = null

    /**
     * Opens the secondary panel of type 22. show() makes it visible only in the hasDolbyVision
     * case without EPG live data and outside cid 17.
     */
    @JvmField
    var advanceSettingView: TextView? = null
    /**
     * Passed unchanged to each new adapter in setData(), so it must be assigned before setData()
     * runs for rate taps to reach it.
     */
    @JvmField
    var clickListener: BitStreamClickListener? = null

    /**
     * Only clears the inherited open flag. The bound views, rates and adapter stay as they are
     * until the next show() or setData().
     */
    override fun reset() {
        open = false
    }

    /**
     * Inflates with attachToRoot false: parent only supplies layout params, and the returned view
     * is not yet added to it.
     */
    @NonNull
    override fun createView(@NonNull context: Context, @NonNull parent: ViewGroup): View {
        return LayoutInflater.from(context)
                .inflate(R.layout.player_right_area_bit_stream, parent, false)
    }


    /**
     * Ignores the width argument and returns config.videoHeight. For example, a 1080px video
     * height gives a 1080px wide panel; setData() applies this to the root's layout params.
     */
    override fun widthFor(width: Int): Int {
        return config.videoHeight
    }

    /**
     * The suppression covers the two setOnTouchListener calls below, whose listeners are attached
     * without a performClick override here.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun show() {
        super.show()
        // Replaces view with the bit_stream_panel_root child, so every later findViewById,
        // layoutParams change and post() in this class works on that root, not on the inflated top
        // view.
        view = view.findViewById(R.id.bit_stream_panel_root)
        rateRecyclerView = view.findViewById(R.id.rateListView)
        adView = view.findViewById(R.id.change_bit_stream_ad_view)
        val imageView = view.findViewById<ImageView>(R.id.change_bit_stream_ad_text)
        // The layout manager must be set before setData attaches the adapter. A RecyclerView
        // without one lays out nothing.
        rateRecyclerView!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        superResolutionLayout = view.findViewById(R.id.super_resolution_layout)
        superResolutionButton = view.findViewById(R.id.super_resolution_button)
        titleView = view.findViewById(R.id.qylt_video_bit_stream_title)
        closeButton = view.findViewById(R.id.qylt_close_iv)
        superResolutionButton!!.setOnClickListener {
            val flag = !superResolutionButton!!.isSelected
            superResolutionButton!!.isSelected = flag
            if (null !== (presenter as BitstreamPanel).panelListener) {
            }
        }
        // The list and the root both get a SwipeTouchListener built with this panel and false, so
        // a swipe starting over the rows acts like one starting elsewhere on the panel.
        rateRecyclerView!!.setOnTouchListener(SwipeTouchListener(this, false))
        view.setOnTouchListener(SwipeTouchListener(this, false))
        // The safe cast means a missing presenter makes the close tap do nothing.
        closeButton!!.setOnClickListener { (presenter as BitstreamPanel?)?.closePanel() }



        // #E6FFFFFF is white at about 90% alpha, the same default colour that the adapter's vip
        // and green state lists use.
        titleView!!.setTextColor(Color.parseColor("#E6FFFFFF"))

        advanceSettingView = view.findViewById(R.id.qylt_video_bit_stream_advance_setting)
        // The visibility rule is: shown only with hasDolbyVision(), no EPG live data, and an album
        // cid other than 17. A null playerInfo or albumInfo counts as not 17, so the view is then
        // shown.
        if ((presenter as BitstreamPanel).hasDolbyVision()){
            if ((presenter as BitstreamPanel).hasEpgLiveData()){
                advanceSettingView!!.visibility = View.GONE
            } else {
                val playerInfo = (presenter as BitstreamPanel).getPlayerInfo()
                if (playerInfo != null && playerInfo.albumInfo != null && playerInfo.albumInfo.cid ==  17){
                    advanceSettingView!!.visibility = View.GONE
                } else {
                    advanceSettingView!!.visibility = View.VISIBLE;
                }
            }
        } else {
            advanceSettingView!!.visibility = View.GONE;
        }
        // Offline, a tap only shows a toast. Online, it switches to panel type 22 through the
        // presenter's RightPanelManager, doing nothing if the manager is null.
        advanceSettingView!!.setOnClickListener {
            if (!NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())) {
                ToastUtils.defaultToast(QyContext.getAppContext(), "网络未连接，请检查网络设置")
            } else {

                (presenter as BitstreamPanel?)?.let {
                    val panelMgr: RightPanelManager? = it.panelManager
                    if (panelMgr != null) {
                        // The entry is fetched before branching. If it is null, neither branch
                        // shows anything, and only hiding is reset to false.
                        val panelEntry: PanelContract? = panelMgr.getPanel(22, null)
                        panelMgr.hiding = false
                        val currentPanel: PanelContract? = panelMgr.currentPanel

                        // With no panel on screen, all panels are hidden (0, true) and type 22 is
                        // shown directly, so nothing is pushed onto the stack.
                        if (currentPanel == null) {
                            panelMgr.hiding = false
                            if (panelEntry != null) {
                                panelMgr.hideAllPanels(0, true)
                                panelMgr.showPanel(22, panelEntry, true, null)
                            }
                        } else {
                            // With a panel already showing, hiding is set to true and the current
                            // type and panel are pushed onto panelStack as a PanelEntry. The new
                            // panel is then shown, and only after that is the old one recycled, so
                            // the stack already holds the old entry while type 22 appears.
                            val lastPanelType = panelMgr.currentType
                            if (panelEntry != null) {
                                panelMgr.hiding = true
                                DebugLog.infoFormat(
                                    "RightPanelManager", "Prepare show secondary panel, current type=", lastPanelType
                                            .toString() + "", ", secondary type=", 22
                                )
                                val old = RightPanelManager.PanelEntry(lastPanelType, currentPanel)
                                panelMgr.panelStack.push(old)
                                panelMgr.showPanel(22, panelEntry, true, null)
                                currentPanel.recycle()
                            }
                        }
                    }
                }


            }
        }
    }
    /**
     * Opaque #191919. setData() also passes #191919 as the fill to setRoundCorners, so both paint
     * the same background.
     */
    override fun defaultBackgroundColor(): Int {
        return Color.parseColor("#FF191919")
    }
    /**
     * The data argument is not used; everything comes from the presenter and its playerHost. Rates
     * are chosen in order: one top zqyh entry, one 1080P entry, up to two low entries, and then
     * the current rate if nothing else was found. The list is sorted, and the auto entry is
     * appended last. The adapter, row colours, current rate, lock state and margins are set up
     * afterwards.
     */
    override fun setData(data: Any?){
        val panelPresenter = presenter as BitstreamPanel
        val showRates: ArrayList<PlayerRate>?
        if (panelPresenter.playerHost == null) {
            showRates = null
        } else {
            // rateList is replaced only when the model returns a BitRateInfo; otherwise the list
            // from an earlier call is reused.
            val bitRateInfo: BitRateInfo? = (panelPresenter.playerHost as VideoPlayerModel).getBitRateInfo()
            if (bitRateInfo != null) {
                panelPresenter.rateList = bitRateInfo.allBitRates
            }
            val videoView: QYVideoView? = (panelPresenter.playerHost as VideoPlayerModel).qyVideoView
            panelPresenter.restrictedRates = videoView?.restrictedRates
            val allRates = panelPresenter.rateList
            if (allRates != null && !allRates.isEmpty()) {
                panelPresenter.showRates = ArrayList()
            }
            // Both picks are cleared first, so a rate chosen on an earlier call cannot remain if
            // no candidate is found this time.
            panelPresenter.zqyhRate = null
            panelPresenter.rate1080P = null

            // Top rate: downloaded or normal zqyh first, then 4K and high frame rate zqyh
            val zqyhCandidates = panelPresenter.rateList
            if (zqyhCandidates != null && !zqyhCandidates.isEmpty()) {
                // playerHost is read again under a new name here; it cannot be null at this point
                // because of the check above.
                val vrExtension = panelPresenter.playerHost
                // No top rate in VR mode, for cid 17, or while the zqyh switch is off.
                if (vrExtension != null && !(vrExtension as VideoPlayerModel).isVRMode()) {
                    val infoExtension = panelPresenter.playerHost
                    val playerInfo: PlayerInfo? = if (infoExtension == null) null else (infoExtension as VideoPlayerModel).getPlayerInfo()
                    if ((playerInfo == null || playerInfo.albumInfo == null || playerInfo.albumInfo.cid != 17)
                        && PlayerSwitches.isZqyhSwitchOn()) {
                        // When switchConfig is non-null and the force_close_zqyh preference is
                        // non-zero, only the normal 4K rate is tried. A missing preference reads
                        // as 0, which leads to the full search below.
                        if (PlayerSwitches.switchConfig != null
                            && SharedPrefsHelper.getInt(QyContext.getAppContext(), "force_close_zqyh", 0, "qy_media_player_sp") != 0) {
                            panelPresenter.zqyhRate = PlayerRateUtils.getNormal4KPlayerRate(panelPresenter.rateList)
                        } else {
                            // A zqyh rate matching the download record is tried first, and a hit
                            // skips every fallback. Otherwise each lookup runs only while zqyhRate
                            // is still null: normal zqyh, normal 4K and high fps zqyh from
                            // rateList, then normal zqyh and normal 4K from restrictedRates. For
                            // example, a rateList holding only a 4K entry and no download stops at
                            // the second lookup.
                            val downloadObject: DownloadObject? = panelPresenter.getDownloadObject()
                            if (downloadObject != null) {
                                panelPresenter.zqyhRate = PlayerRateUtils.getDownloadedZqyhPlayerRate(panelPresenter.rateList, downloadObject)
                            }
                            if (downloadObject == null || panelPresenter.zqyhRate == null) {
                                if (panelPresenter.zqyhRate == null) {
                                    panelPresenter.zqyhRate = PlayerRateUtils.getNormalZqyhPlayerRate(panelPresenter.rateList)
                                }
                                if (panelPresenter.zqyhRate == null) {
                                    panelPresenter.zqyhRate = PlayerRateUtils.getNormal4KPlayerRate(panelPresenter.rateList)
                                }
                                if (panelPresenter.zqyhRate == null) {
                                    panelPresenter.zqyhRate = PlayerRateUtils.getHighFpsZqyhPlayerRate(panelPresenter.rateList)
                                }
                                val restrictedRates = panelPresenter.restrictedRates
                                if (restrictedRates != null) {
                                    if (panelPresenter.zqyhRate == null) {
                                        panelPresenter.zqyhRate = PlayerRateUtils.getNormalZqyhPlayerRate(restrictedRates)
                                    }
                                    if (panelPresenter.zqyhRate == null) {
                                        panelPresenter.zqyhRate = PlayerRateUtils.getNormal4KPlayerRate(panelPresenter.restrictedRates)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 1080P rate: downloaded, current 1080P when not on auto rate, then normal 1080P
            if (panelPresenter.rateList != null) {
                val infoExtension = panelPresenter.playerHost
                val playerInfo: PlayerInfo? = if (infoExtension == null) null else (infoExtension as VideoPlayerModel).getPlayerInfo()
                if (playerInfo == null || playerInfo.albumInfo == null || playerInfo.albumInfo.cid != 17) {
                    val downloadObject: DownloadObject? = panelPresenter.getDownloadObject()
                    if (downloadObject != null) {
                        // A downloaded 1080P match ends the search. The fallbacks below run when
                        // there is no download object or no match.
                        panelPresenter.rate1080P = PlayerRateUtils.getDownload1080pRate(panelPresenter.rateList, downloadObject)
                    }
                    if (downloadObject == null || panelPresenter.rate1080P == null) {
                        val rateExtension = panelPresenter.playerHost
                        if (rateExtension != null) {
                            val currentRate = (rateExtension as VideoPlayerModel).getCurrentRate()
                            val autoExtension = panelPresenter.playerHost
                            // The host is known to be non-null here, so this is simply the
                            // negation of isAutoRate().
                            val notAutoRate = if (autoExtension != null) !(autoExtension as VideoPlayerModel).isAutoRate() else true
                            // Outside auto mode, if the playing rate's value is 512, the first
                            // rateList entry that isSamePlayerRate reports as equal to it is
                            // chosen. That keeps the playing variant listed instead of a generic
                            // 512 entry.
                            if (notAutoRate && currentRate != null && currentRate.rate == 512) {
                                for (candidate in panelPresenter.rateList) {
                                    if (PlayerRateUtils.isSamePlayerRate(candidate, currentRate)) {
                                        panelPresenter.rate1080P = candidate
                                        break
                                    }
                                }
                            }
                            if (panelPresenter.rate1080P == null) {
                                // With EPG live data, only get1080pRate is tried. Micro videos and
                                // other videos both try getNormal1080pRate and then get1080pRate;
                                // those two paths differ only in the debug logging.
                                if (panelPresenter.hasEpgLiveData()) {
                                    if (panelPresenter.rate1080P == null) {
                                        panelPresenter.rate1080P = PlayerRateUtils.get1080pRate(panelPresenter.rateList)
                                        DebugLog.debugFormat("RightBitStreamPresenter",
                                            "isLiveVideo try findNormal1080pRate m1080PRate=" + panelPresenter.rate1080P)
                                    }
                                } else {
                                    val playData: PlayData? = (panelPresenter.playerHost as VideoPlayerModel).qyVideoView?.nullablePlayData
                                    if (playData != null && playData.isMicroVideo()) {
                                        panelPresenter.rate1080P = PlayerRateUtils.getNormal1080pRate(panelPresenter.rateList)
                                        if (panelPresenter.rate1080P == null) {
                                            panelPresenter.rate1080P = PlayerRateUtils.get1080pRate(panelPresenter.rateList)
                                        }
                                    } else {
                                        panelPresenter.rate1080P = PlayerRateUtils.getNormal1080pRate(panelPresenter.rateList)
                                        DebugLog.debugFormat("RightBitStreamPresenter",
                                            "highFpsHighBitLevelClose  getNormal1080pRate" + panelPresenter.rate1080P)
                                        if (panelPresenter.rate1080P == null) {
                                            panelPresenter.rate1080P = PlayerRateUtils.get1080pRate(panelPresenter.rateList)
                                            DebugLog.debugFormat("RightBitStreamPresenter",
                                                "highFpsHighBitLevelClose  get1080pRate" + panelPresenter.rate1080P)
                                        }
                                    }
                                }
                                // restrictedRates is searched only after every rateList lookup has
                                // failed, so an unrestricted 1080P entry always wins over a
                                // restricted one.
                                val restrictedRates = panelPresenter.restrictedRates
                                if (restrictedRates != null && panelPresenter.rate1080P == null) {
                                    panelPresenter.rate1080P = PlayerRateUtils.get1080pRate(restrictedRates)
                                }
                            }
                        }
                    }
                }
            }

            // lowRates is rebuilt only when rateList is non-empty. presenter.selectRate is asked
            // for 16 and for 8, each null result is dropped, and the list is sorted by
            // PlayerRate's natural order.
            val lowCandidates = panelPresenter.rateList
            if (lowCandidates != null && !lowCandidates.isEmpty()) {
                panelPresenter.lowRates = ArrayList()
                val firstLowRate = panelPresenter.selectRate(16, panelPresenter.rateList)
                if (firstLowRate != null) {
                    panelPresenter.lowRates.add(firstLowRate)
                }
                val secondLowRate = panelPresenter.selectRate(8, panelPresenter.rateList)
                if (secondLowRate != null) {
                    panelPresenter.lowRates.add(secondLowRate)
                }
                Collections.sort(panelPresenter.lowRates)
            }

            // A fresh list is filled in display order (top entry, then 1080P, then low entries)
            // before the sort below reorders it.
            panelPresenter.showRates = ArrayList()
            val zqyhRate = panelPresenter.zqyhRate
            if (zqyhRate != null) {
                panelPresenter.showRates.add(zqyhRate)
            }
            val rate1080P = panelPresenter.rate1080P
            if (rate1080P != null) {
                panelPresenter.showRates.add(rate1080P)
            }
            val playerInfo: PlayerInfo? = panelPresenter.getPlayerInfo()
            PlayerInfoUtils.isOnlineVideo(playerInfo)
            // Live playback is decided by whether playerInfo carries EPG live data; a null
            // playerInfo counts as not live.
            val isLive = playerInfo != null && playerInfo.getEPGLiveData() != null
            val lowRates = panelPresenter.lowRates
            if (lowRates != null && lowRates.size > 0) {
                for (rate in panelPresenter.lowRates) {
                    // Low entries with a rate value other than 128 or 4 are always listed. 128 and
                    // 4 are always listed for live playback.
                    if (rate.rate != 128 && rate.rate != 4) {
                        panelPresenter.showRates.add(rate)
                        continue
                    }
                    if (isLive) {
                        panelPresenter.showRates.add(rate)
                        continue
                    }
                    // Offline low rates are only shown when they match the downloaded one
                    val albumId = PlayerInfoUtils.getAlbumId(playerInfo)
                    val tvId = PlayerInfoUtils.getTvId(playerInfo)
                    val checkRateHasInDownload = PlayerRateUtils.checkRateHasInDownload(albumId, tvId)
                    val rateHdrTypeInDownload = PlayerRateUtils.getRateHdrTypeInDownload(albumId, tvId)
                    val rateBrInDownload = PlayerRateUtils.getRateBrInDownload(albumId, tvId)
                    val rateFrInDownload = PlayerRateUtils.getRateFrInDownload(albumId, tvId)
                    if (!rate.isLocalSavedBitRate() && (checkRateHasInDownload != rate.rate
                                || checkRateHasInDownload == -1 || rateHdrTypeInDownload != rate.hdrType
                                || rateFrInDownload != rate.frameRate || rateBrInDownload != rate.bitrateLevel)) {
                        continue
                    }
                    panelPresenter.showRates.add(rate)
                }
            }
            // The list is never left empty while the model reports a current rate: that rate
            // becomes the only entry.
            if (panelPresenter.showRates.isEmpty()) {
                val currentRate = (panelPresenter.playerHost as VideoPlayerModel).getCurrentRate()
                if (currentRate != null) {
                    panelPresenter.showRates.add(currentRate)
                }
            }
            // Sorting happens before the auto entry is added, so PlayerRate(-2) always ends up
            // last whatever its compareTo would say.
            Collections.sort(panelPresenter.showRates)
            val autoExtension = panelPresenter.playerHost
            val supportAutoRate: Boolean
            val autoRateEnabled: Boolean
            if (autoExtension != null) {
                val autoVideoView: QYVideoView? = (autoExtension as VideoPlayerModel).qyVideoView
                // The auto entry is offered when the video view supports auto rate, or when
                // autoRateState already has auto rate on, even if support is reported false. A
                // missing view or state counts as false for its own half of the check.
                supportAutoRate = if (autoVideoView != null) autoVideoView.isSupportAutoRate() else false
                val autoRateState = (panelPresenter.playerHost as VideoPlayerModel).autoRateState
                if (autoRateState != null) {
                    autoRateEnabled = autoRateState.autoRate
                } else {
                    autoRateEnabled = false
                }
            } else {
                supportAutoRate = false
                autoRateEnabled = false
            }
            if (supportAutoRate || autoRateEnabled) {
                panelPresenter.showRates.add(PlayerRate(-2))
            }
            val tvId = PlayerInfoUtils.getTvId(playerInfo)
            PlayerLog.logDebug("PLAY_SDK", " RightBitStreamPresenter mShowRates = ", panelPresenter.showRates, " mCurrentTvId=", tvId,
                " BitInformation")
            showRates = panelPresenter.showRates
        }
        // rates receives the same list object the presenter holds as showRates, or null from the
        // no-host branch.
        rates = showRates
        val currentActivity: Activity = activity
        // The nullable cast means a presenter that is not a RateDataProvider would fail here,
        // while a null presenter only skips refresh().
        val rateListPresenter = presenter as RateDataProvider?
        val rateAdapter = RateListAdapter()
        rateAdapter.rates = ArrayList()
        rateAdapter.showRates = ArrayList()
        rateAdapter.isLightTheme = false
        rateAdapter.activity = currentActivity
        rateAdapter.panel = this
        rateAdapter.player = rateListPresenter
        rateListPresenter?.refresh()
        // ColorStateList picks the first spec that matches: pressed, then selected, then the third
        // spec. Its only item is 0, which StateSet treats as matching any state, so that spec is
        // the default.
        val states = Array(3) { IntArray(1) }
        states[0][0] = android.R.attr.state_pressed
        states[1][0] = android.R.attr.state_selected
        states[2][0] = 0
        // In each set, pressed and selected share one colour and the default is near-white. The
        // descTextColor default uses #E9FFFFFF instead of #E6FFFFFF.
        val vipColors = intArrayOf(Color.parseColor("#FFBF8F4D"), Color.parseColor("#FFBF8F4D"), Color.parseColor("#E6FFFFFF"))
        val greenColors = intArrayOf(Color.parseColor("#00C465"), Color.parseColor("#00C465"), Color.parseColor("#E6FFFFFF"))
        val goldColors = intArrayOf(Color.parseColor("#D9A45B"), Color.parseColor("#D9A45B"), Color.parseColor("#E9FFFFFF"))
        rateAdapter.vipTextColor = ColorStateList(states, vipColors)
        rateAdapter.normalTextColor = ColorStateList(states, greenColors)
        rateAdapter.descTextColor = ColorStateList(states, goldColors)
        rateAdapter.typeface = CupidUnionUtils.loadTypeface(currentActivity, "IQYHT-Bold")
        adapter = rateAdapter
        rateAdapter.setOnRateClickListener(clickListener)
        (adapter as RateListView).setRates(rates)
        if (presenter != null) {
            (presenter as BitstreamPanel).getPlayerInfo()
        }
        // The adapter is attached before the current rate and lock are set; the
        // notifyDataSetChanged call below makes the rows pick those up.
        rateRecyclerView!!.adapter = adapter
        // The root is sized from widthFor and heightFor, both given videoWidth; the width
        // therefore becomes config.videoHeight.
        val params = view.layoutParams
        val statusHolder = config
        if (null != params) {
            params.width = widthFor(statusHolder.videoWidth)

            params.height = heightFor(statusHolder.videoWidth)
            view.layoutParams = params
        }
        // Posted so that panel.height is measured before use. It runs after the synchronous margin
        // setup at the end of setData, so a positive centred margin replaces the 55dp or 0 top
        // margin set there. The margin is (panel height - rows * 51dp) / 2. For example, a 600px
        // panel with 4 rates at density 2 gives 4 * 51 = 204dp = 408px, so the margin is (600 -
        // 408) / 2 = 96px. It is only applied when positive and changed, and never when videoWidth
        // is 1.
        view.post(object : Runnable {
            override fun run() {
                val recyclerView: View? = rateRecyclerView
                if (recyclerView != null) {
                    val rateLayoutParams = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
                    if (config.videoWidth != 1) {
                        // When the ad is visible, the runnable only brings a non-zero top margin
                        // back to 0 and returns, so the list starts at the top.
                        if (adView!!.visibility == View.VISIBLE) {
                            //表明广告显示了，此时滑动快只能自动滑到顶部
                            if (rateLayoutParams.topMargin != 0) {
                                rateLayoutParams.topMargin = 0
                                rateRecyclerView!!.layoutParams = rateLayoutParams
                                rateRecyclerView!!.requestLayout()
                                return
                            }
                        } else {
                            val currentRates = rates
                            if (currentRates != null && currentRates.size != 0) {
                                val topMargin = (view.height
                                        - ScreenUtils.dipToPx(rates!!.size * 51)) / 2
                                if (topMargin > 0 && rateLayoutParams.topMargin != topMargin) {
                                    rateLayoutParams.topMargin = topMargin
                                    rateRecyclerView!!.layoutParams = rateLayoutParams
                                    rateRecyclerView!!.requestLayout()
                                }
                            }
                        }
                    }
                }
            }
        })
        if (null != adapter) {
            //强制刷新当前码率
            val modeExtension = (presenter as BitstreamPanel).playerHost
            val currentBitRateInfo: BitRateInfo?
            if (if (modeExtension != null) (modeExtension as VideoPlayerModel).isAutoRate() else false) {
                val realTimeExtension = (presenter as BitstreamPanel).playerHost
                if (realTimeExtension != null) {
                    val realTimeVideoView: QYVideoView? = (realTimeExtension as VideoPlayerModel).qyVideoView
                    if (realTimeVideoView != null) {
                        currentBitRateInfo = realTimeVideoView.currentBitRateInfoAtRealTime
                    } else {
                        currentBitRateInfo = null
                    }
                } else {
                    currentBitRateInfo = null
                }
            } else {
                val infoExtension = (presenter as BitstreamPanel).playerHost
                if (infoExtension != null) {
                    currentBitRateInfo = (infoExtension as VideoPlayerModel).getBitRateInfo()
                } else {
                    currentBitRateInfo = null
                }
            }
            (adapter as RateListView).setCurrentRate(currentBitRateInfo?.currentBitRate)
            // Rows are locked exactly when auto rate mode is on, and unlocked when the host is
            // missing.
            val lockExtension = (presenter as BitstreamPanel).playerHost
            (adapter as RateListView).setLocked(if (lockExtension != null) (lockExtension as VideoPlayerModel).isAutoRate() else false)
        }
        if (null != adapter) {
            (adapter as RateListView).notifyDataSetChanged()
        }

        if (statusHolder.videoWidth != 1) {
            if (presenter != null) {
                val resolutionPath = StorageCheckor.getInternalStorageFilesDir(QyContext.getAppContext(), "resolution").path + "/assets"
                if (!TextUtils.isEmpty(resolutionPath)) {
                    val file = File(resolutionPath)
                    if (file.exists() && file.list() != null && file.list().size > 0) {
                    }
                }
            }
            // With videoWidth 1, the super resolution layout keeps whatever visibility it had;
            // otherwise it is always hidden.
            superResolutionLayout?.visibility = View.GONE
        }

        // These margins are set synchronously, so the posted runnable above can still replace the
        // top margin once the view is measured. In this branch the corners are square, both
        // margins are 0 and the title is hidden.
        if ((presenter as BitstreamPanel).hasDolbyVision()){
                ViewUtils2.setRoundCorners(view, 0f, 0f, 0f, 0f,
                    Color.parseColor("#191919"), -1f, Color.parseColor("#00000000"))
            val rateLayoutParams = rateRecyclerView!!.layoutParams as ViewGroup.MarginLayoutParams
            rateLayoutParams.topMargin = 0
            rateLayoutParams.bottomMargin = 0
            rateRecyclerView!!.layoutParams = rateLayoutParams
            titleView!!.visibility = View.GONE
        } else {
            // Without hasDolbyVision(), the first two corner arguments are 12f. The list gets a
            // 55dp top margin below the visible title and an 8dp bottom margin, and the close
            // button gets a 10dp top margin.
            ViewUtils2.setRoundCorners(view, 12f, 12f, 0f, 0f,
                Color.parseColor("#191919"), -1f, Color.parseColor("#00000000"))
            val rateLayoutParams: ViewGroup.MarginLayoutParams = rateRecyclerView!!.layoutParams as ViewGroup.MarginLayoutParams
            rateLayoutParams.topMargin = ScreenUtils.dipToPx(55f).toInt()
            rateLayoutParams.bottomMargin = ScreenUtils.dipToPx(8f).toInt()
            rateRecyclerView!!.layoutParams = rateLayoutParams
            val closeLayoutParams = closeButton!!.layoutParams as ViewGroup.MarginLayoutParams
            closeLayoutParams.topMargin = ScreenUtils.dipToPx(10f).toInt()
            closeButton!!.layoutParams = closeLayoutParams
            titleView!!.visibility = View.VISIBLE
        }


    }

    /**
     * Handles taps on views tagged with an hdr type. It shows that type's introduction through the
     * presenter and, except for type 203, records the tapped rate for later use and sends a
     * pingback.
     */
    class BitStreamClickListener(private val panel: RightBitStreamPanel) : View.OnClickListener {
        override fun onClick(viewclick: View) {
            val bitStreamPanel = panel
            if (bitStreamPanel.presenter == null) {
                return
            }
            // Every view wired to this listener must carry an Int under
            // tag_key_player_hdr_dolby_type, because the non-null cast throws otherwise.
            val hdrType = viewclick.getTag(R.id.tag_key_player_hdr_dolby_type) as Int
            // For every hdr type except 203, the restriction and benefit checks look at rates[0],
            // the first listed rate, not at the tapped view. A restricted first rate returns
            // before showHdrIntroduce, and no pingback is sent.
            if (hdrType != 203){
                val currentRates = bitStreamPanel.rates
                if (currentRates != null && currentRates.size > 0) {
                    val rate = bitStreamPanel.rates!![0]
                    if (rate.isRestricted) {
                        return
                    }
                    // A zqyh first rate without VIP benefit (try-see included, at the current
                    // position) is stored in autoRateState.rate. The one exception is a 4K rate
                    // with s equal to 2, which is skipped; selectRate applies the same rule.
                    if (PlayerRateUtils.isZqyhRate(rate)
                        && !PlayerMemberBenefitTool.hasVipRateBenefitIncludingTrySee(rate.ctype, rate.s, rate.ut, rate.vut, rate.trySeeTime, (bitStreamPanel.presenter as BitstreamPanel).getCurrentPosition())) {
                        if (PlayerRateUtils.is4KRate(rate)) {
                            if (rate.s != 2) {
                                val extension = (bitStreamPanel.presenter as BitstreamPanel).playerHost
                                if (extension != null) {
                                    val autoRateState = (extension as VideoPlayerModel).autoRateState
                                    if (autoRateState != null) {
                                        autoRateState.rate = rate
                                    }
                                }
                            }
                        } else {
                            val extension = (bitStreamPanel.presenter as BitstreamPanel).playerHost
                            if (extension != null) {
                                val autoRateState = (extension as VideoPlayerModel).autoRateState
                                if (autoRateState != null) {
                                    autoRateState.rate = rate
                                }
                            }
                        }
                    }
                }
                (bitStreamPanel.presenter as BitstreamPanel).showHdrIntroduce(hdrType)
                // videoWidth 0 gives rpage full_ply and any other value gives ppc_play;
                // selectRate's s2 bundle value uses the same mapping.
                val rpage = if (bitStreamPanel.config.videoWidth == 0) "full_ply" else "ppc_play"
                val pingback = HashMap<String, String>()
                pingback.put("t", "20")
                pingback.put("rpage", rpage)
                pingback.put("rseat", "hdr_guide")
                pingback.put("block", "full_ply_hdr")
                pingback.put("upgrade_click", "upgrade")
                PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingback)
            } else {
                // Type 203 only shows its introduction: no benefit check and no pingback.
                if (bitStreamPanel.presenter != null) (bitStreamPanel.presenter as BitstreamPanel).showHdrIntroduce(203)
            }
        }

    }

    /**
     * A non-null selectedRate is used as given and index is ignored. Otherwise rates!![index] is
     * used, which throws if setData() left rates null or the index is out of range. The checks run
     * in order: restriction, early panel close, network, concurrent playback, local zqyh
     * preference, VIP benefit, then applying the rate.
     */
    fun selectRate(index: Int, selectedRate: PlayerRate?, rseat: String?, couponsData: CouponsData?) {
        var rate = selectedRate;
        if (null == selectedRate) {
            rate = rates!![index]
        }
        if (null == presenter || null == rate) {
            return
        }
        val panelMgr: RightPanelManager? = (presenter as BitstreamPanel).panelManager
        // The component event fires with the chosen rate before any check, so even restricted or
        // refused rates are reported.
        panelMgr?.notifyComponentEvent(1, -1, rate)
        if (rate.isRestricted()) {
            val copyRightName = rate.copyRightName
            var rateDesc = activity.getString(R.string.player_auto_rate_1080P)
            val rateValue = rate.rate
            if (PlayerRateUtils.isZqyhRate(rate)) {
                rateDesc = activity.getString(R.string.player_try_rate_hdr_max)
            } else if (rateValue == 2048) {
                rateDesc = activity.getString(R.string.player_auto_rate_4k)
            } else if (rateValue == 512) {
                rateDesc = when (rate.frameRate) {
                    90 -> activity.getString(R.string.player_rate_1080_90_try)
                    120 -> activity.getString(R.string.player_rate_1080_120_try)
                    60 -> activity.getString(R.string.player_rate_1080_60_try)
                    else -> activity.getString(R.string.player_auto_rate_1080P)
                }
            }
            val restrictedTip = activity.getString(R.string.player_rate_1080_limited_tip, copyRightName, rateDesc)
            ToastUtils.defaultToast(activity, restrictedTip, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0)
            return
        }

        val fc = if (!TextUtils.isEmpty(rseat)) rseat else "b5ed5bc3ccb0e264"
        val currentActivity: Activity = activity
        if (SharedPrefsHelper.getBoolean(currentActivity, "zoom_ai_switch", false, "qy_media_player_sp")) {
            SharedPrefsHelper.getBoolean(currentActivity, "player_zoom_ai", false, "qy_media_player_sp")
        }
        // The panel closes here unless the rate is already downloaded. A downloaded rate keeps the
        // panel open until the success path closes it at the end, and it stays open if a later
        // check returns.
        if (null != presenter && !(presenter as BitstreamPanel).isDownloadedForRate(rate.rate)) {
            (presenter as BitstreamPanel).closePanel()
        }
        //无网/网络无法连接提示
        if (rate.rate != 0 && NetworkUtils.isOffNetWork(QyContext.getAppContext())) {
            (presenter as BitstreamPanel).setRateClicked(true)
            val warningMessage: String = activity.getString(R.string.player_no_network_tip)
            if (null != presenter) {
                val warning: CommonTipsPresenter = CommonTipsPresenter()
                warning.message = warningMessage
                warning.limit = 4000
                val tipsExtension = (presenter as BitstreamPanel).playerHost
                if (null != tipsExtension) {
                    val uiListener = (tipsExtension as VideoPlayerModel).videoPlayerPresenter
                    if (uiListener != null) {
                        uiListener.showBottomTips(warning)
                    }
                }
            }
            return
        } else {
            val rateType = (rate.type)
            val stateExtension = (presenter as BitstreamPanel).playerHost
            var changeState: SelectionState? = null
            if (stateExtension != null) {
                changeState = (stateExtension as VideoPlayerModel).rateChangeState
            }
            val hasStartAnotherPlayer = if (changeState != null) changeState.selected else false
            // A type 1 rate is refused while another player has started
            // (rateChangeState.selected). With no extension nothing happens at all, because this
            // branch skips every later step.
            if (hasStartAnotherPlayer && rateType == 1) {
                val toastExtension = (presenter as BitstreamPanel).playerHost
                if (null != toastExtension) {
                    val ac = (toastExtension as VideoPlayerModel).activity
                    ToastUtils2.showMessage(ac,
                        ac.getString(R.string.player_error_concurrent_stream_tip))
                    return
                }
            } else {
                // A local zqyh basic rate is ignored silently unless the open_loacal_zqyh_dialog
                // preference is true; a missing preference counts as false.
                if (PlayerRateUtils.isLocalZqyhBasicRate(rate)
                    && !SharedPrefsHelper.getBoolean(activity, "open_loacal_zqyh_dialog", false)) {
                    return
                }

                //检测是否权益可用
                if (!PlayerMemberBenefitTool.hasVipRateBenefitIncludingTrySee(
                        rate.ctype, rate.s, rate.ut, rate.vut, rate.trySeeTime, (presenter as BitstreamPanel).getCurrentPosition())) {
                    PlayerLog.logDebug("RightPanelBitStreamView", "User has not vip benefit, s=", rate.s)
                    // The rejected rate is stored in autoRateState.rate, except a 4K rate with s
                    // equal to 2, mirroring BitStreamClickListener.
                    if (PlayerRateUtils.is4KRate(rate)) {
                        if (rate.s != 2) {
                            val rateExtension = (presenter as BitstreamPanel).playerHost
                            if (rateExtension != null) {
                                val autoRateState = (rateExtension as VideoPlayerModel).autoRateState
                                if (autoRateState != null) {
                                    autoRateState.rate = rate
                                }
                            }
                        }
                    } else {
                        val rateExtension = (presenter as BitstreamPanel).playerHost
                        if (rateExtension != null) {
                            val autoRateState = (rateExtension as VideoPlayerModel).autoRateState
                            if (autoRateState != null) {
                                autoRateState.rate = rate
                            }
                        }
                    }
                    (presenter as BitstreamPanel).setRateClicked(true);

                    if (null != presenter) {
                        val ctype = rate.ctype
                        val sub0 = "full_ply"
                        // A ctype 1 rate with s other than 0 or -1 opens login instead of payment,
                        // using half_ply in portrait and full_ply in landscape, and returns.
                        if (ctype == 1 && rate.s != 0 && rate.s != -1) {
                            val screen = if (!PlayTools.isLandscape(activity)) "half_ply" else sub0
                            PassportHelper.startLoginActivity(activity, screen,
                                "ply_screen", "BFQ-5ygmbp", false)
                            return
                        }
                        val vut = rate.vut
                        val playerInfo: PlayerInfo? = (presenter as BitstreamPanel).getPlayerInfo()
                        if (null != playerInfo) {
                            val albumId = playerInfo.albumInfo.id
                            val tvId = playerInfo.videoInfo.id
                            // The payment flow depends on the first vut element, with 0 when vut
                            // is null or empty. 7, 13 and 14 have their own flows. Any other value
                            // except 56 goes to payGoldVip, and so does 56 with a 4K rate; 56 with
                            // any other rate goes to toLiteVip. For example, an empty vut gives 0
                            // and ends in payGoldVip.
                            val vipType = if (vut != null && vut.size > 0) vut[0] else 0
                            if (vipType == 7) {
                                val payAdapter: IPlayerPayAdapter? = PlayerPayHelper.adapter
                                payAdapter?.toTennisVip("860acac1faffbf20", "lyfeh7jy54ogokdz", albumId, "",
                                    "9b878799cab86963")
                            } else if (vipType == 13) {
                                val bundle = Bundle()
                                // s2 is ppc_play for any non-zero videoWidth and full_ply for 0.
                                bundle.putString("s2", if (config.videoWidth != 0) "ppc_play" else sub0)
                                bundle.putString("s3", "qiyue_interact_ply_codestream")
                                bundle.putString("s4", "qiyue_interact_rseat")
                                val payAdapter: IPlayerPayAdapter? = PlayerPayHelper.adapter
                                payAdapter?.toFunVip("860acac1faffbf20", "lyfeh7jy54ogokdz", albumId, "", "b692a6a1f3f28093",
                                    bundle)
                            } else if (vipType == 14) {
                                PlayerPayHelper.paySportsVip(activity, 0, tvId)
                            } else if (vipType != 56) {
                                PlayerPayHelper.payGoldVip(albumId, "P-VIP-0004", "a254510fa241a7eb")
                            } else if (PlayerRateUtils.is4KRate(rate)) {
                                PlayerPayHelper.payGoldVip(albumId, "P-VIP-0004", "a254510fa241a7eb")
                            } else {
                                val payAdapter: IPlayerPayAdapter? = PlayerPayHelper.adapter
                                payAdapter?.toLiteVip("860acac1faffbf20", "lyfeh7jy54ogokdz", albumId, "P-VIP-0004",
                                    "a38a99ad90f6ce00")
                            }
                        }
                    }
                } else if (null != presenter) {
                    //switch to target rate
                    val selectExtension = (presenter as BitstreamPanel).playerHost
                    var selectChangeState: SelectionState? = null
                    if (selectExtension != null) {
                        selectChangeState = (selectExtension as VideoPlayerModel).rateChangeState
                    }
                    val anotherPlayerStarted = if (selectChangeState != null) selectChangeState.selected else false
                    // The concurrent-stream check repeats the one above on the benefit-granted
                    // path, so a type 1 rate is still refused with a toast while
                    // rateChangeState.selected is true.
                    if (anotherPlayerStarted && rate.type == 1) {
                        val toastExtension = (presenter as BitstreamPanel).playerHost
                        if (null != toastExtension) {
                            val ac = (toastExtension as VideoPlayerModel).activity
                            ToastUtils2.showMessage(ac,
                                ac.getString(R.string.player_error_concurrent_stream_tip));
                            return
                        }
                    } else {
                        val currentExtension = (presenter as BitstreamPanel).playerHost
                        val state = (if (currentExtension != null) (currentExtension as VideoPlayerModel).getCurrentState() else null) as BaseState?
                        if (state != null && state.isOnPaused) {
                            val param: RequestParam = RequestParamUtils.createUserRequest()
                            val startExtension = (presenter as BitstreamPanel).playerHost
                            if (startExtension != null) {
                                (startExtension as VideoPlayerModel).start(param)
                            }
                        }

                        //自动码率支持
                        if (rate.getRate() == -2) {
                            val autoExtension = (presenter as BitstreamPanel).playerHost
                            if (autoExtension != null) {
                                (autoExtension as VideoPlayerModel).setAutoRateMode(true, true)
                            }
                            if (!SharedPrefsHelper.getBoolean(activity, "HAS_OPENED_AUTO_RATE", false, "qy_media_player_sp")) {
                                SharedPrefsHelper.putBooleanTo(activity, "HAS_OPENED_AUTO_RATE", "qy_media_player_sp", true)
                            }
                            PlayerSPUtility.saveAutoRateMode(true)
                        } else {
                            //applying rate
                            (presenter as BitstreamPanel).applyRate(rate)
                            val autoExtension = (presenter as BitstreamPanel).playerHost
                            if (autoExtension != null) {
                                (autoExtension as VideoPlayerModel).setAutoRateMode(false, false)
                            }
                            (presenter as BitstreamPanel).onHdrRateChange(-1)
                        }
                        // Only this success path notifies the RightPanelListener and ends with
                        // closePanel(); every refusal above returns before reaching it.
                        val panelListener = (presenter as BitstreamPanel).panelListener
                        if (null != panelListener) {
                            (panelListener as RightPanelListener).onRateSelected()
                        }
                        (presenter as BitstreamPanel).closePanel()
                    }
                }
            }

        }
    }
}
