/*
 * Handles clicks on the network tip mask: opening a jump page, continuing playback over the
 * current network, and switching to audio mode. Each plain click is reported under id 22. Seat 9
 * then opens the jump page, seats 10 and 27 hide the mask and resume or restart playback, and seat
 * 26 may show a data size toast before switching audio mode. onClickEventWithParam sends seat 9
 * with its bundle to openJumpPage, and sends seat 10 through onClickEvent before saving the switch
 * state. lastClickTime persists across clicks to debounce the restart.
 */
package app.masklayer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.cupid.util.WebviewTool;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.util.QYPlayerRateUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import com.iqiyi.videoview.player.PlayerFunctionConfig;
import com.iqiyi.videoview.util.RequestParamUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerDataSizeInfo;
import org.teldetix.video.player.QYAPPStatus;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.teldetix.video.util.NetworkUtils;
import org.teldetix.video.utils.PlayerVideoRateDataSizeUtil;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.widget.ToastUtils2;
import com.velreren.baselib.utils.StringUtils;
import network2.NetworkTypeUtils;
import player.params.PlayerParams;
import player.pingback.PlayerPingbackController;
import player2.PlayerTrafficHelper;
import debug.DebugLog;

public final class NetworkTipLayer extends BaseMaskComponent {
    /**
     * Optional config. When it is null, isHideNetworkPlayTips is treated as false, so the delayed
     * mobile data tip is still posted.
     */
    public PlayerFunctionConfig functionConfig;
    /**
     * Time in milliseconds of the last accepted continue click. It starts at 0, so the first click
     * always passes the one second check.
     */
    public long lastClickTime;

    public NetworkTipLayer(Context context, PlayerExtension playerExtension, IMaskLayerComponentListener listener) {
        super(context, playerExtension, listener);
    }

