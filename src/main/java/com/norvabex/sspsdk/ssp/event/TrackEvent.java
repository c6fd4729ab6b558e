/*
 * Defines the fixed catalogue of tracking events the SDK can report. Each constant carries a
 * numeric code, a short event type string and a sub-code string. The short letters before each
 * group name the group, such as "c" for creatives, "t" for tracking and "rsk" for risk. Only code,
 * type and subCode are stored on the constant, so a consumer that needs the group letter must know
 * the constant itself.
 */
package com.norvabex.sspsdk.ssp.event;

public enum TrackEvent {
        /**
         * Visit and inventory events have code 0 and 40, and empty sub-codes, and are told apart
         * from the other groups by their constant rather than by fields.
         */
        VISIT(0, "v", "s", ""),

        INVENTORY(40, "i", "s", ""),

        // c：creative（素材）类型
        CREATIVE_LOADING(1, "c", "l", ""),

        CREATIVE_SUCCESS(2, "c", "s", ""),

        /**
         * Creative failures all share type "e" and are distinguished by a 5xx sub-code, while
         * loading and success use types "l" and "s" with empty sub-codes.
         */
        CREATIVE_CDN_ERROR(3, "c", "e", "501"),

        CREATIVE_CDN_TIMEOUT(4, "c", "e", "502"),

        CREATIVE_HTTP_ERROR(5, "c", "e", "504"),

        CREATIVE_HTTP_TIMEOUT(6, "c", "e", "505"),

        CREATIVE_ERROR(7, "c", "e", "506"),

        // t：tracking（曝光点击）类型
        TRACKING_SUCCESS(0, "t", "s", ""),

        TRACKING_HTTP_ERROR(0, "t", "e", "601"),

        TRACKING_TIMEOUT(0, "t", "e", "602"),

        TRACKING_PARAM_ERROR(0, "t", "e", "603"),

        // x：adx tracking（曝光点击）类型
        ADX_TRACKING_SUCCESS(0, "x", "s", ""),

        ADX_TRACKING_HTTP_ERROR(0, "x", "e", "1101"),

        ADX_TRACKING_TIMEOUT(0, "x", "e", "1102"),

        ADX_TRACKING_PARAM_ERROR(0, "x", "e", "1103"),

        // qxt：qxt tracking（曝光点击）类型
        QXT_TRACKING_SUCCESS(0, "qxt", "s", ""),

        QXT_TRACKING_HTTP_ERROR(0, "qxt", "e", "1501"),

        QXT_TRACKING_TIMEOUT(0, "qxt", "e", "1502"),

        QXT_TRACKING_PARAM_ERROR(0, "qxt", "e", "1503"),

        // m：mixer类型
        MIXER_SUCCESS(0, "m", "s", ""),

        MIXER_HTTP_ERROR(0, "m", "e", "701"),

        MIXER_TIMEOUT(0, "m", "e", "702"),

        MIXER_PARSE_ERROR(0, "m", "e", "704"),

        MIXER_PARAM_ERROR(0, "m", "e", "705"),

        // rsk：风控上报
        RISK_SUCCESS_NONE(0, "rsk", "s", "0"),

        /**
         * Risk results reuse sub-codes "1" to "3" across success and error constants, so a
         * sub-code only has meaning together with type "s" or "e".
         */
        RISK_SUCCESS_LOW(0, "rsk", "s", "1"),

        RISK_SUCCESS_MID(0, "rsk", "s", "2"),

        RISK_SUCCESS_HIGH(0, "rsk", "s", "3"),

        RISK_HTTP_TIMEOUT(0, "rsk", "e", "1"),

        RISK_HTTP_ERROR(0, "rsk", "e", "2"),

        RISK_PARAM_ERROR(0, "rsk", "e", "3"),

        RISK_RESPONSE_ERROR(0, "rsk", "e", "4"),

        ST_CLICK(0, "st", "clk", ""),

        ST_IMPRESSION(0, "st", "imp", ""),

        ST_CLOSE(0, "st", "cls", ""),

        /**
         * ST_EXT_IMPRESSION has the same stored values as ST_IMPRESSION, and ST_EXT_CLOSE the same
         * as ST_CLOSE, so these pairs differ only by enum identity.
         */
        ST_EXT_IMPRESSION(0, "st", "imp", ""),

        ST_EXT_CLOSE(0, "st", "cls", ""),

        ST_AD_LOAD(0, "st", "adl", ""),

        ST_VIDEO_PLAY_DURATION(0, "st", "vpd", ""),

        // Webview加载开始
        ST_WEBVIEW_LOAD(0, "st", "adw", "1403"),

        // Webview加载成功
        ST_WEBVIEW_SUCCESS(0, "st", "adw", "1400"),

        // Webview加载httperror
        ST_WEBVIEW_HTTP_ERROR(0, "st", "adw", "1401"),

        // Webview加载超时
        ST_WEBVIEW_TIMEOUT(0, "st", "adw", "1402"),

        /**
         * The "auu" events share a type and differ only by their 200x sub-code.
         */
        ST_SSP_DAU_INFO(0, "st", "auu", "2001"),

        ST_ADN_SERVER(0, "st", "auu", "2002"),

        ST_SEND_REWARD_STATE(0, "st", "auu", "2004"),

        ST_PRE_DOWNLOAD(0, "st", "dl", "2"),

        ST_DOWNLOAD_ERROR(0, "st", "dl", "1"),

        ST_DOWNLOAD(0, "st", "dl", "5"),

        ST_BIDDING_INNER(0, "st", "bid", "1"),

        ST_BIDDING_WATER(0, "st", "bid", "2"),

        ST_BIDDING_NULL_AD(0, "st", "bid", "3"),

        /**
         * Ad playback codes 1 to 7 overlap the creative codes 1 to 7, so code alone does not
         * identify an event.
         */
        AD_START(1, "ad", "st", ""),

        // 视频广告监测点
        AD_1Q(2, "ad", "1q", ""),
        AD_MID(3, "ad", "mid", ""),
        AD_3Q(4, "ad", "3q", ""),

        AD_COMPLETE(5, "ad", "sp", ""),

        AD_SKIP(6, "ad", "sk", ""),

        AD_REWARD(7, "ad", "ard", ""),
        ;

    /**
     * Public final fields set once in the constructor; type holds the third constructor argument
     * and subCode the fourth, possibly empty.
     */
    public final int code;
    public final String type;
    public final String subCode;

    TrackEvent(int code, String category, String type, String subCode) {
        this.code = code;
        this.type = type;
        this.subCode = subCode;
    }
}
