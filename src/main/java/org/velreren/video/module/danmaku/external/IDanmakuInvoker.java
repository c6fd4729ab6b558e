/*
 * Defines what the player side supplies to the danmaku module: playback state, video ids and
 * metadata, pingback names per panel, and a channel back through the postEvent overloads.
 * AbsDanmakuInvoker already keeps the listener list, so a player-side subclass mainly answers the
 * queries. The module gets its invoker through IDanmakuController.setDanmakuInvoker.
 */
package org.velreren.video.module.danmaku.external;

import org.json.JSONObject;
import org.velreren.video.module.danmaku.exbean.player.model.PlayerEvent;
import org.velreren.video.module.danmaku.external.model.BundleEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuDisplayControl;
import org.velreren.video.module.danmaku.external.model.DanmakuEvent;

/** What the danmaku module asks of the player (play state, video ids, pingback names) and where it posts its events. */
public interface IDanmakuInvoker {

    void addPostEventListener(IDanmakuPostEventListener listener);

    /**
     * The three overloads are chosen at compile time by the argument's static type. A
     * DanmakuSeekEvent therefore goes through the DanmakuEvent overload and a SurfaceEvent through
     * the PlayerEvent one.
     */
    void postEvent(PlayerEvent event);

    void postEvent(DanmakuEvent event);

    void postEvent(BundleEvent event);

    boolean isPlaying();

    boolean isScreenLocked();

    boolean isInScreamNightMultiViewMode();

    boolean isInTrialWatchingState();

    boolean isHasRoleDanmaku();

    long getCurrentPosition();

    long getDuration();

    long getCutVideoStartPoint();

    long getCutVideoEndPoint();

    String getCutVideoFatherTvId();

    boolean isCutVideo();

    String getTvId();

    int getCtype();

    int getCid();

    boolean isDownLoadVideo();

    String getAlbumId();

    long getCurrentPts();

    boolean isFullInfo();

    void enableOrDisableGravityDetector(boolean enable);

    String invokeQYPlayerCommand(int action, String param);

    int getHdrType();

    String getCompatibleAlbumId();

    boolean isNewPromptEnable();

    DanmakuDisplayControl getDisplayControl();

    String getMovieJsonStr();

    String getCurrentFrameInfo();

    int getCurrentBitRate();

    int getVideoTotalDanmakuNum();

    long getVideoPublishTime();

    int getFileContainer();

    String getTitleTailJson();

    String getVPlayResponse();

    JSONObject getExtraInfo();

    /**
     * The three pingback name getters take an int panel type rather than the PanelType enum, so
     * callers pass a numeric code.
     */
    String getBlock(int panelType);

    String getRseat(int panelType);

    String getRpage(int panelType);

    int getScaleType();

    int getPlayViewportMode();

    String getVid();

    void release();
}
