/*
 * Bridges the danmaku module and the player. The module calls the overridden getters, which read
 * playback state and video metadata from the public player field, layout state from
 * parentPresenter, and pingback strings from pingbackParamFetcher. The host must assign these
 * three fields before use; most getters check for null and fall back to 0, -1, an empty string or
 * null. Events flow the other way through the two postEvent overloads: each turns a recognised
 * event into a call on the presenter or the player, then hands every non-null event to the
 * superclass. release() clears all three fields.
 */
package com.iqiyi.videoview.module.danmaku;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.player3.VideoPlayerModel;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.module.danmaku.util.RightPanelTypeUtils;
import com.iqiyi.videoview.player.IDanmuPingbackParamFetcher;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.RequestParam;
import com.iqiyi.videoview.util.RequestParamUtils;

import debug.DebugLog;

import org.teldetix.video.mode.PlayerRate;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.danmaku.exbean.player.model.PlayerControlEvent;
import org.velreren.video.module.danmaku.exbean.player.model.PlayerEvent;
import org.velreren.video.module.danmaku.exbean.player.model.RightPanelShowingEvent;
import org.velreren.video.module.danmaku.exbean.player.model.ShowPromptEvent;
import org.velreren.video.module.danmaku.exbean.player.model.ShowQiguanPanelEvent;
import org.velreren.video.module.danmaku.exbean.player.model.UpdatePromptEvent;
import org.velreren.video.module.danmaku.external.AbsDanmakuInvoker;
import org.velreren.video.module.danmaku.external.PanelType;
import org.velreren.video.module.danmaku.external.model.DanmakuDisplayControl;
import org.velreren.video.module.danmaku.external.model.DanmakuEvent;

/**
 * 播放器侧的弹幕调用实现，向弹幕模块提供播放信息并转发弹幕模块的事件
 */
public final class DanmakuInvokerPlayer extends AbsDanmakuInvoker {
    /**
     * After release() nulls all three fields, getters return their fallback values.
     */
    public VideoPlayerModel player;
    /**
     * Receives the UI requests made by postEvent and answers the screen-lock, multi-view and
     * scale-type queries; each use checks it for null first.
     */
    public IDanmakuParentPresenter parentPresenter;
    /**
     * Source of the block and rpage strings for panel types 1 and 2; only getBlock and getRpage
     * read it.
     */
    public IDanmuPingbackParamFetcher pingbackParamFetcher;

    @Override
    public final boolean isPlaying() {
        return null != player && player.isPlaying();
    }

    @Override
    public final boolean isScreenLocked() {
        return parentPresenter != null && parentPresenter.isScreenLocked();
    }

    @Override
    public final boolean isInScreamNightMultiViewMode() {
        return parentPresenter != null && parentPresenter.isInScreamNightMultiViewMode();
    }

    @Override
    public final boolean isInTrialWatchingState() {
        return null != player && player.isInTrialWatching();
    }

    @Override
    public final boolean isHasRoleDanmaku() {
        // Needs the player, its info, and both album and video info. A role type of 1 on either
        // side is enough, so video 0 with album 1 gives true, and any missing piece gives false.
        PlayerInfo playerInfo = null != player ? player.getPlayerInfo() : null;
        if (null != playerInfo && playerInfo.getAlbumInfo() != null && playerInfo.getVideoInfo() != null) {
            int videoDanmuRoleType = playerInfo.getVideoInfo().getDanmuRoleType();
            int albumDanmuRoleType = playerInfo.getAlbumInfo().getDanmuRoleType();
            return videoDanmuRoleType == 1 || albumDanmuRoleType == 1;
        }
        return false;
    }

    @Override
    public final long getCurrentPosition() {
        return null != player ? player.getCurrentPosition() : 0;
    }

    @Override
    public final long getDuration() {
        return null != player ? player.getDuration() : 0;
    }

    @Override
    public final long getCutVideoStartPoint() {
        // All four cut-video getters go through getPlayerVideoInfo, so a missing player, player
        // info or video info yields 0, 0, an empty string or false.
        return getPlayerVideoInfo() == null ? 0 : getPlayerVideoInfo().getCutVideoStartPoint();
    }

    @Override
    public final long getCutVideoEndPoint() {
        return getPlayerVideoInfo() == null ? 0 : getPlayerVideoInfo().getCutVideoEndPoint();
    }

