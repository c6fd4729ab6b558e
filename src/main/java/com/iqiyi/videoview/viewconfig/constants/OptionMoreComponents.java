/*
 * Flags for the more-options panel, kept in a bit space of their own. The interface does not
 * extend Components, so its shifts use low positions 1 to 18. Names such as COMPONENT_DANMU_SWITCH
 * match Components only in name; here it is 1L << 13, not 0x200.
 */
package com.iqiyi.videoview.viewconfig.constants;

public interface OptionMoreComponents extends ComponentType {
    long COMPONENT_AUDIO_SWITCH = 1L << 7;
    long COMPONENT_CAST = 1L << 6;
    long COMPONENT_PIP = 1L << 5;
    long COMPONENT_VR = 1L << 4;
    long COMPONENT_BRIGHTNESS = 1L << 3;
    long COMPONENT_AUTO_SKIP = 1L << 2;

    @Deprecated
    long COMPONENT_MPTCP = 1L << 8;
    long COMPONENT_ZOOM_AI = 1L << 9;
    long COMPONENT_DANMU_SWITCH = 1L << 13;
    long COMPONENT_DANMU_SETTING = 1L << 14;
    long COMPONENT_PLAYER_SIZE = 1L << 1;   // [播放器的大小]

    long COMPONENT_DOWNLOAD = 1L << 11;     // [下载]
    long COMPONENT_DISLIKE = 1L << 12;      // [不喜欢]
    long COMPONENT_VOICE = 1L << 10;        // [语音]
    long COMPONENT_SPEED = 1L << 15;        // [倍速播放]
    long COMPONENT_RATE = 1L << 16;         // [画质]
    long COMPONENT_FAVOR = 1L << 17;        // [收藏]
    long COMPONENT_TIMER = 1L << 18;        // [定时关闭]
}
