package com.norvabex.sspsdk.constant;

/**
 * Where on an ad the user clicked. getCode() is its number (0 for no area); areaValue() is the
 * text reported with the click ("cla").
 */
public enum ClickArea {
    CLOSE(1, "close", false),
    NEGATIVE(2, "negative", false),
    SHAKE(3, "shake", true);

    private final int code;
    private final String areaValue;
    /** A click on the ad itself (not closing it): it sends click tracking and the click pingback. */
    private final boolean adClick;

    ClickArea(int code, String areaValue, boolean adClick) {
        this.code = code;
        this.areaValue = areaValue;
        this.adClick = adClick;
    }

    public boolean isTrackClick() {
        return adClick;
    }

    public boolean isClickReport() {
        return adClick;
    }

    /** None of these areas opens the ad's landing page, which is what a trueview counts. */
    public boolean isTrueView() {
        return false;
    }

    public int getCode() {
        return code;
    }

    public String areaValue() {
        return areaValue;
    }
}
