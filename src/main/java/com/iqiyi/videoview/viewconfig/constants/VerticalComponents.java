/*
 * Vertical-screen flags above the shared Components bits. The first seven repeat the
 * PortraitComponents values bit for bit, and offsets 7 to 10 add the more button, danmu,
 * long-press speed and clean seek bar.
 */
package com.iqiyi.videoview.viewconfig.constants;

public interface VerticalComponents extends Components, ComponentType {
    /**
     * 与PortraitComponents相同的属性
     */
    long COMPONENT_TO_LANDSCAPE = 1L << (Components.SIZE + 2);  // 进入横屏
    long COMPONENT_AUDIO_MODE = 1L << (Components.SIZE + 3);    // 听视频
    long COMPONENT_PIP = 1L << (Components.SIZE + 5);           // 小窗开关
    long COMPONENT_CAST = 1L << (Components.SIZE + 6);          // 投屏开关

    // 播放控制栏
    long COMPONENT_PLAY_PAUSE = 1L << (Components.SIZE + 4);
    long COMPONENT_CURRENT_POSITION = 1L << (Components.SIZE + 0);
    long COMPONENT_DURATION = 1L << (Components.SIZE + 1);

    /**
     * Bit SIZE + 8, the same position as the landscape COMPONENT_DANMU flag.
     */
    long COMPONENT_DANMU = 1L << (Components.SIZE + 8);     // 弹幕

    long COMPONENT_LONG_PRESS_SPEED = 1L << (Components.SIZE + 9);              // 长按倍速
    long COMPONENT_CLEAN_SEEK_BAR = 1L << (Components.SIZE + 10);               // 简洁进度条
    long COMPONENT_OPTION_MORE = 1L << (Components.SIZE + 7);                   // 更多按钮
}