    /**
     * Sends a click report with rseat order_vplay when a player is attached, then opens the page
     * URL in a web view container. The URL is the bundle's jumpUrl, or
     * PlayerTrafficHelper.getFlowJumpUrl when the bundle is null or that value is empty.
     */
    public final void openJumpPage(Bundle bundle) {
        if (this.playerControl != null) {
            String playTypeName = PingbackHelper2.getPlayTypeName(((VideoPlayerModel) this.playerControl).videoViewStatus.getPlayViewportMode());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("t", "20");
            hashMap.put("rseat", "order_vplay");
            hashMap.put("rpage", playTypeName);
            PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashMap);
        }
        // Any exception while getting or opening the page is printed and swallowed, so the click
        // does not propagate an error.
        try {
            String pageUrl = bundle != null ? bundle.getString("jumpUrl", "") : "";
            if (TextUtils.isEmpty(pageUrl)) {
                pageUrl = PlayerTrafficHelper.getFlowJumpUrl();
            }
            DebugLog.info("MaskLayerNetDataUrl", " buy net Data pageUrl= " + pageUrl);
            WebviewTool.openWebviewContainer(this.context, pageUrl, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // app.masklayer.BaseMaskComponent
    public final void onClickEvent(int rSeat) {
        boolean isHideNetworkPlayTips;
        if (this.listener != null) {
            this.listener.onComponentClickEvent(22, rSeat);
        }
        switch (rSeat) {
            case 9:
                openJumpPage(null);
                return;
            case 10:
            case 27:
                // With no network connection, nothing happens beyond the listener report.
                if (NetworkTypeUtils.isNetworkConnected(this.context)) {
                    if (NetworkTypeUtils.isMobileNetwork(this.context)) {
                        // Queues a log entry recording that the user chose to continue while on a
                        // mobile network.
                        JobManagerUtils.postRunnable(new PlayEventLogRunnable(this, "PanelMsgLayerImplNetwork >>> The player is showing mobile network tips now ,and User has clicked continue to play !"), 1, 0L, "", "mobilePlayEventSaveToFile");
                    }
                    VideoPlayerModel videoPlayerModel = (VideoPlayerModel) this.playerControl;
                    String playTypeName = PingbackHelper2.getPlayTypeName(videoPlayerModel.videoViewStatus.getPlayViewportMode());
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("t", "20");
                    hashMap.put("block", "lltx");
                    hashMap.put("rseat", "jxbf");
                    hashMap.put("rpage", playTypeName);
                    hashMap.put("upgrade_click", "upgrade");
                    PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashMap);
                    if (this.playerControl != null) {
                        // Hides mask layer 22, the same id the click was reported under.
                        videoPlayerModel.hideMaskLayer(22);
                    }
                    // The network type is read again here for the restart decision and the debug
                    // log.
                    boolean isMobileNetwork = NetworkTypeUtils.isMobileNetwork(this.context);
                    // Ignore repeated clicks within one second.
                    if (System.currentTimeMillis() - this.lastClickTime >= 1000) {
                        // The stamp changes only on accepted clicks. For example, taps at T, T+500
                        // and T+1200 ms are accepted at T and T+1200 ms only.
                        this.lastClickTime = System.currentTimeMillis();
                        BaseState baseState = (BaseState) videoPlayerModel.getCurrentState();
                        DebugLog.verboseArgs("qiyippsplay", "3G/wifi", "点击重试  is3G = ", isMobileNetwork);
                        // The not-on-wifi log is queued when on mobile and already prepared, or
                        // when the player is stopped or later regardless of network.
                        if ((isMobileNetwork && baseState.isOnOrAfterPrepared()) || baseState.isOnOrAfterStopped()) {
                            JobManagerUtils.postRunnable(new PlayEventLogRunnable(this, "PanelMsgLayerImplNetwork >>> The player is now playing in not wifi state !"), 1, 0L, "", "mobilePlayEventSaveToFile");
                        }
                        PlayerInfo playerInfo = videoPlayerModel.getPlayerInfo();
                        // A paused video that is not a download resumes with start. Downloads and
                        // all other states fall through to a full replay, which runs only on the
                        // big core or the simplified big core.
                        if (baseState.isOnPaused() && !PlayerInfoUtils.isDownLoadVideo(playerInfo)) {
                            videoPlayerModel.start(RequestParamUtils.createUserRequest());
                        } else if (DLController.getInstance().checkIsBigCore() || DLController.getInstance().checkIsSimplifiedBigCore()) {
                            PlayerInfo currentPlayerInfo = videoPlayerModel.getPlayerInfo();
                            // A replay needs either player info or kept play data, and with
                            // neither nothing is played.
                            if (currentPlayerInfo != null || videoPlayerModel.qyVideoView.getNullablePlayData() != null) {
                                PlayData playData = videoPlayerModel.qyVideoView.getNullablePlayData();
                                // Rebuild the play data from the current player info when none was kept.
                                if (playData == null) {
                                    // The builder fills in play data from the current player info,
                                    // as the existing comment above says.
                                    PlayData.Builder builder = new PlayData.Builder();
                                    PlayerExtraInfo extraInfo = currentPlayerInfo.getExtraInfo();
                                    PlayerStatistics playerStastics = currentPlayerInfo.getStatistics();
                                    if (playerStastics != null) {
                                        playerStastics = new PlayerStatistics.Builder().copyFrom(playerStastics).build();
                                    } else {
                                        playerStastics = new PlayerStatistics.Builder().build();
                                    }
                                    // Copies the album id, tv id, ctype, play address and address
                                    // type from the player info. It uses an empty address and type
                                    // 0 when there is no extra info. Statistics are copied into a
                                    // new object when present and created empty otherwise.
                                    PlayData.Builder playerStatistics = builder.albumId(PlayerInfoUtils.getAlbumId(currentPlayerInfo)).tvId(PlayerInfoUtils.getTvId(currentPlayerInfo)).ctype(currentPlayerInfo.getAlbumInfo().getCtype()).playAddr(extraInfo == null ? "" : extraInfo.getPlayAddress()).playAddressType(extraInfo == null ? 0 : extraInfo.getPlayAddressType()).playerStatistics(playerStastics);
                                    // The play source falls back to 0 without extra info, and
                                    // segment videos carry the extend parameter cut_video=1.
                                    playData = playerStatistics.playSource(extraInfo != null ? extraInfo.getCupidSource() : 0).extendParam(PlayerInfoUtils.isSegmentVideo(currentPlayerInfo) ? "cut_video=1" : "").build();
                                }
                                // Plays either the kept play data or the data just rebuilt.
                                videoPlayerModel.doPlay(playData, null);
                            }
                        }
                    }
                    if (this.functionConfig != null) {
                        isHideNetworkPlayTips = this.functionConfig.isHideNetworkPlayTips();
                    } else {
                        isHideNetworkPlayTips = false;
                    }
                    // After continuing on a mobile network, a tip runnable is posted to the main
                    // looper with a 2000 ms delay. This is skipped when the config hides network
                    // tips or there is no activity.
                    if (!isHideNetworkPlayTips && this.activity != null) {
                        Handler handler = new Handler(this.activity.getMainLooper());
                        if (NetworkTypeUtils.isMobileNetwork(this.activity)) {
                            handler.postDelayed(new MobileDataTipRunnable(this), 2000L);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Without a player, the audio switch returns before any toast or mode change.
            case 26:
                if (this.playerControl == null) {
                    return;
                }
                // The size toast is considered only on a mobile network. On other networks, the
                // switch below runs straight away.
                if (NetworkUtils.isMobileNetWork(this.activity)) {
                    VideoPlayerModel videoPlayerModel = (VideoPlayerModel) this.playerControl;
                    BitRateInfo bitRateInfo = videoPlayerModel.getBitRateInfo();
                    // The rate comes from the current bit rate, or -1 when that is missing. Any
                    // value of 0 or below is replaced by the saved code rate for the configured
                    // player type, when a config exists.
                    int rate = (bitRateInfo == null || bitRateInfo.getCurrentBitRate() == null) ? -1 : bitRateInfo.getCurrentBitRate().getRate();
                    if (rate <= 0) {
                        QYPlayerConfig playerConfig = videoPlayerModel.qyVideoView.getPlayerConfig();
                        if (playerConfig != null) {
                            rate = QYPlayerRateUtils.getSavedCodeRate(this.activity, playerConfig.getControlConfig().getPlayerType());
                        }
                    }
                    PlayerInfo playerInfo = videoPlayerModel.getPlayerInfo();
                    String sizeText = null;
                    if (playerInfo != null && playerInfo.getVideoInfo() != null) {
                        PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
                        if (videoInfo != null) {
                            List<PlayerDataSizeInfo> playerDataSizeInfos = videoInfo.getPlayerDataSizeInfos();
                            if (playerDataSizeInfos != null && !playerDataSizeInfos.isEmpty()) {
                                Iterator<PlayerDataSizeInfo> it = playerDataSizeInfos.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    PlayerDataSizeInfo sizeInfo = it.next();
                                    // Size entries are matched by comparing mDataType with the
                                    // rate as text. For example, rate 300 matches an entry whose
                                    // mDataType is "300", and the first match's mAudioLen gives
                                    // the size text.
                                    if (sizeInfo.mDataType.equals("" + rate)) {
                                        sizeText = PlayerVideoRateDataSizeUtil.buildSizeText(sizeInfo.mAudioLen);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Trial watching shows a not-supported message instead of the size, and with
                    // no matching entry no toast is shown at all.
                    if (videoPlayerModel.isInTrialWatching()) {
                        ToastUtils2.showMessage(this.activity, this.activity.getString(R.string.player_mobile_network_trysee_audio_not_support));
                    } else if (!StringUtils.isEmpty(sizeText)) {
                        ToastUtils2.showMessage(this.activity, this.activity.getString(R.string.mobile_network_play_audio_toast_tip_size, sizeText));
                    }
                }
                QYVideoView qyVideoView = ((VideoPlayerModel) this.playerControl).qyVideoView;
                if (qyVideoView != null) {
                    // The audio mode switch runs whether or not a toast was shown.
                    qyVideoView.switchAudioMode(1);
                }
                return;
            default:
                return;
        }
    }

    @Override // app.masklayer.BaseMaskComponent
    public final void onClickEventWithParam(int rSeat, Bundle bundle) {
        // Seat 9 here uses the bundle's jumpUrl and, unlike onClickEvent, sends no listener
        // report. Seat 10 reuses the whole continue path, which does report.
        switch (rSeat) {
            case 9:
                openJumpPage(bundle);
                return;
            case 10:
                onClickEvent(rSeat);
                if (bundle != null) {
                    // When swtichBtnStatus is true, the setting is saved with the current time and
                    // QYAPPStatus is flagged to show its toast. A false or absent value saves
                    // nothing.
                    if (bundle.getBoolean("swtichBtnStatus", false)) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (PlayerParams.params != null) {
                            PlayerParams.params.saveNetLayerShowSettings(true, currentTimeMillis);
                        }
                        QYAPPStatus.getInstance().setNeedShowHideNetLayerToast(true);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
