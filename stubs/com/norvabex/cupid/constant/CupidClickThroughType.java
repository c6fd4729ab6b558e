// Stand-in for the native ad engine (libcupid; not served by any registry): what a click on an ad opens.
// value() is the number the app hands the engine.
package com.norvabex.cupid.constant;

public enum CupidClickThroughType {
    CLICK_THROUGH_TYPE_DEFAULT(0),
    CLICK_THROUGH_TYPE_WEBVIEW(1),
    CLICK_THROUGH_TYPE_BROWSER(2),
    CLICK_THROUGH_TYPE_VIDEO(3),
    CLICK_THROUGH_TYPE_DOWNLOAD(4),
    CLICK_THROUGH_TYPE_DIRECT_DOWNLOAD(5),
    CLICK_THROUGH_TYPE_PREDOWNLOAD(6),
    CLICK_THROUGH_TYPE_APP_CENTER(7),
    CLICK_THROUGH_TYPE_DEEPLINK(8),
    CLICK_THROUGH_TYPE_INNER_START(9),
    CLICK_THROUGH_TYPE_REGISTRATION(10),
    CLICK_THROUGH_TYPE_VIP(11),
    CLICK_THROUGH_TYPE_QIXIU(12);

    private final int value;

    CupidClickThroughType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
