package com.norvabex.sspsdk.constant;

/**
 * The kind of ad slot an ad is requested for (AdTrackingInfo.adStatus). value() is the number
 * reported with the ad ("sspadt").
 */
public enum SlotType {
    UNKNOW(0),
    SPLASH(1),
    INTERSTITIAL(2),
    REWARD(3),
    REWARD_MORE(4),
    FULL_SCREEN(5),
    BANNER(6),
    INNERNATIVEREWARD(7),
    GLOBAL_CONFIG(8),
    INSTALL_INFO(9);

    private final int value;

    SlotType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The slot type as it is sent in a request ("y", "ys") or a slot info ("sspadt"): its number. */
    public String getTypeName() {
        return String.valueOf(value);
    }
}
