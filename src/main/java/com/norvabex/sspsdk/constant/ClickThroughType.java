package com.norvabex.sspsdk.constant;

/**
 * What a click on an ad opens (AdTrackingInfo.adType): the ad's page, an app by deep link, or a
 * direct app download. The ad data names it by number ("clickThroughType").
 */
public enum ClickThroughType {
    UNKNOWN(-1),
    DEFAULT(0),
    DEEPLINK(1),
    DIRECT_DOWNLOAD(2);

    private final int value;

    ClickThroughType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The type for the number in the ad data; text that names no type gives UNKNOWN. */
    public static ClickThroughType fromValue(String value) {
        for (ClickThroughType type : values()) {
            if (String.valueOf(type.value).equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
