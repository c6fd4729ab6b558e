package com.norvabex.ads.constants;

/**
 * A bit of the "deeplink_boot_sw" switch word (CupidUtils2.isDeeplinkBootSwitchOn tests bit
 * value()). The tree names no switch bit, so no constant is declared.
 */
public enum DeeplinkBootSwitchType {
    ;

    private final int value;

    DeeplinkBootSwitchType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
