/*
 * Gives each constant a fixed text that value() returns. The constant's name() is a different
 * string: for example, KEY_CLICK_ACTION has the name "KEY_CLICK_ACTION" but the value
 * "clickAction". Code that looks a property up by its key text must therefore compare against
 * value(), not name().
 */
package com.norvabex.ads.constants;

/**
 * Keys of the properties the ad SDK attaches to an event (click area, download state, play
 * duration...). value() is the key under which a property is stored in an ad's property map;
 * name() is what AppInstallManager writes into a stored install record's extParam.
 */
public enum EventProperty {
    /**
     * EVENT_PROP_KEY_APP_INSTALL_STATUS and KEY_APP_INSTALL_STATUS share the key
     * "appInstallStatus". In a map keyed by value() they write the same entry, and only name()
     * tells them apart.
     */
    EVENT_PROP_KEY_APP_INSTALL_STATUS("appInstallStatus"),
    EVENT_PROP_KEY_CLICK_AREA("clickArea"),
    EVENT_PROP_KEY_NEGATIVE_FEEDBACK_DETAILS("negativeFeedbackDetails"),
    EVENT_PROP_KEY_NEGATIVE_FEEDBACK_ID("negativeFeedbackId"),
    EVENT_PROP_KEY_PLAY_DURATION("playDuration"),
    EVENT_PROP_KEY_PLAY_TYPE("playType"),
    /**
     * The KEY_ constants are sorted by constant name, and that order has no meaning within this
     * enum. The value() texts must stay as they are, because property maps store entries under
     * them.
     */
    KEY_ADN_IMPRESSION_CALLBACK("adnImpressionCallback"),
    KEY_APP_AUTO_INSTALL("appAutoInstall"),
    KEY_APP_DOWNLOAD_STATUS("appDownloadStatus"),
    KEY_APP_INSTALL_STATUS("appInstallStatus"),
    KEY_APP_IN_BACKGROUND("appInBackground"),
    KEY_APP_RESTART_SOURCE("appRestartSource"),
    KEY_BIDDING_ADN_TYPE("biddingAdnType"),
    KEY_BIDDING_PRICE("biddingPrice"),
    KEY_CACHE_CREATIVE("cacheCreative"),
    KEY_CAST_BANNER_PLAY_DURATION("castBannerPlayDuration"),
    KEY_CLICK_ACTION("clickAction"),
    KEY_CLICK_POSITION("clickPosition"),
    KEY_CLICK_XY_SCALE("clickXyScale"),
    KEY_CREATIVE_INDEX("creativeIndex"),
    KEY_CREATIVE_PAGE_ID("creativePageId"),
    KEY_CURRENT_STAGE("currentStage"),
    KEY_DELAY_IMPRESSION("delayImpression"),
    KEY_DESTROY_CASE("destroyCase"),
    KEY_DISPLAY_PROPORTION("displayProportion"),
    KEY_DISPLAY_STYLE("displayStyle"),
    KEY_DOWNLOADING_TASK_COUNT("downloadingTaskCount"),
    KEY_DOWNLOAD_ACTION("downloadAction"),
    KEY_DOWNLOAD_APK_NAME("downloadApkName"),
    KEY_DOWNLOAD_CODE("downloadCode"),
    KEY_DOWNLOAD_END_TIME("downloadEndTime"),
    KEY_DOWNLOAD_FW_INIT("downloadFwInit"),
    KEY_DOWNLOAD_PERCENT("downloadPercent"),
    KEY_DOWNLOAD_RATE("downloadRate"),
    KEY_DOWNLOAD_SERVER_ID("downloadServerId"),
    KEY_DOWNLOAD_START_OFFSET("downloadStartOffset"),
    KEY_DOWNLOAD_START_TIME("downloadStartTime"),
    KEY_DOWNLOAD_TIME_CONSUMED("downloadTimeConsumed"),
    KEY_DOWNLOAD_TOOL("downloadTool"),
    KEY_DOWNLOAD_TYPE("downloadType"),
    KEY_DOWNLOAD_URL("downloadUrl"),
    KEY_DOWNUP_POS("downupPos"),
    KEY_ERROR_MSG("errorMsg"),
    KEY_FEED_BLOCKTYPE("feedBlocktype"),
    KEY_IMPRESSION_AREA("impressionArea"),
    KEY_INSTALLED_MODE("installedMode"),
    KEY_INTERACTION_STATUS("interactionStatus"),
    KEY_INTER_CLICK_TYPE("interClickType"),
    KEY_LAST_CLICK_ATTRIBUTION_START("lastClickAttributionStart"),
    KEY_MAX_ROTATED_ANGLE("maxRotatedAngle"),
    KEY_PAGE_POSITION("pagePosition"),
    KEY_POPUP_TYPE("popupType"),
    KEY_POP_SOURCE("popSource"),
    KEY_PORTRAIT_VIDEO_PLAY_DURATION("portraitVideoPlayDuration"),
    KEY_SLIDE_TYPE("slideType"),
    KEY_STAY_TIME("stayTime"),
    KEY_USE_HCDN("useHcdn"),
    KEY_USE_MULTI_THREADING("useMultiThreading"),
    KEY_VOLUME_STATUS("volumeStatus"),
    KEY_WAIT_DOWNLOAD_TASK_COUNT("waitDownloadTaskCount"),
    // a value of KEY_POPUP_TYPE, not a key
    VALUE_POPUP_TYPE_TIMER_OPEN("timerOpen");

    /**
     * The constructor sets this once for each constant and nothing changes it afterwards.
     */
    private final String value;

    EventProperty(String value) {
        this.value = value;
    }

    /**
     * Returns the stored text. For example, KEY_DOWNLOAD_URL.value() gives "downloadUrl", and
     * VALUE_POPUP_TYPE_TIMER_OPEN.value() gives the popup type value "timerOpen", which is not a
     * key.
     */
    public String value() {
        return value;
    }
}
