/*
 * Landscape-only flags stacked above the shared Components bits, so one long mask carries both the
 * common controls and these extra buttons. Every flag is 1L shifted by SIZE plus an offset from 0
 * to 32, and no offset is used twice. That keeps the flags apart from each other and from the
 * inherited Components bits.
 */
package com.iqiyi.videoview.viewconfig.constants;

public interface LandscapeComponents extends Components, ComponentType {
    /**
     * The 1L literal makes the shift 64-bit. With an int 1, the shift distance would be taken mod
     * 32: SIZE + 7 = 30 would still work, but SIZE + 10 = 33 would wrap to bit 1.
     */
    long COMPONENT_LOCK_SCREEN_ORIENTATION = 1L << (Components.SIZE + 7);   // 竖屏锁定
    long COMPONENT_DANMU = 1L << (Components.SIZE + 8);         // 新弹幕

    long COMPONENT_NEXT = 1L << (Components.SIZE + 5);          // 下一个
    long COMPONENT_OPTION_MORE = 1L << (Components.SIZE + 6);   // 更多按钮

    long COMPONENT_BIT_STREAM = 1L << (Components.SIZE + 1);    // 视频画质
    long COMPONENT_DOLBY = 1L << (Components.SIZE + 2);         // 杜比效果
    long COMPONENT_LANGUAGE = 1L << (Components.SIZE + 3);      // 语言
    long COMPONENT_DANMU_SEND = 1L << (Components.SIZE + 10);   // 发射弹幕
    long COMPONENT_DANMU_SETTING = 1L << (Components.SIZE + 9); // 旧弹幕设置

    long COMPONENT_CAST_BTN = 1L << (Components.SIZE + 23);     // 投屏按钮
    long COMPONENT_ONLY_YOU = 1L << (Components.SIZE + 13);     // 只看这里
    long COMPONENT_SYS_SWITCH = 1L << (Components.SIZE + 14);   // 系统切换
    long COMPONENT_VIEW_POINT = 1L << (Components.SIZE + 17);   // 观点
    long COMPONENT_CARD_VIDEO_INFO = 1L << (Components.SIZE + 27);
    long COMPONENT_MULTI_VIEW = 1L << (Components.SIZE + 19);   // 多视角直播
    long COMPONENT_USERINFO = 1L << (Components.SIZE + 24);

    long COMPONENT_PLAY_PAUSE = 1L << (Components.SIZE + 12);                   // 播放暂停
    long COMPONENT_DANMAKU_VOICE = 1L << (Components.SIZE + 20);                // 弹幕音效
    long COMPONENT_VIDEO_QUALITY_ADVANCE_SETTING = 1L << (Components.SIZE + 30); // 分辨率设置
    long COMPONENT_CHANGE_SPEED_PLAY = 1L << (Components.SIZE + 11);            // 变速播放
    long COMPONENT_LIKE = 1L << (Components.SIZE + 26);                         // 点赞

    long COMPONENT_CUT_PICTURE = 1L << (Components.SIZE + 28);                 // 截图
    long COMPONENT_SHARE = 1L << (Components.SIZE + 25);                       // 分享
    long COMPONENT_FULL_SCREEN = 1L << (Components.SIZE + 29);                 // 全屏
    /**
     * Highest flag in this set, at SIZE + 32 = bit 55, still below the sign bit of the long.
     */
    long COMPONENT_MUTE = 1L << (Components.SIZE + 32);                        // 静音

    long COMPONENT_LOCK_SCREEN_SEEK_BAR = 1L << (Components.SIZE + 16);        // 锁屏右下角进度条
    long COMPONENT_AUDIO_MODE = 1L << (Components.SIZE + 31);                  // 听视频
    long COMPONENT_GRAVITY_DETECTOR = 1L << (Components.SIZE + 15);            // 重力感应
    long COMPONENT_SCREAM_NIGHT_MULTI_VIEW = 1L << (Components.SIZE + 22);     // 多视角

    long COMPONENT_DOUBLE_FINGER_DOUBLE_TAP = 1L << (Components.SIZE + 21);    // 双指双击
    long COMPONENT_LONG_PRESS_SPEED = 1L << (Components.SIZE + 18);            // 长按倍速

    /**
     * Offset 0 puts this flag at bit 23, the first bit above the shared Components range.
     */
    long COMPONENT_POSITION_AND_DURATION = 1L << (Components.SIZE + 0);        // 进度与时长
}
