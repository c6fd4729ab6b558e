package com.norvabex.ads.constants;

/**
 * What a click on a cupid ad opens (AdItem.clickThroughType). value() is the number the ad data
 * sends as text ("clickThroughType", "0" when missing), numbered as the ssp SDK's
 * com.norvabex.sspsdk.constant.ClickThroughType.
 */
public enum ClickThroughType {
    UNKNOWN("-1"),
    DEFAULT("0"),
    DEEPLINK("1"),
    DIRECT_DOWNLOAD("2"),
    WEBVIEW("3");

    private final String value;

    ClickThroughType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