    @Override
    public final String getCutVideoFatherTvId() {
        return getPlayerVideoInfo() == null ? "" : getPlayerVideoInfo().getFatherEpisodeId();
    }

    @Override
    public final boolean isCutVideo() {
        return getPlayerVideoInfo() != null && getPlayerVideoInfo().isCutVideo();
    }

    @Override
    public final String getTvId() {
        return null != player ? PlayerInfoUtils.getTvId(player.getPlayerInfo()) : "";
    }

    @Override
    public final int getCtype() {
        return null != player ? PlayerInfoUtils.getCtype(player.getPlayerInfo()) : -1;
    }

    @Override
    public final int getCid() {
        return null != player ? PlayerInfoUtils.getCid(player.getPlayerInfo()) : -1;
    }

    @Override
    public final boolean isDownLoadVideo() {
        return null != player && PlayerInfoUtils.isDownLoadVideo(player.getPlayerInfo());
    }

    @Override
    public final String getAlbumId() {
        // The player video info's source id wins when it is non-empty; only then does the album id
        // from player info apply, whereas getCompatibleAlbumId below always uses the album id.
        if (null != player) {
            PlayerInfo playerInfo = player.getPlayerInfo();
            String sourceId = PlayerInfoUtils.getPlayerVideoInfoSourceId(playerInfo);
            if (!TextUtils.isEmpty(sourceId)) {
                return sourceId;
            }
            return PlayerInfoUtils.getAlbumId(playerInfo);
        }
        return "";
    }

