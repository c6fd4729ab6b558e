package com.norvabex.sspsdk.constant;

/**
 * Events of an ad that AdEventTracker reports: the play and click events of the ad itself, and the
 * steps of an app download it started.
 */
public enum AdEventType {
    AD_EVENT_IMPRESSION,
    AD_EVENT_START,
    AD_EVENT_1Q,
    AD_EVENT_MID,
    AD_EVENT_3Q,
    AD_EVENT_STOP,
    AD_EVENT_COMPLETE,
    AD_EVENT_TRUEVIEW,
    AD_EVENT_CLICK,
    AD_EVENT_CLOSE,
    AD_EVENT_DEEPLINK,
    AD_EVENT_INCENTIVETASK,
    AD_EVENT_EXTEND_IMPRESSION,
    AD_EVENT_EXTEND_CLOSE,
    AD_EVENT_CREATIVE_LOADED,
    AD_EVENT_DOWNLOAD_START,
    AD_EVENT_DOWNLOAD_ERR,
    AD_EVENT_DOWNLOAD_FINISH,
    AD_EVENT_DOWNLOAD_INSTALLED
}
