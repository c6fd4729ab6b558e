package com.norvabex.sspsdk.constant;

/**
 * Keys of the extra values an ad carries (AdTrackingInfo.extras) and of the parameters handed with
 * an ad event (download type, tracking url, click area, view coordinates...).
 */
public enum EventKey {
    KEY_AD_DOWNLOAD_STATE,
    KEY_AD_INSTALL_TIME,
    KEY_AD_VIEW_RECT,
    KEY_CLICK_AREA,
    KEY_CLICK_COORDINATE,
    KEY_CLICK_VIEW_COORDINATE,
    KEY_CONTAINER_HEIGHT,
    KEY_CONTAINER_WIDTH,
    KEY_DOWNLOAD_CUSTOM_INFO,
    KEY_DOWNLOAD_MSG,
    KEY_DOWNLOAD_TYPE,
    KEY_EXTRA_AREA,
    KEY_EXTRA_TUNNEL_ETI,
    KEY_IMPRESSION_INTERVAL_TIME,
    KEY_INSTALL_EVENT_TYPE,
    KEY_REAL_APK_NAME,
    KEY_REQUEST_COUNT,
    KEY_REQUEST_DURATION,
    KEY_TOKEN_VIEW_COORDINATE,
    KEY_TOUCH_END_X,
    KEY_TOUCH_END_Y,
    KEY_TOUCH_START_X,
    KEY_TOUCH_START_Y,
    KEY_TRACKING_EXT_INFO,
    KEY_TRACKING_URL,
    KEY_TRUEVIEW_TYPE,
    KEY_VIEW_COORDINATE
}
