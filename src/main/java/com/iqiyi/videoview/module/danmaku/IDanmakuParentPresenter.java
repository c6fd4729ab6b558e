/*
 * The host-side contract the danmaku invoker uses to drive player UI: show or hide the control and
 * right panels, show or update prompts, open the Qiguan and achievement panels, and play the
 * praise animation. It also reports screen lock, multi-view mode and scale type back to the
 * invoker.
 */
package com.iqiyi.videoview.module.danmaku;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.fragment.PlayerCommonPanelListener;

import org.velreren.video.module.danmaku.exbean.player.model.OpenAchievementPanelEvent;
import org.velreren.video.module.danmaku.exbean.player.model.ShowPromptEvent;
import org.velreren.video.module.danmaku.exbean.player.model.ShowQiguanPanelEvent;
import org.velreren.video.module.danmaku.exbean.player.model.UpdatePromptEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuEvent;

public interface IDanmakuParentPresenter {
    void setPlayerCommonPanelListener(PlayerCommonPanelListener listener);

    ViewGroup getAnchorDanmakuBizContainer();

    /**
     * DanmakuInvokerPlayer passes false for from in both control-panel requests.
     */
    void requestHideControlPanel(boolean from);

    void requestShowControlPanel(boolean from);

    /**
     * location receives the int produced by RightPanelTypeUtils.convert from a PanelType.
     */
    void requestShowRightPanel(int location);

    void requestHideRightPanel();

    boolean isScreenLocked();

    boolean isInScreamNightMultiViewMode();

    int getScaleType();

    void onDanmakuRightPanelShowOrHide(boolean isShown);

    void requestShowPrompt(ShowPromptEvent event);

    void requestUpdatePrompt(UpdatePromptEvent event);

    void requestShowQiguanPanel(@NonNull ShowQiguanPanelEvent event);

    /**
     * 显示成就系统内容
     */
    void showAchievementPanel(OpenAchievementPanelEvent event);

    /**
     * 显示点赞动画
     */
    void showDanmakuPraiseAnimation();

    /**
     * 处理弹幕相关事件
     */
    void handleDanmakuEvent(DanmakuEvent event);
}
