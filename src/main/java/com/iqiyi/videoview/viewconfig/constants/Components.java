/*
 * Shared bit flags, one per player control or gesture, which the portrait, vertical and landscape
 * sets inherit. Each constant is a single distinct bit, so several can be OR-ed into one long mask
 * and switched on or off independently.
 */
package com.iqiyi.videoview.viewconfig.constants;

public interface Components {
    /**
     * Count of low bits reserved here. The flags below use bits 0 to 22 (0x00400000 is 1L << 22),
     * so extending sets place their own flags from 1L << SIZE, which is bit 23, upward.
     */
    int SIZE = 23;

    long COMPONENT_BACK = 0x00000001L;
    long COMPONENT_PAUSE_OR_START = 0x00000002L;
    long COMPONENT_TITLE = 0x00000004L;
    long COMPONENT_SEEKBAR = 0x00000008L;

    // 手势
    long COMPONENT_GESTURE_SINGLE_TAP = 0x00000010L;
    long COMPONENT_GESTURE_DOUBLE_TAP = 0x00000020L;
    long COMPONENT_GESTURE_BRIGHTNESS = 0x00000040L;

    // 播放器手势
    long COMPONENT_GESTURE_SEEK = 0x00000100L;              // 滑动快进
    long COMPONENT_GESTURE_VOLUME = 0x00000080L;            // 音量设置
    long COMPONENT_DANMU_SWITCH = 0x00000200L;              // 弹幕
    long COMPONENT_GYRO = 0x00000400L;                      // 陀螺仪
    long COMPONENT_FEED_AD_MUTE = 0x00000800L;              // 信息流小窗口静音
    // 双指组件
    long COMPONENT_GESTURE_DOUBLE_FINGER = 0x00001000L;
    long COMPONENT_BACKGROUND = 0x00002000L;                // 背景
    long COMPONENT_IMMERSIVE = 0x00004000L;                 // VR沉浸式
    long COMPONENT_VR_GESTURE = 0x00008000L;                // VR手势
    long COMPONENT_FLOW = 0x00010000L;                      // 流量播放
    long COMPONENT_HEADSET_CONNECT = 0x00020000L;           // 耳机连接
    long COMPONENT_HEADSET_DISCONNECT = 0x00040000L;        // 耳机断开
    long COMPONENT_LONG_PRESS = 0x00080000L;                // 长按手势
    long COMPONENT_EPISODE = 0x00100000L;                   // 选集
    long COMPONENT_PORTRAIT_SLIDING = 0x00200000L;
    long COMPONENT_GESTURE_DOUBLE_SLID_UP = 0x00400000L;
}
