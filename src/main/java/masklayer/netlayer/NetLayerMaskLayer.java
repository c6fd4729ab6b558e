/*
 * Drives a network-related mask layer over a QYVideoView and feeds it data through
 * NetworkTipDataSource. When attached, it decides whether to offer audio mode. User actions arrive
 * through onDataChanged and onLayerTypeChanged, which hide the layer, restart loading on the video
 * view, record statistics and forward the event to the registered click listener. The size-text
 * methods turn a bit rate into a data-size label from the video's PlayerDataSizeInfo list, falling
 * back to a neighbouring rate when no entry matches exactly. The videoView, maskLayer,
 * audioSupportController and eventClickListener references are shared by all methods and cleared
 * by release, after which the null-checked methods do nothing or return null or false.
 */
package masklayer.netlayer;

import android.content.Context;
import android.os.Bundle;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;
import com.iqiyi.video.qyplayersdk.view.masklayer.MaskLayerDataRepository;
import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import debug.DebugLog;
import org.teldetix.video.mode.PlayerDataSizeInfo;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.QYAPPStatus;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.util.NetworkUtils;
import org.teldetix.video.utils.PlayerVideoRateDataSizeUtil;
import org.velreren.android.coreplayer.utils.PlayerTrafficeTool;
import org.velreren.context.QyContext;

import player.params.PlayerParams;
import player.pingback.PlayerPingbackController;
import player2.PlayerTrafficHelper;

public final class NetLayerMaskLayer extends AbsPelraVoLayerPresenter implements NetworkTipDataSource {
    /**
     * Receives the audio-mode offer in onAttached; while it is null, onAttached does nothing at
     * all.
     */
    public NetworkTipView audioSupportController;
    /**
     * Supplies player info, bit rates and load control to nearly every method; getSizeTextByRate,
     * and the getDefaultSizeText call that reaches it, dereference it without a check, so it must
     * be set before they run.
     */
    public QYVideoView videoView;
    /**
     * Receives every event forwarded by onDataChanged and onLayerTypeChanged; set through
     * setEventClickListener.
     */
    public IMaskLayerEventClickListener eventClickListener;

    @Override
    public IMaskLayerDataSource getDataSource() {
        // Delegates to the video view, so the data source follows whatever view is currently
        // attached.
        if (videoView != null) {
            return videoView.getMaskLayerDataSource();
        }
        return null;
    }

    @Override
    public void onAttached() {
        if (this.audioSupportController != null) {
            boolean currentIsAudio = false;
            // The offer needs the video's audio mode to be 1, the current mode not to be 1, and a
            // network connection; any missing player or video info counts as no support.
            boolean isSupportAudio = videoView != null && videoView.getNullablePlayerInfo() != null && videoView.getNullablePlayerInfo().getVideoInfo() != null && videoView.getNullablePlayerInfo().getVideoInfo().getAudioMode() == 1;
            if (videoView != null && videoView.getCurrentAudioMode() == 1) {
                currentIsAudio = true;
            }
            boolean hasNetwork = !NetworkUtils.isOffNetWork(QyContext.getAppContext());
            this.audioSupportController.updateAudioMode(isSupportAudio && !currentIsAudio && hasNetwork);
            DebugLog.debugFormat("PLAY_SDK", "AudioMode : ", " network layer currentIsAudio = ", Boolean.valueOf(currentIsAudio), " ; isSupportAudio = ", Boolean.valueOf(isSupportAudio), " ; hasNetWork = ", Boolean.valueOf(hasNetwork));
        }
        // Refresh runs after updateAudioMode so the view redraws with the flag just set.
        if (this.audioSupportController != null) {
            this.audioSupportController.refresh();
        }
    }

