package org.velreren.video.module.danmaku.external;

import android.view.MotionEvent;
import android.view.View;

import org.velreren.video.module.danmaku.exbean.player.model.PlayerEvent;
import org.velreren.video.module.danmaku.external.model.BundleEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuEvent;

/** The danmaku module as the player drives it: player and danmaku events go in, views and state come out. */
public interface IDanmakuController {

    void setDanmakuInvoker(IDanmakuInvoker invoker);

    void notifyEvent(DanmakuEvent event);

    void notifyEvent(PlayerEvent event);

    void notifyEvent(BundleEvent event);

    boolean isEnableDanmakuModule();

    boolean isOpenDanmaku();

    boolean isShowing();

    boolean isShowDanmakuSendIcon();

    boolean isShowVoiceIcon();

    void showOrHideDanmakus(boolean show);

    boolean onKeyBackEvent();

    boolean onTouchEvent(MotionEvent event);

    View getDanmakuRootView();

    View getDanmakuRightPanel(PanelType type);

    IDanmakuHalfPlayerController getDanmakuHalfPlayerController();

    /** Seconds danmaku has been open today. */
    int getTodayDMOpenDuration();

    void release();
}
