/*
 * Adapts the shared right-panel presenter to the video player. It builds the RightPanelView,
 * answers panel queries by casting playerHost to VideoPlayerModel or by asking playerController
 * and its danmaku presenter, and routes choices back to the player, the window or panelManager.
 * Most actions first hide the current panel, and the quality, speed and subtitle entries then ask
 * rightPanelCallback to open a follow-up panel by numeric id. The public fields are assigned from
 * outside and may be null; the view reads viewConfig when it shows.
 */
package player.rightpanel;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.player.VideoViewConfig;

import app.player3.PlayerStatusHolder;
import app.player3.VideoPlayerModel;

import app.control.PlayerControlView;
import app.control.RightPanelContract;
import app.rightpanel.PanelView;
import app.rightpanel.RightPanelManager;

import java.util.HashMap;

import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.teldetix.video.tools.PlayerTools;

import player.pingback.PlayerPingbackController;

public final class PlayerPanelPresenter extends app.rightpanel.PanelPresenter implements PanelPresenter {
    /**
     * Source of PiP, audio-mode and danmaku state; each query that reads it checks for null first
     * and then reports false.
     */
    public VideoPlayerPresenter playerController;

    /**
     * Read by RightPanelView.show to reuse a preconfigured settings component and its landscape
     * option flags; when null, the view builds its own component.
     */
    public VideoViewConfig viewConfig;
    /**
     * Must also implement RightPanelContract, because the show*Panel methods cast it to that type
     * before opening a follow-up panel.
     */
    public PlayerControlView rightPanelCallback;

    public PlayerPanelPresenter(Activity activity, ViewGroup viewGroup, RightPanelManager manager, PlayerStatusHolder model) {
        super(activity, viewGroup, manager, model);
    }

    @Override
    public boolean isSupportPanel() {
        return false;
    }

    /**
     * Returns false while no video view is attached; otherwise reads the auto-skip flag from the
     * view's control config. The cast runs before any null check, so playerHost must already be a
     * VideoPlayerModel.
     */
    @Override
    public boolean isAutoSkipTitleAndTrailer2() {
        VideoPlayerModel videoPlayerModel = (VideoPlayerModel) playerHost;
        if (videoPlayerModel.qyVideoView == null) {
            return false;
        }
        return videoPlayerModel.qyVideoView.getPlayerConfig().getControlConfig().isAutoSkipTitleAndTrailer();
    }

