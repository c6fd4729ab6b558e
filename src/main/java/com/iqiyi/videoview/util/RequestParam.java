/*
 * Value object recording what triggered a request and how urgent it is, as a source code and a
 * priority, plus an optional description. All three are set only by the constructors and read
 * through getters. Sources are single-bit flags from 1 << 0 to 1 << 17, and priorities are small
 * ints from 0 to 10. The constructors store whatever ints they receive without checking them.
 * source2String and priority2String map known values back to constant names, and toString combines
 * them into one line.
 */
package com.iqiyi.videoview.util;

/**
 * 接口请求时参数类
 */
public class RequestParam {

    /** 优先级－级别最高 */
    public static final int PRIORITY_HIGH = 10;
    /** 优先级－用户请求 */
    public static final int PRIORITY_USER_REQUEST = 5;
    /** 优先级－中 */
    public static final int PRIORITY_MIDDLE = 3;
    /** 优先级－低 */
    public static final int PRIORITY_LOW = 1;
    /** 优先级－缺省值   */
    public static final int PRIORITY_DEFAULT = 0;

    /* 请求触发源 */
    /** 请求触发源－缺省值 */
    public static final int SOURCE_DEFAULT = 1;
    /** 请求触发源－ActivityLifeCycle触发 */
    public static final int SOURCE_ACTIVITY_LIFCYCLE = 1 << 1;
    /** 请求触发源－分享 */
    public static final int SOURCE_SHARE = 1 << 2;
    /** 请求触发源－下载 */
    public static final int SOURCE_DOWNLOAD = 1 << 3;
    /** 请求触发源－睡眠提醒 */
    public static final int SOURCE_SLEEP_ALARM = 1 << 4;
    /** 请求触发源－电话 */
    public static final int SOURCE_PHONE = 1 << 5;
    /** 请求触发源－语音 */
    public static final int SOURCE_VOICE = 1 << 6;
    /** 请求触发源－截屏 */
    public static final int SOURCE_CAPTURE = 1 << 7;
    /** 请求触发源－网络切换 */
    public static final int SOURCE_NET_CHANGE = 1 << 8;
    /** 请求触发源－弹幕 */
    public static final int SOURCE_DANMAKU = 1 << 9;
    /** 请求触发源-手势引导 */
    public static final int SOURCE_GESTURE_GUIDE = 1 << 10;
    /** 请求触发源-登录 */
    public static final int SOURCE_LOGIN = 1 << 11;
    /** 请求触发源-音频通知 */
    public static final int SOURCE_AUDIO_NOTIFICATION = 1 << 12;
    /** 请求触发源-拼图 */
    public static final int SOURCE_SPLICE_PHOTO = 1 << 13;
    /** 请求触发源-并发 */
    public static final int SOURCE_CONCURRENT = 1 << 14;
    /** 请求触发源-杜比vision */
    public static final int SOURCE_DOLBY_VISION = 1 << 15;
    /** 请求触发源-DLAN模块 */
    public static final int SOURCE_DLAN_MODULE = 1 << 16;
    /** 请求触发源-激励广告浮层 */
    public static final int SOURCE_REWARD_AD_LAYER = 1 << 17;

    /** 请求触发源*/
    private int mRequestSource;
    /** 优先级*/
    private int mPriority;

    /** 描述*/
    private String mDesc;

    /**
     * Priority defaults to PRIORITY_DEFAULT (0) and the description stays null.
     */
    public RequestParam(int requestSource) {
        this(requestSource, PRIORITY_DEFAULT);
    }

    /**
     * The description stays null here, so toString prints null for it.
     */
    public RequestParam(int requestSource, int priority) {
        mRequestSource = requestSource;
        mPriority = priority;
    }

    /**
     * Same as the three-argument form with PRIORITY_DEFAULT.
     */
    public RequestParam(int requestSource, String desc) {
        this(requestSource, PRIORITY_DEFAULT, desc);
    }

