/*
 * Portrait flags placed above the shared Components bits at offsets 0 to 6 from SIZE (bits 23 to
 * 29), so they share one long mask with the inherited flags.
 */
package com.iqiyi.videoview.viewconfig.constants;

public interface PortraitComponents extends Components, ComponentType {
    long COMPONENT_TO_LANDSCAPE = 1L << (Components.SIZE + 2);  // 进入横屏
    long COMPONENT_AUDIO_MODE = 1L << (Components.SIZE + 3);    // 听视频
    long COMPONENT_PIP = 1L << (Components.SIZE + 5);           // 小窗开关

    long COMPONENT_CAST = 1L << (Components.SIZE + 6);          // 投屏开关

    // 播放控制栏
    long COMPONENT_PLAY_PAUSE = 1L << (Components.SIZE + 4);
    long COMPONENT_CURRENT_POSITION = 1L << (Components.SIZE + 0);
    long COMPONENT_DURATION = 1L << (Components.SIZE + 1);
}
