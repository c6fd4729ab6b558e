/*
 * Holds int codes naming user actions on player mask layers, such as leaving full screen, buying
 * membership, logging in or switching channel. They are plain constants rather than an enum, so
 * callers compare them by value. Values run from 1 to 54 and each is used once, except that 1 is
 * shared by two names.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer;

public class MaskLayerEventType {
    /**
     * Codes 1 to 13 cover general and live actions; the next free value for a new event is 55.
     */
    public static final int EVENT_BACK = 1;  //退出全屏
    public static final int EVENT_LIVE_REPLAY = 2;  //回看
    public static final int EVENT_LIVE_FEED = 3;  //订阅
    public static final int EVENT_LIVE_RESERVE = 4;
    public static final int EVENT_LIVE_BUY_VIP = 5;
    public static final int EVENT_LIVE_UGC_SUBSCRIBE = 6;
    public static final int EVENT_CLOSE_LIVE_UGC = 7;
    public static final int EVENT_PLAYER_TO_CLOSE_OR_TO_MAIN = 8;
    public static final int EVENT_TO_BUY_FLUX = 9;
    public static final int EVENT_NETWORK_PLAY_VIDEO = 10;
    public static final int EVENT_NETWORK_BACK = 11;
    //Software tip layer
    public static final int EVENT_AD_BLOCKED_PLAY = 12;
    public static final int EVENT_CONTINUE_PLAY = 13;
    //Business layer
    public static final int EVENT_BUSINESS_PLAY_VIDEO = 1;
    /**
     * EVENT_BUSINESS_PLAY_VIDEO just above holds 1, the same as EVENT_BACK. A switch cannot list
     * both as cases, and the number alone cannot tell them apart. Numbering resumes at 14 after
     * EVENT_CONTINUE_PLAY.
     */
    public static final int EVENT_BUY_VIDEO = 14;
    public static final int EVENT_LIVE_SHARE = 15;
    public static final int EVENT_BUY_TENNIS_VIP = 16;
    public static final int EVENT_EXIT_DLAN = 17;
    public static final int EVENT_BUY_VIP = 18;
    public static final int EVENT_LOGIN = 19;
    public static final int EVENT_USE_COUPON = 20;
    public static final int EVENT_ON_CONCURRENT = 21;
    public static final int EVENT_BUY_PACKAGE = 22;
    public static final int EVENT_LIVE_UGC_CANCEL_SUBSCRIBE = 23;
    public static final int EVENT_LIVE_CANCEL_RESERVE = 24;
    public static final int EVENT_CAST_IN_VIP_MASK = 25;
    public static final int EVENT_SWITCH_TO_AUDIO = 26; // "切换语音播放"按钮
    public static final int EVENT_NETWORK_LESS_DATA_PLAY_VIDEO = 27; //非 wifi 环境下正常播放
    public static final int EVENT_BUY_FUN = 28;
    public static final int EVENT_CONCURRENT_ONLINE_CUSTOM_SERVICE = 29;
    public static final int EVENT_BUY_SPORT_VIP = 30;
    public static final int EVENT_OFFLINE_REPLAY = 31;
    public static final int EVENT_KNOW_BTN = 32;
    //自定义支持去点播详情页的一些逻辑（包月影片）
    public static final int EVENT_TV_CAST_DETAIL = 33;

    public static final int EVENT_HIDE_CONCURRENT_LAYER = 34;
    public static final int EVENT_BUY_STAR_VIP = 35;
    //点播，直播解锁
    public static final int EVENT_UNLOCK = 36;
    public static final int EVENT_TO_STORY_LINE_REPLAY = 37;
    public static final int EVENT_BACK_TO_MAIN_VIDEO = 38;
    public static final int EVENT_AUDIO_TO_VIDEO = 39;
    /**
     * Codes 40 to 42 are separate values from EVENT_BUY_VIDEO (14) and EVENT_BUY_VIP (18), so a
     * handler that matches only the older codes does not receive these.
     */
    public static final int EVENT_BUY_VIDEO_VIA_NEW_SINGLE_CASHIER = 40;
    public static final int EVENT_VIP_VIA_NEW_SINGLE_CASHIER = 41;
    public static final int EVENT_BUY_DIANBO_VIA_NEW_SINGLE_CASHIER = 42;
    public static final int EVENT_INTERACT_REPLAY = 43;
    public static final int EVENT_DRAW_COUPON = 44;
    //Single VIP(普通用户通用单点),非会员购买点播通用遮罩层
    public static final int EVENT_COMMON_PURCHASE_CLICK = 45;
    public static final int EVENT_COMMON_UNLOCK_EXPLAIN = 46;
    public static final int EVENT_UNLOCKED_CONTENT_PLAY_VIDEO = 47;
    public static final int EVENT_UNLOCK_DIAMOND_CONTENT_PLAY_VIDEO = 48;
    public static final int EVENT_FORBIDDEN_CANCEL = 49;
    public static final int EVENT_TKCLOUD_SUBSCRIBE_AND_PLAY = 50;
    //播放区域选集操作
    public static final int EVENT_MASK_LAYER_MORE_BTN = 51;
    /**
     * The last codes, 51 to 54, close the range; EVENT_SWITCH_CHANNEL at 54 is the highest value
     * in use.
     */
    public static final int EVENT_MASK_LAYER_PLAY_NEXT = 52;
    public static final int EVENT_MASK_AUTO_PULL_CASHIER = 53;
    public static final int EVENT_SWITCH_CHANNEL = 54;
}
