package com.iqiyi.videoview.module.audiomode;

import android.widget.RelativeLayout;

/**
 * 音频模式面板界面
 */
public interface AudioPanelView {
    /**
     * 设置音频模式面板的显示状态
     *
     * @param enable true 显示
     *               false 不显示
     */
    void updateAudioModeState(boolean enable, boolean isStart, boolean isInTrialListening);

    /**
     * 屏幕切换事件
     * @param screenMode 当前播放状态
     */
    void onViewportModeChanged(int screenMode);

    /**
     * 音频模式界面的根布局
     */
    RelativeLayout getAudioModePanel();

    /**
     * 设置定时关闭控件是否可见
     */
    void setTimingCloseVisible(boolean visible);

    /**
     * Puts the given text on the timing-close control.
     */
    void showTimingText(String text);

    /**
     * The base AudioModePanel implements this as a no-op.
     */
    void setAudioModeShown(boolean shown);
}
