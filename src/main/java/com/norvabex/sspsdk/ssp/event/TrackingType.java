/*
 * Enumerates ad, video and app tracking kinds, each with a distinct power-of-two value, a numeric
 * code string and a readable name. The distinct bits let several kinds be OR-ed into one int mask
 * and tested with a bitwise AND.
 */
package com.norvabex.sspsdk.ssp.event;

public enum TrackingType {
    // 广告
    TRACKING_IMPRESSION(1 << 0, "0", "impression"),
    TRACKING_CLICK(1 << 1, "1", "click"),
    TRACKING_TRUEVIEW(1 << 2, "3", "trueview"),
    TRACKING_CLOSE(1 << 3, "4", "close"),

    // 视频
    TRACKING_START(1 << 4, "10", "start"),
    TRACKING_1Q(1 << 5, "11", "firstQuartile"),
    TRACKING_MID(1 << 6, "12", "midpoint"),
    TRACKING_3Q(1 << 7, "13", "thirdQuartile"),
    TRACKING_COMPLETE(1 << 8, "14", "complete"),

    // app相关
    TRACKING_DOWNLOAD(1 << 9, "20", "downloadStart"),
    TRACKING_DOWNLOADED(1 << 10, "21", "downloaded"),
    TRACKING_INSTALLED(1 << 11, "22", "installed"),

    TRACKING_CONVERSION(1 << 12, "23", "conversion"),
    /**
     * Bit 13 is skipped, so this value is 1 << 14, which is 16384.
     */
    TRACKING_INCENTIVETASK(1 << 14, "27", "incentiveTask"),
    ;

    // 位枚举
    private final int value;
    private final String name;
    private final String code;

    /**
     * The argument order is value, code, name, unlike the field order, so the third argument is
     * what getName returns.
     */
    TrackingType(int value, String code, String name) {
        this.value = value;
        this.name = name;
        this.code = code;
    }

    public String getName() { return name; }
    public String getCode() { return code; }
    public int getValue() { return value; }
}