    @Override
    public void onDataChanged(int i, Bundle bundle) {
        // Only types 9 and 10 are handled; any other type is ignored without reaching the
        // listener.
        switch (i) {
            // Type 9 passes the type and bundle to the listener unchanged.
            case 9:
                if (eventClickListener != null) {
                    eventClickListener.onClickEventWithParam(i, bundle);
                    return;
                }
                return;
            case 10:
                if (videoView != null && (videoView.getMaskLayerDataSource() instanceof MaskLayerDataRepository)) {
                    MaskLayerDataRepository transferData = (MaskLayerDataRepository) videoView.getMaskLayerDataSource();
                    if (transferData.getmPlayerNetStatus() != null && transferData.getmPlayerNetStatus().enabled) {
                        transferData.getmPlayerNetStatus();
                    }
                }
                // Reuses onLayerTypeChanged so type 10 hides the layer, resumes loading and
                // notifies the listener before the settings and pingback below; the bundle must be
                // non-null here because it is read directly.
                onLayerTypeChanged(i);
                boolean switchBtnStatus = bundle.getBoolean("swtichBtnStatus", false);
                // The setting is saved with the current time only when the switch is on; when it
                // is off, stored settings stay untouched.
                if (switchBtnStatus) {
                    long currentTime = System.currentTimeMillis();
                    ICommonParameter iCommonParameter = PlayerParams.params;
                    if (iCommonParameter != null) {
                        iCommonParameter.saveNetLayerShowSettings(switchBtnStatus, currentTime);
                    }
                    QYAPPStatus.getInstance().setNeedShowHideNetLayerToast(switchBtnStatus);
                }
                boolean isLandSpace = bundle.getBoolean("isLandScape", false);
                // mcnt follows the switch and rpage the orientation, e.g. landscape with the
                // switch on sends rpage full_ply and mcnt autoplay_week.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("t", "20");
                hashMap.put("block", "lltx");
                hashMap.put("rseat", "jxbf");
                hashMap.put("mcnt", switchBtnStatus ? "autoplay_week" : "autoplay_not");
                if (isLandSpace) {
                    hashMap.put("rpage", "full_ply");
                } else {
                    hashMap.put("rpage", "half_ply");
                }
                hashMap.put("upgrade_click", "upgrade");
                PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashMap);
                return;
        }
    }

    @Override
    public void onScreenSizeChanged(boolean isFullScreen, int screenWidth, int screenHeight) {
        if (maskLayer != null) {
            maskLayer.onScreenSizeChanged(isFullScreen, screenWidth, screenHeight);
        }
    }

    @Override
    public void show() {
        if (this.maskLayer != null) {
            this.maskLayer.show();
        }
    }

    @Override
    public void hide() {
        // Hides only a showing layer, so repeated hide calls do nothing.
        if (this.maskLayer != null && this.maskLayer.isShowing()) {
            this.maskLayer.hide();
        }
    }

    @Override
    public boolean isShowing() {
        if (this.maskLayer != null) {
            return this.maskLayer.isShowing();
        }
        return false;
    }

    @Override
    public void setEventClickListener(IMaskLayerEventClickListener iMaskLayerEventClickListener) {
        this.eventClickListener = iMaskLayerEventClickListener;
    }

    @Override
    public void onLayerTypeChanged(int i) {
        // maskLayer is used unchecked in these three cases, so it must exist when types 26, 27 or
        // 10 arrive; each hides the layer and restarts loading, with type 27 starting the load
        // before hiding.
        switch (i) {
            case 26:
                if (maskLayer.isShowing()) {
                    maskLayer.hide();
                }
                if (videoView != null) {
                    videoView.startLoad();
                    break;
                }
                break;
            case 27:
                if (videoView != null) {
                    videoView.startLoad();
                }
                if (maskLayer.isShowing()) {
                    maskLayer.hide();
                    break;
                }
                break;
            case 10:
                // tvid stays empty without a view, so the traffic statistic is still sent.
                String tvid = "";
                if (videoView != null) {
                    tvid = PlayerInfoUtils.getTvId(videoView.getNullablePlayerInfo());
                }
                PlayerTrafficeTool.deliverUserActionTrafficeStatistics(tvid, "pl_continue_play");
                if (maskLayer.isShowing()) {
                    maskLayer.hide();
                }
                if (videoView != null) {
                    videoView.startLoad();
                    break;
                }
                break;
        }
        // Runs for every type, including unlisted ones, after the switch.
        if (this.eventClickListener != null) {
            this.eventClickListener.onClickEvent(i);
        }
    }

    @Override
    public void onPlayerTipsShown() {
        if (videoView != null) {
            // Pairs with startLoad in onLayerTypeChanged: loading pauses while the tip is shown
            // and resumes when the user continues.
            videoView.stopLoad();
        }
    }

    @Override
    public Object getIView() {
        // The presenter acts as its own view object.
        return this;
    }

    @Override
    public Bundle getBundle() {
        if (videoView != null) {
            IMaskLayerDataSource dataSource = videoView.getMaskLayerDataSource();
            if (dataSource != null)
                return dataSource.getBusinessData();
        }
        return null;
    }

    @Override
    public boolean isMobileTipEnabled() {
        if (videoView == null)
            return false;
        PlayerInfo playerInfo = videoView.getNullablePlayerInfo();
        if (playerInfo == null || playerInfo.getAlbumInfo() == null)
            return false;
        // Only ctype 3 enables the tip; a missing view, player info or album info disables it.
        return playerInfo.getAlbumInfo().getCtype() == 3;
    }

    @Override
    public boolean isForceIgnoreFlow() {
        if (videoView != null)
            videoView.isForceIgnoreFlow();
        return false;
    }

    @Override
    public String getSizeTextByRate(int rate) {
        // Returns null when player or video info is missing and an empty string when there is no
        // size list or no usable rate, so callers can tell missing data from missing sizes.
        PlayerInfo playerInfo = videoView.getNullablePlayerInfo();
        if (playerInfo == null || playerInfo.getVideoInfo() == null) {
            return null;
        }
        PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
        if (videoInfo == null) {
            return "";
        }
        List<PlayerDataSizeInfo> playerDataSizeInfoList = videoInfo.getPlayerDataSizeInfos();
        if (playerDataSizeInfoList == null || playerDataSizeInfoList.isEmpty()) {
            return "";
        }

        PlayerDataSizeInfo playerDataSizeInfo = null;
        // The exact match compares mDataType with the decimal form of rate; the label uses mLen
        // plus mDolbyLen.
        for (PlayerDataSizeInfo info : playerDataSizeInfoList) {
            if (info.mDataType.equals(String.valueOf(rate))) { //use the default size
                return PlayerVideoRateDataSizeUtil.buildSizeText(info.mLen + info.mDolbyLen);
            }
        }

        //no match, you should find a near size!
        int[] rates = {2048, 1034, 1024, 552, 542, 532, 526, 524, 522, 512, 17, 16, 8, 4, 128};
        // rates runs from high to low with 128 last, and this pass looks only at entries after the
        // requested rate. For example, rate 512 with sizes only for "16" and "8": 512 sits at
        // index 9, index 10 (17) has no entry and index 11 (16) does, so 16's size is used. A rate
        // absent from the table leaves selectIndex at -1, skipping both passes and returning "".
        int index = 0;
        int selectIndex = -1;
        for (int r : rates) {
            if (rate == r) {
                selectIndex = index;
                break;
            }
            index++;
        }
        if (selectIndex >= 0) {
            //try the rates that follow it in the list.
            for (int currentIndex = 0; currentIndex < rates.length; currentIndex++) {
                // Indexes up to selectIndex are skipped; the inner break leaves only the list
                // scan, and the check below ends the outer loop.
                if (currentIndex > selectIndex) {
                    int nextRate = rates[currentIndex];
                    for (PlayerDataSizeInfo info : playerDataSizeInfoList) {
                        // Neighbour matching parses mDataType as an int, unlike the string
                        // comparison of the exact match.
                        if (StringUtils.toInt(0, info.mDataType) == nextRate) {
                            playerDataSizeInfo = info;
                            break;
                        }
                    }
                }
                // if you find a size, exit the iteration
                if (null != playerDataSizeInfo) {
                    break;
                }
            }
        }

        // The second pass uses the reverse order, so it searches the other direction; e.g. 512
        // with sizes only for "1024" and "2048" finds nothing among 17, 16, 8, 4 and 128 in the
        // first pass, then walks 522 through 552 here and takes 1024.
        if (null == playerDataSizeInfo) {
            //no match, you should find a near size again!
            int[] rates2 = {128, 4, 8, 16, 17, 512, 522, 524, 526, 532, 542, 552, 1024, 1034, 2048};
            selectIndex = -1;
            index = 0;
            for (int r : rates2) {
                if (rate == r) {
                    selectIndex = index;
                    break;
                }
                index++;
            }
            if (selectIndex >= 0) {
                for (int currentIndex = 0; currentIndex < rates2.length; currentIndex++) {
                    if (currentIndex > selectIndex) {
                        int nextRate = rates2[currentIndex];
                        for (PlayerDataSizeInfo info : playerDataSizeInfoList) {
                            if (StringUtils.toInt(0, info.mDataType) == nextRate) {
                                playerDataSizeInfo = info;
                                break;
                            }
                        }
                    }
                    if (null != playerDataSizeInfo) {
                        break;
                    }
                }
            }
        }

        // Built from the same mLen plus mDolbyLen sum as the exact match.
        if (null != playerDataSizeInfo) {
            return PlayerVideoRateDataSizeUtil.buildSizeText(playerDataSizeInfo.mLen + playerDataSizeInfo.mDolbyLen);
        }

        return "";
    }

    @Override
    public String getDefaultSizeText() {
        // Returns null without a view, matching getSizeTextByRate's result for missing info.
        if (videoView == null) {
            return null;
        }
        BitRateInfo bitRateInfo = videoView.getCurrentCodeRates();
        int rate = -1;
        // A missing or non-positive current rate falls back to the stored default definition, e.g.
        // with nothing stored that yields 4 and the label for rate 4.
        if (bitRateInfo != null && bitRateInfo.getCurrentBitRate() != null) {
            rate = bitRateInfo.getCurrentBitRate().getRate();
        }
        if (rate <= 0) {
            rate = getDefaultDefinition(PlayerGlobalStatus.playerGlobalContext);
        }
        return getSizeTextByRate(rate);
    }

    @Override
    public String getAudioSizeText() {
        if (videoView != null) {
            BitRateInfo bitRateInfo = videoView.getCurrentCodeRates();
            int rate = -1;
            if (bitRateInfo != null && bitRateInfo.getCurrentBitRate() != null) {
                rate = bitRateInfo.getCurrentBitRate().getRate();
            }
            // Resolves the rate exactly as getDefaultSizeText does.
            if (rate <= 0) {
                rate = getDefaultDefinition(PlayerGlobalStatus.playerGlobalContext);
            }
            DebugLog.debugFormat("PLAY_SDK", "network layer audio size, rate = ", "" + rate);
            PlayerInfo playerInfo = videoView.getNullablePlayerInfo();
            if (playerInfo != null && playerInfo.getVideoInfo() != null) {
                PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
                if (videoInfo != null) {
                    List<PlayerDataSizeInfo> playerDataSizeInfoList = videoInfo.getPlayerDataSizeInfos();
                    // Unlike getSizeTextByRate, only an exact rate match counts and its mAudioLen
                    // is used; with no match the method returns null.
                    if (playerDataSizeInfoList != null && !playerDataSizeInfoList.isEmpty()) {
                        for (PlayerDataSizeInfo info : playerDataSizeInfoList) {
                            if (info.mDataType.equals(String.valueOf(rate))) { //use the default size
                                long audioSize = info.mAudioLen;
                                DebugLog.debugFormat("PLAY_SDK", "network layer get audio size = ", audioSize);
                                return PlayerVideoRateDataSizeUtil.buildSizeText(audioSize);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public PlayerVideoInfo getVideoInfo2() {
        // Both info getters return null when the view or its player info is missing.
        if (videoView != null && videoView.getNullablePlayerInfo() != null) {
            return videoView.getNullablePlayerInfo().getVideoInfo();
        }
        return null;
    }

    @Override
    public PlayerAlbumInfo getAlbumInfo2() {
        if (videoView != null && videoView.getNullablePlayerInfo() != null) {
            return videoView.getNullablePlayerInfo().getAlbumInfo();
        }
        return null;
    }

    @Override
    public void release() {
        if (maskLayer != null) {
            // Nulling after release keeps a second release call from releasing again; clearing the
            // other fields sends later calls into their null branches.
            maskLayer.release();
            maskLayer = null;
        }
        audioSupportController = null;
        videoView = null;
        eventClickListener = null;
    }

    /**
     * Resolves the stored default bit rate for the current network.
     */
    public static int getDefaultDefinition(Context context) {
        if (context == null) {
            // With no context, 4 is returned without reading preferences.
            return 4;
        }
        int bitRate;
        boolean checkUsePlayTraffic = PlayerTrafficHelper.isMobileFlowUsable();
        // The Wi-Fi key is read when not on a mobile network, or on one whose flow is usable;
        // otherwise the mobile key is read.
        if (!NetworkUtils.isMobileNetWork(context) || checkUsePlayTraffic) {
            bitRate = SharedPrefsHelper.getIntFrom(context, "USER_WIFI_CURRENT_RATE_TYPE", -1, "default_sharePreference");
        } else {
            bitRate = SharedPrefsHelper.getIntFrom(context, "USER_CURRENT_RATE_TYPE", -1, "default_sharePreference");
        }
        // -1 means no user rate is stored, so the default_definition keys in qy_media_player_sp
        // are read with 4 as their default; e.g. on mobile without usable flow and nothing stored,
        // default_definition_data is read and yields 4 if unset.
        if (bitRate == -1) {
            //set a default definition
            if (!NetworkUtils.isMobileNetWork(context) || checkUsePlayTraffic) {
                bitRate = SharedPrefsHelper.getIntFrom(context, "default_definition_wifi", 4, "qy_media_player_sp");
            } else {
                bitRate = SharedPrefsHelper.getIntFrom(context, "default_definition_data", 4, "qy_media_player_sp");
            }
        }
        return bitRate;
    }
}