    @Override
    public final long getCurrentPts() {
        if (null != player) {
            // Asks the player for command 4123 with an empty JSON object and reads current_pts
            // from the reply; an empty reply, a missing key (optLong gives 0) or unparsable JSON
            // all end in 0.
            String command = player.invokeCommand(4123, "{}");
            if (!TextUtils.isEmpty(command)) {
                try {
                    JSONObject jsonObject = new JSONObject(command);
                    return jsonObject.optLong("current_pts");
                } catch (JSONException e) {
                    if (DebugLog.enabled) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public final boolean isFullInfo() {
        // True only when the player and its player info both exist and the info reports itself as
        // full.
        return null != player && null != player.getPlayerInfo()
                ? player.getPlayerInfo().isFullInfo() : false;
    }

    @Override
    public final void enableOrDisableGravityDetector(boolean enable) {

    }

    @Override
    public final String invokeQYPlayerCommand(int action, String param) {
        return "";
    }

    @Override
    public final int getHdrType() {
        return 0;
    }

    @Override
    public final String getCompatibleAlbumId() {
        if (null != player) {
            return PlayerInfoUtils.getAlbumId(player.getPlayerInfo());
        }
        return "";
    }

    @Override
    public final boolean isNewPromptEnable() {
        return true;
    }

    @Override
    public final DanmakuDisplayControl getDisplayControl() {
        DanmakuDisplayControl control = null;

        // control stays null unless player, player info and video info all exist; the three flags
        // are copied from video info in content, send, fake order.
        if (null != player && null != player.getPlayerInfo()
                && null != player.getPlayerInfo().getVideoInfo()) {
            PlayerInfo playerInfo = player.getPlayerInfo();
            control = new DanmakuDisplayControl(playerInfo.getVideoInfo().isShowDanmakuContent(),
                    playerInfo.getVideoInfo().isShowDanmakuSend(),
                    playerInfo.getVideoInfo().isSupportDanmakuFake());
        }

        return control;
    }

    @Override
    public final String getMovieJsonStr() {
        return null;
    }

    @Override
    public final String getCurrentFrameInfo() {
        return "";
    }

    @Override
    public final int getCurrentBitRate() {
        // rate keeps 0 when the player has no bit-rate info or no current rate.
        int rate = 0;

        BitRateInfo bitRate = player.getBitRateInfo();
        if (null != bitRate) {
            PlayerRate videoBitRate = bitRate.getCurrentBitRate();
            if (null != videoBitRate) {
                rate = videoBitRate.getRate();
            }
        }

        return rate;
    }

    @Override
    public final int getVideoTotalDanmakuNum() {
        if (null != player) {
            PlayerInfo playerInfo = player.getPlayerInfo();
            // The package count arrives as a string: empty or absent gives -1, and a non-numeric
            // value makes Integer.valueOf throw NumberFormatException to the caller.
            if (null != playerInfo && null != playerInfo.getVideoInfo()) {
                String num = playerInfo.getVideoInfo().getDanmakuPackageCount();
                if (!TextUtils.isEmpty(num)) {
                    return Integer.valueOf(num);
                }
            }
        }

        return -1;
    }

    @Override
    public final long getVideoPublishTime() {
        if (null != player) {
            PlayerInfo playerInfo = player.getPlayerInfo();
            // Same pattern as the package count: the global publish time string is parsed with
            // Long.valueOf, and it is -1 when absent or empty.
            if (null != playerInfo && null != playerInfo.getVideoInfo()) {
                String publishTime = playerInfo.getVideoInfo().getDanmakuGlobalPublishTime();
                if (!TextUtils.isEmpty(publishTime)) {
                    return Long.valueOf(publishTime);
                }
            }
        }

        return -1;
    }

    @Override
    public final int getFileContainer() {
        if (null == player) {
            return 0;
        }
        // Reads the container from qyVideoView's own video info rather than from player info; it
        // is 0 when either is missing.
        QYVideoView videoView = player.qyVideoView;
        return null != videoView && null != videoView.getVideoInfo() ?
                videoView.getVideoInfo().getFileContainer() : 0;
    }

    @Override
    public final String getTitleTailJson() {
        return null;
    }

    @Override
    @Nullable
    public final String getVPlayResponse() {
        return null;
    }

    @Override
    public final JSONObject getExtraInfo() {
        // Returns the device info JSON from player video info as it is, or null when there is no
        // video info.
        PlayerVideoInfo videoInfo = getPlayerVideoInfo();
        if (null == videoInfo) {
            return null;
        }

        JSONObject device = videoInfo.getDeviceInfo();
        return device;
    }

    @Override
    public final String getBlock(int panelType) {
        // Panel type 2 maps to the send block and 1 to the switch block; other types, or no
        // fetcher, give null. getRpage below uses the same mapping for rpage strings.
        switch (panelType) {
            case 2: {
                return null != pingbackParamFetcher ? pingbackParamFetcher.getDanmuSendBlock() : null;
            }
            case 1: {
                return null != pingbackParamFetcher ? pingbackParamFetcher.getDanmuSwitchBlock() : null;
            }
            default:
                return null;
        }
    }

    @Override
    public final String getRseat(int panelType) {
        return null;
    }

    @Override
    public final String getRpage(int panelType) {
        switch (panelType) {
            case 2: {
                return null != pingbackParamFetcher ? pingbackParamFetcher.getDanmuSendRpage() : null;
            }
            case 1: {
                return null != pingbackParamFetcher ? pingbackParamFetcher.getDanmuSwitchRpage() : null;
            }
            default:
                return null;
        }
    }

    @Override
    public final void postEvent(PlayerEvent event) {
        // A null event returns at once and, unlike every other event, is not forwarded to
        // super.postEvent.
        if (null == event) {
            return;
        }

        // Only the first test that matches is handled here; whichever branch runs, the event still
        // reaches super.postEvent at the end.
        if (event.isShowingRightPanelEvent()) {
            // The cast assumes isShowingRightPanelEvent is true only for a RightPanelShowingEvent;
            // any other class would throw ClassCastException.
            RightPanelShowingEvent customEvent = (RightPanelShowingEvent) event;
            PanelType type = customEvent.getPanelType();

            // The right panel is requested only in the common full-screen viewport mode as judged
            // by PlayTools.isCommonFull; in other modes the request is dropped here.
            // RightPanelTypeUtils.convert turns the PanelType into the int the presenter takes.
            if (null != this.player &&
                    PlayTools.isCommonFull(this.player.videoViewStatus.getPlayViewportMode()) &&
                    null != this.parentPresenter) {
                int panelType = RightPanelTypeUtils.convert(type);
                this.parentPresenter.requestShowRightPanel(panelType);
            }

        } else if (event.isRightPanelCloseEvent()) {
            if (null != this.parentPresenter) {
                this.parentPresenter.requestHideRightPanel();
            }

        } else if (event.isShowControlPanelEvent()) {
            if (null != this.parentPresenter) {
                // Both control-panel requests pass false for the from flag.
                this.parentPresenter.requestShowControlPanel(false);
            }

        } else if (event.isHideContrlPanelEvent()) {
            if (null != this.parentPresenter) {
                this.parentPresenter.requestHideControlPanel(false);
            }

        } else if (event instanceof PlayerControlEvent) {
            int eventType = ((PlayerControlEvent) event).getEventType();

            // Only types 234 and 235 act; any other PlayerControlEvent is just forwarded. Both
            // branches build the same middle-priority request from 512.
            if (eventType == 234) {
                // 暂停
                if (null != this.player) {
                    RequestParam param = RequestParamUtils.createMiddlePriority(512);
                    this.player.pause(param);
                }
            } else if (eventType == 235) {
                // 开始
                if (null != this.player) {
                    RequestParam param = RequestParamUtils.createMiddlePriority(512);
                    this.player.start(param);
                }
            }
        } else if (event.isShowPromptEvent()) {
            ShowPromptEvent promptEvent = (ShowPromptEvent) event;
            if (null != this.parentPresenter) {
                this.parentPresenter.requestShowPrompt(promptEvent);
            }
        } else if (event.isUpdatePromptEvent()) {
            UpdatePromptEvent updatePromptEvent = (UpdatePromptEvent) event;
            if (null != this.parentPresenter) {
                this.parentPresenter.requestUpdatePrompt(updatePromptEvent);
            }
        } else if (event.isMuteEvent()) {
            // Mute and unmute go straight to qyVideoView and are skipped when it is null.
            if (null != this.player && null != this.player.qyVideoView) {
                this.player.qyVideoView.setMute(true);
            }
        } else if (event.isCancelMuteEvent()) {
            if (null != this.player && null != this.player.qyVideoView) {
                this.player.qyVideoView.setMute(false);
            }
        } else if (event instanceof ShowQiguanPanelEvent) {
            ShowQiguanPanelEvent qiguanEvent = (ShowQiguanPanelEvent) event;
            // Logs type, entity id and src before handing the event to the presenter.
            DebugLog.infoFormat("{DanmakuInvokerPlayer}", "requestShowQiguanPanel. type:", qiguanEvent.getType(),
                    "; entityId:", qiguanEvent.getEntityId(), "; src:", qiguanEvent.getSrc());
            if (null != this.parentPresenter) {
                this.parentPresenter.requestShowQiguanPanel(qiguanEvent);
            }
        }

        super.postEvent(event);
    }

    @Override
    public final void postEvent(DanmakuEvent event) {
        if (null == event) {
            return;
        }

        // A praise event triggers the presenter's animation; every non-null danmaku event then
        // reaches the superclass.
        if (event.isPraiseOperatorEvent()) {
            if (null != this.parentPresenter) {
                this.parentPresenter.showDanmakuPraiseAnimation();
            }
        }

        super.postEvent(event);
    }

    /**
     * Returns the video info only when player, player info and video info all exist, else null;
     * the cut-video getters and getExtraInfo rely on this null result.
     */
    public final PlayerVideoInfo getPlayerVideoInfo() {
        if (null != player) {
            PlayerInfo playerInfo = player.getPlayerInfo();
            if (null != playerInfo && null != playerInfo.getVideoInfo()) {
                return playerInfo.getVideoInfo();
            }
        }

        return null;
    }

    @Override
    public final int getScaleType() {
        // 0 when no presenter is attached.
        return null != parentPresenter ? parentPresenter.getScaleType() : 0;
    }

    @Override
    public final void release() {
        // Drops the three references only; nothing is stopped or detached on the player or
        // presenter, and postEvent keeps forwarding events to the superclass afterwards.
        this.pingbackParamFetcher = null;
        this.parentPresenter = null;
        this.player = null;
    }

    @Override
    public final int getPlayViewportMode() {
        // -1 when there is no player; otherwise it is read from videoViewStatus, the same source
        // postEvent checks for full-screen mode.
        return null != this.player ? this.player.videoViewStatus.getPlayViewportMode() : -1;
    }

    @Override
    public final String getVid() {
        if (null == player) {
            return "";
        }
        QYVideoView videoView = player.qyVideoView;
        if (null == videoView || null == videoView.getVideoInfo()) {
            return "";
        }

        // The vid comes from the extendInfo JSON of qyVideoView's video info. optString returns an
        // empty string for a missing key, and unparsable JSON prints its stack trace and also
        // returns an empty string.
        String extendInfo = videoView.getVideoInfo().getExtendInfo();
        if (TextUtils.isEmpty(extendInfo)) {
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(extendInfo);
            String vid = jsonObject.optString("vid");
            return vid;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