    /**
     * Sends the AI-subtitle upgrade click event only when both album and video info exist. Album
     * id and category id become strings by concatenation, and the video id fills both qpid and
     * sqpid, so a video with id X sends qpid=X and sqpid=X.
     */
    @Override
    public void sendAiSubtitlePingback() {
        VideoPlayerModel videoPlayerModel = (VideoPlayerModel) playerHost;
        if (videoPlayerModel != null) {
            PlayerInfo playerInfo = videoPlayerModel.getPlayerInfo();
            if (playerInfo.getAlbumInfo() == null || playerInfo.getVideoInfo() == null) {
                return;
            }
            String str = "" + playerInfo.getAlbumInfo().getId();
            String str2 = "" + playerInfo.getAlbumInfo().getCid();
            String id = playerInfo.getVideoInfo().getId();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("rpage", "full_ply");
            hashMap.put("block", "AI_subtitle");
            hashMap.put("aid", str);
            hashMap.put("c1", str2);
            hashMap.put("qpid", id);
            hashMap.put("sqpid", id);
            hashMap.put("upgrade_click", "upgrade");
            PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashMap);
        }
    }

    /**
     * The panel counts as locked whenever the current video offers AI subtitles; with no host it
     * is never locked.
     */
    @Override
    public boolean isLockedState() {
        return playerHost != null && ((VideoPlayerModel) playerHost).hasAiSubtitle();
    }

    /**
     * Builds the short quality label. With auto rate on and a known bitrate, the rate code picks
     * an auto label: for example, 522 gives the auto 1080P string, and unlisted codes give "".
     * Otherwise, Dolby Vision, then HDR10 or EDR video, take precedence over the bitrate. For
     * other video, codes 4, 522/524/526 and 0 get fixed strings, and any other rate uses its own
     * simple description. With no bitrate and no HDR flag, the result is "".
     */
    @Override
    public String getRateDesc() {
        Context context = activity;
        String str = "";
        BitRateInfo bitRate = ((VideoPlayerModel) playerHost).getBitRateInfo();
        PlayerRate currentBitRate = bitRate != null ? bitRate.getCurrentBitRate() : null;
        if (currentBitRate != null && ((VideoPlayerModel) playerHost).isAutoRate()) {
            return switch (currentBitRate.getRate()) {
                case 4, 128 -> context.getString(R.string.player_auto_rate_360P);
                case 8 -> context.getString(R.string.player_auto_rate_480P);
                case 16 -> context.getString(R.string.player_auto_rate_720P);
                case 512, 522, 524, 526 -> context.getString(R.string.player_auto_rate_1080P);
                case 2048 -> context.getString(R.string.player_auto_rate_4k);
                default -> "";
            };
        } else {
            QYVideoInfo videoInfo3 = ((VideoPlayerModel) playerHost).getVideoInfo();
            if (videoInfo3 != null) {
                if (videoInfo3.isDolbyVision()) {
                    return context.getString(R.string.player_rate_simple_dolby_vision);
                }
                if (videoInfo3.isHDR10() || videoInfo3.isEDR()) {
                    return context.getString(R.string.player_rate_simple_hdr);
                }
            }
            if (currentBitRate != null) {
                if (currentBitRate.getRate() == 4) {
                    str = context.getString(R.string.player_rate_js);
                } else if (currentBitRate.getRate() == 522 || currentBitRate.getRate() == 524 || currentBitRate.getRate() == 526) {
                    str = context.getString(R.string.player_rate_simple_1080);
                } else if (currentBitRate.getRate() == 0) {
                    str = context.getString(PlayerTools.getRateResId(0));
                } else {
                    str = currentBitRate.getSimpleDesc();
                }
            }
            return str;
        }
    }

    @Override
    public void hideSettingPanel() {
        panelManager.hideCurrentPanel(false);
    }

    /**
     * Creates the view this presenter drives and hands it the activity and parent container it
     * later uses to build its settings component.
     */
    @Override
    public PanelView createPanel(Activity activity, ViewGroup viewGroup, PlayerStatusHolder model) {
        RightPanelView rightPanelView = new RightPanelView(activity, viewGroup, model);
        rightPanelView.activity = activity;
        rightPanelView.parent = viewGroup;
        return rightPanelView;
    }

    /**
     * After the base class stores the data, reports a "more2" upgrade show event with category,
     * video and album ids plus the playback position. Category and video id are each sent twice,
     * under plain and s-prefixed keys.
     */
    @Override
    public void setData(Object data) {
        super.setData(data);
        if (playerHost != null) {
            PlayerInfo playerInfo = ((VideoPlayerModel) playerHost).getPlayerInfo();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("c1", PlayerInfoUtils.getCid(playerInfo) + "");
            hashMap.put("qpid", PlayerInfoUtils.getTvId(playerInfo));
            hashMap.put("aid", PlayerInfoUtils.getAlbumId(playerInfo));
            hashMap.put("sc1", PlayerInfoUtils.getCid(playerInfo) + "");
            hashMap.put("sqpid", PlayerInfoUtils.getTvId(playerInfo));
            hashMap.put("pt", ((VideoPlayerModel) playerHost).getCurrentPosition() + "");
            PingbackHelper2.sendUpgradeShow("more2", hashMap);
        }
    }

    /**
     * Forwards the new size to the player with both trailing flags true; playerHost is not
     * null-checked here.
     */
    @Override
    public void changePlaySize(int size) {
        ((VideoPlayerModel) playerHost).onPlaySizeChanged(size, true, true);
    }

    @Override
    public void checkAudioModeSupport() {
        isSupportAudioMode();
    }

    @Override
    public boolean enableShowPip() {
        return playerController != null && playerController.enableShowPip();
    }

    /**
     * Falls back to 0 with no host, while getPlaySize below has no such check and needs a host.
     */
    @Override
    public int getCurrentSpeed() {
        return playerHost != null ? ((VideoPlayerModel) playerHost).videoViewStatus.getPlaySpeed() : 0;
    }

    @Override
    public int getPlaySize() {
        return ((VideoPlayerModel) playerHost).videoViewStatus.getPlaySize();
    }

    @Override
    public int getPlayViewportMode() {
        return playerHost != null ? ((VideoPlayerModel) playerHost).videoViewStatus.getPlayViewportMode() : 2;
    }

    @Override
    public PlayerInfo getPlayerInfo() {
        return playerHost != null ? ((VideoPlayerModel) playerHost).getPlayerInfo() : null;
    }

    /**
     * Returns the window's brightness value, which on Android is negative while the window follows
     * the system setting.
     */
    @Override
    public float getScreenBrightness() {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    @Override
    public void handlePipClick() {
        panelManager.hideCurrentPanel(false);
    }

    @Override
    public boolean isAudioMode() {
        return playerController != null && playerController.isAudioMode();
    }

    @Override
    public boolean isEnableDanmakuModule() {
        return playerController != null && playerController.danmakuPresenter != null && playerController.danmakuPresenter.isEnableDanmakuModule();
    }

    @Override
    public boolean isSupportAudioMode() {
        // The controller is queried, but audio mode is always reported as unsupported here.
        if (playerController != null) {
            playerController.isSupportAudioMode();
        }
        return false;
    }

    @Override
    public boolean isUserOpenDanmaku() {
        return playerController != null && playerController.danmakuPresenter != null && playerController.danmakuPresenter.isOpenDanmaku();
    }

    @Override
    public void dismissPanel() {
        panelManager.hideCurrentPanel(false);
    }

    /**
     * Closes the open panel first. The danmaku switch is applied only when both the controller and
     * its danmaku presenter exist; otherwise the call just closes the panel.
     */
    @Override
    public void setDanmakuEnabled(boolean enabled) {
        panelManager.hideCurrentPanel(false);
        if (playerController != null && playerController.danmakuPresenter != null) {
            playerController.danmakuPresenter.enableDanmaku(enabled);
        }
    }

    /**
     * Changes brightness for this activity's window only: the layout params are read, edited and
     * passed back, because setAttributes is what makes the window apply the change.
     */
    @Override
    public void setScreenBrightness(float screenBrightness) {
        Activity activity = this.activity;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = screenBrightness;
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * Needs both a host and its qyVideoView, and neither is checked before the call.
     */
    @Override
    public void setSkipSlide(boolean skipSlide) {
        ((VideoPlayerModel) playerHost).qyVideoView.skipSlide(skipSlide);
    }

    /**
     * Unlike the other methods, this passes true to hideCurrentPanel, and does so only when a
     * panel manager exists.
     */
    @Override
    public void showPanel() {
        if (panelManager != null) {
            panelManager.hideCurrentPanel(true);
        }
    }

    /**
     * Closes the current panel, then asks the control view to open right panel 1 in its place; the
     * second step is skipped when no callback is set.
     */
    @Override
    public void showQualityPanel() {
        panelManager.hideCurrentPanel(false);
        if (rightPanelCallback != null) {
            ((RightPanelContract) rightPanelCallback).showRightPanel(1);
        }
    }

    @Override
    public void showSpeedPanel() {
        panelManager.hideCurrentPanel(false);

        if (rightPanelCallback != null) {
            ((RightPanelContract) rightPanelCallback).showRightPanel(6);
        }
    }

    /**
     * Posts component event 5 with value 1 to the panel manager before closing the current panel.
     */
    @Override
    public void showSubPanel(boolean byUser) {
        panelManager.notifyComponentEvent(5, 1, null);
        panelManager.hideCurrentPanel(false);
    }

    @Override
    public void showSubtitlePanel() {
        panelManager.hideCurrentPanel(false);
        if (rightPanelCallback != null) {
            ((RightPanelContract) rightPanelCallback).showRightPanel(11);
        }
    }

    @Override
    public void saveZoomAiSwitch() {
        SharedPrefsHelper.getBooleanFrom(activity, "player_zoom_ai", false, "qy_media_player_sp");
    }
}
