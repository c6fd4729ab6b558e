/*
 * Lists int codes for each kind of player mask layer, from none through purchase, error, loading
 * and ad layers. Each value is used once, but they are not declared in numeric order: 0, then 2 to
 * 35 and 37 to 40, with 1 and -1 defined at the end.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer;

public class MaskLayerType {

    //Common layer
    public static final int LAYER_NONE = 0;
    /**
     * Layer codes start at 2 because 1 is taken by LAYER_APP_DOWNLOAD_TIP further down.
     */
    public static final int LAYER_COMMON_SPORT_VIP = 2;
    public static final int LAYER_TICKET_CLOUD = 3;
    public static final int LAYER_REPLAY = 4;
    public static final int LAYER_UGC_VIDEO_TIP = 5;
    public static final int LAYER_UGC_SUBSCRIPTION = 6;
    public static final int LAYER_LIVING = 7;
    public static final int LAYER_VIP_BUYING = 8;
    public static final int LAYER_ON_CONCURRENT = 9;
    public static final int LAYER_AD_BLOCKED = 10;
    public static final int LAYER_OFFLINE_REPLAY_TIP = 11;
    public static final int LAYER_BIGCORE_DOWNLOADING = 12;
    public static final int LAYER_NATIVE_VIDEO_AD = 13;
    //Software tip layer
    public static final int LAYER_TENNIS_BUY_INFO = 14;
    public static final int LAYER_FUN_BUY_INFO = 15;
    public static final int LAYER_SPORT_BUY_INFO = 16;
    public static final int LAYER_QIMO_AD_BLOCK = 17;
    public static final int LAYER_UNLOCK = 18;
    public static final int LAYER_AUDIO_MODE = 19;
    public static final int LAYER_SUPER_SPORTS_VIP = 20;
    public static final int LAYER_LOADING = 21;
    public static final int LAYER_NETWORK_TIP = 22;
    public static final int LAYER_ONERROR = 23;
    public static final int LAYER_TEXT_TIP = 24;
    public static final int LAYER_AUDIO_VIP_BUYING = 25;
    public static final int LAYER_AUDIO_VERSION_UPGRADE = 26;
    public static final int LAYER_QIYI_COMMON_VIP_BUYING = 27;
    public static final int LAYER_UNLOCKED_CONTENT_LAYER = 28;
    public static final int LAYER_UNLOCKED_CONTENT_LAYER_FOR_DIAMOND_VIP = 29;
    public static final int LAYER_END_REPLAY_LAYER = 30;
    public static final int LAYER_FORBIDDEN = 31;
    public static final int LAYER_ON_VIP_ERROR = 32;
    public static final int LAYER_MINI_MODE_GRANT = 33;
    public static final int LAYER_VIP_MULTIPLE_INTERCEPT = 34;
    public static final int LAYER_COMMON_TYPE = 35;
    /**
     * No constant here uses 36, so the sequence jumps from 35 to 37.
     */
    public static final int LAYER_WEI_DUAN_JU = 37;
    public static final int LAYER_UNABLE_TO_START_PLAYBACK = 38;
    public static final int LAYER_AD_ON_PIP_MODE = 39;
    /**
     * 40 is the highest layer code; 36 is the only unused value between 0 and 40.
     */
    public static final int LAYER_REWARD_AD = 40;
    //software app download tip layer
    public static final int LAYER_APP_DOWNLOAD_TIP = 1;
    /**
     * -1 lies outside 0 to 40, so it never equals the code of any single layer listed here.
     */
    public static final int LAYER_TYPE_ALL = -1;
}
