package com.norvabex.ads.constants;

/**
 * Where on a cupid ad an event happened (stored under EventProperty.EVENT_PROP_KEY_CLICK_AREA).
 * value() is the area text AdItem reports and compares.
 */
public enum ClickArea {
    AD_CLICK_AREA_ACCOUNT("account"),
    AD_CLICK_AREA_BUTTON("button"),
    AD_CLICK_AREA_BUTTON_LEFT("button_left"),
    AD_CLICK_AREA_BUTTON_RIGHT("button_right"),
    AD_CLICK_AREA_COMMENT("comment"),
    AD_CLICK_AREA_EXT_BUTTON("ext_button"),
    AD_CLICK_AREA_EXT_BUTTON_2ND("ext_button_2nd"),
    AD_CLICK_AREA_GRAPHIC("graphic"),
    AD_CLICK_AREA_PLAYER("player"),
    AD_CLICK_AREA_PORTRAIT("portrait"),
    AD_CLICK_AREA_VOLUME_BUTTON("volume_button");

    private final String value;

    ClickArea(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