    public RequestParam(int requestSource, int priority, String desc) {
        mRequestSource = requestSource;
        mPriority = priority;
        mDesc = desc;
    }

    /**
     * 获取优先级
     * @return 优先级
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 获取请求源
     * @return 请求源
     */
    public int getRequestSource() {
        return mRequestSource;
    }

    /**
     * 获取描述
     * @return 描述
     */
    public String getDesc() {
        return mDesc;
    }

    /**
     * Matches only exact single-flag values. A combined source such as SOURCE_SHARE |
     * SOURCE_DOWNLOAD (4 | 8 = 12) falls to the default branch and prints as 12.
     */
    public String source2String() {
        String result;
        switch (mRequestSource) {
            case SOURCE_DEFAULT:
                result = "SOURCE_DEFAULT";
                break;
            case SOURCE_ACTIVITY_LIFCYCLE:
                result = "SOURCE_ACTIVITY_LIFCYCLE";
                break;
            case SOURCE_SHARE:
                result = "SOURCE_SHARE";
                break;
            case SOURCE_DOWNLOAD:
                result = "SOURCE_DOWNLOAD";
                break;
            case SOURCE_SLEEP_ALARM:
                result = "SOURCE_SLEEP_ALARM";
                break;
            case SOURCE_PHONE:
                result = "SOURCE_PHONE";
                break;
            case SOURCE_VOICE:
                result = "SOURCE_VOICE";
                break;
            case SOURCE_CAPTURE:
                result = "SOURCE_CAPTURE";
                break;
            case SOURCE_NET_CHANGE:
                result = "SOURCE_NET_CHANGE";
                break;
            case SOURCE_DANMAKU:
                result = "SOURCE_DANMAKU";
                break;
            case SOURCE_GESTURE_GUIDE:
                result = "SOURCE_GESTURE_GUIDE";
                break;
            case SOURCE_LOGIN:
                result = "SOURCE_LOGIN";
                break;
            case SOURCE_AUDIO_NOTIFICATION:
                result = "SOURCE_AUDIO_NOTIFICATION";
                break;
            case SOURCE_SPLICE_PHOTO:
                result = "SOURCE_SPLICE_PHOTO";
                break;
            case SOURCE_CONCURRENT:
                result = "SOURCE_CONCURRENT";
                break;
            case SOURCE_DOLBY_VISION:
                result = "SOURCE_DOLBY_VISION";
                break;

            // SOURCE_DLAN_MODULE (65536) and SOURCE_REWARD_AD_LAYER (131072) have no case, so they
            // also print as plain numbers.
            default:
                result = "" + mRequestSource;
                break;
        }

        return result;
    }

    private String priority2String() {
        String result;
        switch (mPriority) {
            case PRIORITY_HIGH:
                result = "PRIORITY_HIGH";
                break;
            case PRIORITY_USER_REQUEST:
                result = "PRIORITY_USER_REQUEST";
                break;
            case PRIORITY_MIDDLE:
                result = "PRIORITY_MIDDLE";
                break;
            case PRIORITY_LOW:
                result = "PRIORITY_LOW";
                break;
            case PRIORITY_DEFAULT:
                result = "PRIORITY_DEFAULT";
                break;

            // An unknown priority prints as an empty string, whereas an unknown source prints its
            // number.
            default:
                result = "";
                break;
        }

        return result;
    }

    @Override
    public String toString() {
        // For new RequestParam(SOURCE_SHARE, PRIORITY_HIGH) this yields
        // RequestParam{mRequestSource=SOURCE_SHARE, mPriority=PRIORITY_HIGH, mDesc=null}.
        return new StringBuilder().append("RequestParam{")
                .append("mRequestSource=").append(source2String())
                .append(", mPriority=").append(priority2String())
                .append(", mDesc=").append(getDesc())
                .append("}").toString();
    }
}
