/*
 * Declares the operations a right-side settings panel calls on its presenter: reading and changing
 * play size, speed, quality label, brightness, danmaku and audio mode, and opening or closing
 * related sub-panels. Implementations answer queries from player state and turn the user's choices
 * into player or panel actions.
 */
package player.rightpanel;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

public interface PanelPresenter {
    void changePlaySize(int size);

    void checkAudioModeSupport();

    boolean enableShowPip();

    int getCurrentSpeed();

    int getPlaySize();

    int getPlayViewportMode();

    PlayerInfo getPlayerInfo();

    float getScreenBrightness();

    void handlePipClick();

    boolean isAudioMode();

    boolean isEnableDanmakuModule();

    boolean isSupportAudioMode();

    boolean isUserOpenDanmaku();

    void setDanmakuEnabled(boolean enabled);

    void setScreenBrightness(float brightness);

    void setSkipSlide(boolean skipSlide);

    void showPanel();

    void showQualityPanel();

    void showSpeedPanel();

    void showSubPanel(boolean byUser);

    boolean isSupportPanel();

    boolean isLockedState();

    String getRateDesc();

    void hideSettingPanel();

    void dismissPanel();

    void showSubtitlePanel();

    boolean isAutoSkipTitleAndTrailer2();

    void sendAiSubtitlePingback();

    void saveZoomAiSwitch();
}
