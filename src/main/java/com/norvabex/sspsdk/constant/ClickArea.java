package com.norvabex.sspsdk.constant;

/**
 * Where on an ad the user clicked. getCode() is its number (0 for no area); areaValue() is the
 * text reported with the click ("cla").
 */
public enum ClickArea {
    CLOSE(1, "close"),
    NEGATIVE(2, "negative"),
    SHAKE(3, "shake");

    private final int code;
    private final String areaValue;

    ClickArea(int code, String areaValue) {
        this.code = code;
        this.areaValue = areaValue;
    }

    public int getCode() {
        return code;
    }

    public String areaValue() {
        return areaValue;
    }
}
