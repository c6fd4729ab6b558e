package com.norvabex.ads.constants;

/**
 * Events the host reports on an ad (impression, click, close, the app download and install steps,
 * the extra area and the app popup). value() is the event's name in the reports.
 */
public enum AdEvent {
    AD_EVENT_IMPRESSION("impression"),
    AD_EVENT_CLICK("click"),
    AD_EVENT_CLOSE("close"),
    AD_EVENT_DOWNLOAD("download"),
    AD_EVENT_DOWNLOAD_BEGIN("downloadBegin"),
    AD_EVENT_DOWNLOAD_ERROR("downloadError"),
    AD_EVENT_DOWNLOAD_FW_PREFIX("downloadFwPrefix"),
    AD_EVENT_DOWNLOAD_NATIVE_PREFIX("downloadNativePrefix"),
    AD_EVENT_DELETE_APP("deleteApp"),
    AD_EVENT_EXTRA_AREA_OPEN("extraAreaOpen"),
    AD_EVENT_EXTRA_AREA_IMPRESSION("extraAreaImpression"),
    AD_EVENT_EXTRA_AREA_CLOSE("extraAreaClose"),
    AD_EVENT_EXTRA_AREA_OPEN_FAILED("extraAreaOpenFailed"),
    AD_EVENT_OPEN_INSTALL_PAGE("openInstallPage"),
    AD_EVENT_INSTALL_PAGE_SUCCESS("installPageSuccess"),
    AD_EVENT_INSTALL_PAGE_ERROR("installPageError"),
    AD_EVENT_APP_POPUP_GET_DATA("appPopupGetData"),
    AD_EVENT_APP_POPUP_NEED_SHOW("appPopupNeedShow"),
    AD_EVENT_APP_POPUP_CAN_NOT_SHOW("appPopupCanNotShow"),
    AD_EVENT_APP_POPUP_SHOW("appPopupShow"),
    AD_EVENT_APP_POPUP_CLICK("appPopupClick");

    private final String value;

    AdEvent(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
