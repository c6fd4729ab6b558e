package com.iqiyi.webview.webcore.utils;

/** A color read from a page's text: valid with its value, or invalid when the text was no color. */
public final class ColorParseResult {

    private final boolean valid;
    private final int color;

    public ColorParseResult(boolean valid, int color) {
        this.valid = valid;
        this.color = color;
    }

    public boolean isValid() {
        return valid;
    }

    public int getColor() {
        return color;
    }
}
