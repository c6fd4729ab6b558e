/*
 * Turns ad lifecycle events into outbound trackings through TrackingSender, pingbacks through
 * EventReporter and entries in EventLog. onAdEvent covers app-download events for an ad id.
 * trackAdEvent covers playback and interaction events on an AdTrackingInfo: it first merges the
 * caller's params into the ad's extras so every sender sees them, then dispatches to one private
 * handler per event type, and for direct-download ads may store a download record through
 * DownloadDao. Most handlers send only after markTracked or markReported on the ad accepts the
 * event. Stop and close handling end by clearing EventReporter's play state, tracking state and
 * cache.
 */
package app.ad.tracking;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ClickThroughType;
import com.norvabex.sspsdk.constant.EventKey;
import com.norvabex.sspsdk.constant.SlotType;
import com.norvabex.sspsdk.ssp.event.TrackEvent;
import com.norvabex.sspsdk.ssp.event.TrackingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import ad.tracking.AdTrackingInfo;
import app.ad.event.DownloadLogTask;
import app.ad.event.EventLog;
import app.download.ApkDownloadConfig;
import app.download.DownloadDao;
import app.executor.IoSchedulerHolder;
import app.executor.SingleSchedulerHolder;
import app.log.util.AppState;
import app.log.util.SspLog;
import app.log.util.SspUtils;
import app.net.check.SwitchConfig;
import app.text2.AppUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdEventTracker {

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built object; the lock and
     * second null check keep two racing threads from each creating one.
     */
    public static volatile AdEventTracker instance = null;

    public static AdEventTracker getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AdEventTracker.class) {
            if (instance == null) {
                instance = new AdEventTracker();
            }
        }
        return instance;
    }

    /**
     * Handles app-download events for the ad with this id. Each recognised type becomes a tunnel
     * tracking or a download pingback. Every call, including an unrecognised type, then queues a
     * DownloadLogTask on SingleSchedulerHolder's scheduler rather than logging on the caller's
     * thread.
     */
    public static void onAdEvent(String url, @NonNull String adId, AdEventType eventType, HashMap<EventKey, Object> trackingParams) {
        SspLog.debugObjects("ssp_ad_event", url, eventType);
        switch (eventType) {
            case AD_EVENT_CREATIVE_LOADED:
                EventReporter.reportDownloadEvent(adId, TrackEvent.ST_PRE_DOWNLOAD, trackingParams);
                break;
            case AD_EVENT_DOWNLOAD_ERR:
                EventReporter.reportDownloadEvent(adId, TrackEvent.ST_DOWNLOAD_ERROR, trackingParams);
                break;
            case AD_EVENT_DOWNLOAD_START:
                TrackingSender.getInstance().sendTunnelTracking(TrackingType.TRACKING_DOWNLOAD, adId, trackingParams);
                // The download pingback goes out only when the download type's string form is
                // exactly "0". A missing key becomes "null" through String.valueOf and sends
                // nothing. trackingParams must be non-null here, since get is called on it
                // directly.
                if (TextUtils.equals("0", String.valueOf(trackingParams.get(EventKey.KEY_DOWNLOAD_TYPE)))) {
                    EventReporter.reportDownloadEvent(adId, TrackEvent.ST_DOWNLOAD, trackingParams);
                }
                break;
            case AD_EVENT_DOWNLOAD_FINISH:
                TrackingSender.getInstance().sendTunnelTracking(TrackingType.TRACKING_DOWNLOADED, adId, trackingParams);
                break;
            case AD_EVENT_DOWNLOAD_INSTALLED:
                TrackingSender.getInstance().sendTunnelTracking(TrackingType.TRACKING_INSTALLED, adId, trackingParams);
                break;
            default:
                SspLog.debugObjects("ssp_ad_event", "onAdEvent 1: error type");
                break;
        }
        EventLog eventLog = EventLog.InstanceHolder.instance;
        SingleSchedulerHolder.singleScheduler.execute(new DownloadLogTask(url, eventType, trackingParams));
    }

    /**
     * Returns at once on a null adInfo. The extras are updated before dispatch so that handlers
     * and senders read the caller's latest values.
     */
    public static void trackAdEvent(@NonNull AdTrackingInfo adInfo, AdEventType eventType, HashMap<EventKey, Object> params) {
        if (adInfo == null) {
            return;
        }
        if (params != null) {
            // null values remove the key from the ad's extras
            ConcurrentHashMap<EventKey, Object> extras = adInfo.extras;
            for (Map.Entry<EventKey, Object> entry : params.entrySet()) {
                EventKey key = entry.getKey();
                Object value = entry.getValue();
                // ConcurrentHashMap rejects null keys and values, so null keys are skipped and
                // null values become removals. For example, params {KEY_A: 5, KEY_B: null} puts
                // KEY_A and removes any KEY_B.
                if (key == null) {
                    continue;
                }
                if (value != null) {
                    extras.put(key, value);
                } else {
                    extras.remove(key);
                }
            }
        }
        switch (eventType) {
            case AD_EVENT_IMPRESSION:
                onAdImpression(adInfo);
                break;
            case AD_EVENT_START:
                onAdStart(adInfo);
                break;
            case AD_EVENT_1Q:
                onAd1Q(adInfo);
                break;
            case AD_EVENT_MID:
                onAdMid(adInfo);
                break;
            case AD_EVENT_3Q:
                onAd3Q(adInfo);
                break;
            case AD_EVENT_STOP:
                onAdStop(adInfo);
                break;
            case AD_EVENT_COMPLETE:
                onAdComplete(adInfo);
                break;
            case AD_EVENT_TRUEVIEW:
                onAdTrueview(adInfo);
                break;
            case AD_EVENT_CLICK:
                onAdClick(adInfo);
                break;
            case AD_EVENT_CLOSE:
                onAdClose(adInfo);
                break;
            case AD_EVENT_DEEPLINK:
                onAdDeeplink(adInfo);
                break;
            case AD_EVENT_INCENTIVETASK:
                onAdIncentiveTask(adInfo);
                break;
            // Both extend events return here, so they never reach the direct-download handling
            // below.
            case AD_EVENT_EXTEND_IMPRESSION:
                onAdExtendImpress(adInfo);
                return;
            case AD_EVENT_EXTEND_CLOSE:
                onAdExtendClose(adInfo);
                return;
            default:
                break;
        }

        if (ClickThroughType.DIRECT_DOWNLOAD.equals(adInfo.adType)) {
            // Direct-download ads with empty tunnel data stop here, since both DAO paths below
            // build their record from that data.
            if (TextUtils.isEmpty(adInfo.buildAdTunnelData())) {
                SspLog.debugMessage("TunnelData is null, not a legal item");
                return;
            }

            int dbEventType = adInfo.nextIndex;
            // With the switch on, only two combinations go further: nextIndex 0 with an
            // impression, or nextIndex 5 with a click. For example, nextIndex 0 with a click
            // returns here. With the switch off, nothing is stored.
            if (SwitchConfig.isLcswEnabled()) {
                if (dbEventType == 0 && eventType == AdEventType.AD_EVENT_IMPRESSION) {
                    dbEventType = 0;
                } else if (dbEventType == 5 && eventType == AdEventType.AD_EVENT_CLICK) {
                    dbEventType = 5;
                } else {
                    return;
                }
                String apkName = adInfo.getTrackingJson().optString("apkName");
                // A record is written only for a named package that is not installed yet. An
                // existing row for apkName is updated from the tunnel data alone. A new row also
                // takes apkName, rawAdData as its download URL and the matched dbEventType.
                if (!TextUtils.isEmpty(apkName) && !AppUtils.isPackageInstalled(apkName)) {
                    Context context = AppState.appContext;
                    if (DownloadDao.getInstance().query(apkName) != null) {
                        DownloadDao downloadDao = DownloadDao.getInstance();
                        ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                        builder.parseExtraInfo(adInfo.buildAdTunnelData());
                        downloadDao.update(builder.build());
                    } else {
                        DownloadDao downloadDao = DownloadDao.getInstance();
                        ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                        builder.apkName = apkName;
                        builder.downloadUrl = adInfo.rawAdData;
                        builder.parseExtraInfo(adInfo.buildAdTunnelData());
                        builder.dbEventType = dbEventType;
                        downloadDao.insert(builder.build());
                    }
                } else {
                    SspLog.debugMessage("Apkname is empty or apk had been installed");
                }
            }
        }
    }

    /**
     * All impression work depends on markTracked accepting TRACKING_IMPRESSION; when it returns
     * false, nothing is sent or logged.
     */
    private static void onAdImpression(@NonNull AdTrackingInfo adInfo) {
        if (adInfo.markTracked(TrackingType.TRACKING_IMPRESSION)) {
            SspLog.debugObjects("ssp_ad_event", "onAdImpression: ad info: ", adInfo.slotId,
                    ",onAdImpression view_rect:", adInfo.getExtraValue(EventKey.KEY_AD_VIEW_RECT),
                    ",coordinate:", adInfo.getExtraValue(EventKey.KEY_TOKEN_VIEW_COORDINATE));
            TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_IMPRESSION, adInfo);
            // For trackingType 1 or 2 the tunnel data is saved as global data on the IO scheduler
            // instead of on the calling thread.
            if (adInfo.trackingType == 1 || adInfo.trackingType == 2) {
                IoSchedulerHolder.ioScheduler.execute(new SaveGlobalDataTask(adInfo));
            }
            EventReporter.getInstance().updatePingbackConfig(adInfo.getPingbackConfig());
            handleEmptyTracking(adInfo);
            // Risk checking runs only for REWARD slots.
            if (SlotType.REWARD.equals(adInfo.adStatus)) {
                RiskChecker.getInstance().checkRisk(adInfo);
            }
            EventLog eventLog = EventLog.InstanceHolder.instance;
            EventLog.logAdEvent(adInfo, AdEventType.AD_EVENT_IMPRESSION, null);
        }
    }

    /**
     * Sends the impression tracking of the related entries that match the ad's time slice.
     */
    private static void handleEmptyTracking(@NonNull AdTrackingInfo info) {
        String tiSessionId = info.sessionId;
        // adRequest must be non-null. A null entry list only logs and returns.
        ArrayList<AdTrackingInfo> trackingInfos = info.adRequest.emptyTrackingAds;
        if (trackingInfos == null) {
            SspLog.debugObjects("ssp_ad_event", "handleEmptyTracking: empty info is null");
            return;
        }
        final boolean finalRewardMore = SlotType.REWARD_MORE.equals(info.adStatus);
        // A time slice is the sessionId up to its first comma; for example, "12,abc" gives "12". A
        // sessionId without a comma is used whole.
        String userTimeSlice = tiSessionId;
        if (userTimeSlice != null) {
            int signIndex = userTimeSlice.indexOf(",");
            if (-1 != signIndex) {
                userTimeSlice = userTimeSlice.substring(0, signIndex);
            }
        }

        SspLog.debugObjects("ssp_ad_event", "handleEmptyTracking: is last: ", false, ", timeSlice: ", userTimeSlice);
        for (AdTrackingInfo itr : trackingInfos) {
            String timeSlice = itr.sessionId;
            if (timeSlice != null) {
                int signIndex = timeSlice.indexOf(",");
                if (-1 != signIndex) {
                    timeSlice = timeSlice.substring(0, signIndex);
                }
            }

            // An entry is skipped when the ad's slice differs from the entry's, except that
            // REWARD_MORE ads also take entries whose slice sorts before theirs. With ad slice "3"
            // and entries "1", "3" and "5", only "3" is normally sent; for REWARD_MORE, "1" and
            // "3" are. The comparison is on strings, so "10" sorts before "9". A null ad slice
            // sends every entry.
            if (userTimeSlice != null && !userTimeSlice.equals(timeSlice) && (!finalRewardMore || userTimeSlice.compareTo(timeSlice) <= 0)) {
                continue;
            }
            // Each entry has its own flag, so an entry already marked for impression is not sent
            // again.
            if (itr.markTracked(TrackingType.TRACKING_IMPRESSION)) {
                SspLog.debugObjects("ssp_ad_event", "handleEmptyTracking: itr : ", timeSlice);
                TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_IMPRESSION, itr);
            } else {
                SspLog.debugObjects("ssp_ad_event", "handleEmptyTracking: already sent");
            }
        }
    }

    /**
     * Tracking and pingback are guarded by separate flags, so either can go out on a call where
     * the other was already marked. The event log entry is written together with the pingback.
     */
    private static void onAdStart(@NonNull AdTrackingInfo adInfo) {
        if (adInfo.markTracked(TrackingType.TRACKING_START)) {
            SspLog.debugObjects("ssp_ad_event", "onAdStart tracking: ad info: ", adInfo.slotId);
            TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_START, adInfo);
        }
        if (adInfo.markReported(TrackEvent.AD_START)) {
            SspLog.debugObjects("ssp_ad_event", "onAdStart pingback: ad info: ", adInfo.slotId);
            EventReporter.getInstance().reportEvent(TrackEvent.AD_START, adInfo);
            EventLog eventLog = EventLog.InstanceHolder.instance;
            EventLog.logAdEvent(adInfo, AdEventType.AD_EVENT_START, null);
        }
    }

    /**
     * Follows the same two-flag pattern as onAdStart, for the first quartile.
     */
    private static void onAd1Q(@NonNull AdTrackingInfo adInfo) {

        if (adInfo.markTracked(TrackingType.TRACKING_1Q)) {
            SspLog.debugObjects("ssp_ad_event", "onAd1Q tracking: ad info: ", adInfo.slotId);
            TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_1Q, adInfo);
        }
        if (adInfo.markReported(TrackEvent.AD_1Q)) {
            SspLog.debugObjects("ssp_ad_event", "onAd1Q pingback: ad info: ", adInfo.slotId);
            EventReporter.getInstance().reportEvent(TrackEvent.AD_1Q, adInfo);
            EventLog eventLog = EventLog.InstanceHolder.instance;
            EventLog.logAdEvent(adInfo, AdEventType.AD_EVENT_1Q, null);
        }
    }

    /**
     * Midpoint counterpart of onAd1Q.
     */
    private static void onAdMid(@NonNull AdTrackingInfo adInfo) {

        if (adInfo.markTracked(TrackingType.TRACKING_MID)) {
            SspLog.debugObjects("ssp_ad_event", "onAdMid tracking: ad info: ", adInfo.slotId);
            TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_MID, adInfo);
        }
        if (adInfo.markReported(TrackEvent.AD_MID)) {
            SspLog.debugObjects("ssp_ad_event", "onAdMid pingback: ad info: ", adInfo.slotId);
            EventReporter.getInstance().reportEvent(TrackEvent.AD_MID, adInfo);
            EventLog eventLog = EventLog.InstanceHolder.instance;
            EventLog.logAdEvent(adInfo, AdEventType.AD_EVENT_MID, null);
        }
    }

    /**
     * Third-quartile counterpart of onAd1Q.
     */
    private static void onAd3Q(@NonNull AdTrackingInfo adInfo) {
        if (adInfo.markTracked(TrackingType.TRACKING_3Q)) {
            SspLog.debugObjects("ssp_ad_event", "onAd3Q tracking: ad info: ", adInfo.slotId);
            TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_3Q, adInfo);
        }
        if (adInfo.markReported(TrackEvent.AD_3Q)) {
            SspLog.debugObjects("ssp_ad_event", "onAd3Q pingback: ad info: ", adInfo.slotId);
            EventReporter.getInstance().reportEvent(TrackEvent.AD_3Q, adInfo);
            EventLog eventLog = EventLog.InstanceHolder.instance;
            EventLog.logAdEvent(adInfo, AdEventType.AD_EVENT_3Q, null);
        }
    }

    private static void onAdStop(@NonNull AdTrackingInfo adInfo) {
        // A stop counts as completion when sspazId is at most playDuration plus 1000. For example,
        // sspazId 15000 and playDuration 14200 give 15000 <= 15200, so complete trackings go out
        // before the duration pingback.
        if (adInfo.sspazId <= adInfo.playDuration.get() + 1000) {
            sendCompleteTracking(adInfo);
        }
        if (adInfo.markReported(TrackEvent.ST_VIDEO_PLAY_DURATION)) {
            SspLog.debugObjects("ssp_ad_event", "onAdStop pingback: ad info: ", adInfo.slotId,
                    ", duration: ", adInfo.sspazId, ", progress", adInfo.playDuration.get());
            EventReporter.getInstance().reportEventWithParams(TrackEvent.ST_VIDEO_PLAY_DURATION, adInfo, null);
            EventLog eventLog = EventLog.InstanceHolder.instance;
            EventLog.logAdEvent(adInfo, AdEventType.AD_EVENT_STOP, null);
        }

        // Reporter state is cleared on every stop, even when both guards above rejected the event.
        clearStateAndCache();
    }

    /**
     * Reached from onAdComplete and, when playback got close enough to the end, from onAdStop.
     * Both paths pass the same markTracked and markReported checks.
     */
    public static void sendCompleteTracking(@NonNull AdTrackingInfo adInfo) {
        if (adInfo.markTracked(TrackingType.TRACKING_COMPLETE)) {
            SspLog.debugObjects("ssp_ad_event", "onAdComplete tracking: ad info: ", adInfo.slotId);
            TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_COMPLETE, adInfo);
        }
        if (adInfo.markReported(TrackEvent.AD_COMPLETE)) {
            SspLog.debugObjects("ssp_ad_event", "onAdComplete pingback: ad info: ", adInfo.slotId);
            EventReporter.getInstance().reportEvent(TrackEvent.AD_COMPLETE, adInfo);
            EventLog eventLog = EventLog.InstanceHolder.instance;
            EventLog.logAdEvent(adInfo, AdEventType.AD_EVENT_COMPLETE, null);
        }
    }

    private static void onAdComplete(@NonNull AdTrackingInfo adInfo) {
        sendCompleteTracking(adInfo);
    }

    private static void onAdTrueview(@NonNull AdTrackingInfo adInfo) {
        // KEY_TRUEVIEW_TYPE is set to 1 before sending so the tracking carries it. The click path
        // sets 10 or 2 and checks the same TRACKING_TRUEVIEW flag.
        if (adInfo.markTracked(TrackingType.TRACKING_TRUEVIEW)) {
            SspLog.debugObjects("ssp_ad_event", "onAdTrueview tracking: ad info: ", adInfo.slotId);
            adInfo.extras.put(EventKey.KEY_TRUEVIEW_TYPE, 1);
            TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_TRUEVIEW, adInfo);
            EventLog eventLog = EventLog.InstanceHolder.instance;
            EventLog.logAdEvent(adInfo, AdEventType.AD_EVENT_TRUEVIEW, null);
        }
    }

    private static void onAdClick(@NonNull AdTrackingInfo adInfo) {
        ClickArea area = adInfo.getClickArea();
        SspLog.debugObjects("ssp_ad_event", "onAdClick: clickArea: ", area);
        // Clicks with no area, an area code of 0 or an UNKNOWN ad type are dropped before any
        // state changes.
        if (area == null || area.getCode() == 0 || ClickThroughType.UNKNOWN.equals(adInfo.adType)) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime;
        // startTime holds the last accepted click time and is read under the ad's monitor. For
        // example, with a last click at 1000 a click at 1400 is dropped, while one at 1600 is
        // accepted and becomes the new startTime.
        synchronized (adInfo) {
            lastClickTime = adInfo.startTime;
        }
        // ignore repeated clicks within 500 ms
        if (currentTimeMillis - lastClickTime <= 500) {
            return;
        }
        adInfo.setStartTime(currentTimeMillis);
        adInfo.clickTimes++;
        // The area picks one action. A click tracking goes out for track-click areas. CLOSE and
        // NEGATIVE areas send a close pingback on splash and interstitial slots and a close
        // tracking elsewhere. Any other area sends nothing here.
        if (area.isTrackClick()) {
            TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_CLICK, adInfo);
        } else if (ClickArea.CLOSE.equals(area) || ClickArea.NEGATIVE.equals(area)) {
            if (SlotType.SPLASH.equals(adInfo.adStatus) || SlotType.INTERSTITIAL.equals(adInfo.adStatus)) {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.ST_CLOSE, adInfo, null);
            } else {
                TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_CLOSE, adInfo);
            }
        }

        // The click pingback and the event log entry do not depend on the branch above.
        if (area.isClickReport()) {
            EventReporter.getInstance().reportEventWithParams(TrackEvent.ST_CLICK, adInfo, null);
        }
        EventLog eventLog = EventLog.InstanceHolder.instance;
        EventLog.logAdEvent(adInfo, AdEventType.AD_EVENT_CLICK, null);
        // By operator precedence this reads (not "roll" and status not 6) or not a trueview area.
        // Trueview tracking therefore goes on only for a trueview area whose clickUrl is "roll" or
        // whose status is 6.
        if (!"roll".equals(adInfo.clickUrl) && 6 != adInfo.status || !area.isTrueView()) {
            SspLog.debugObjects("ssp_ad_event", "onAdClick: not need send true view tracking: ",
                    "roll".equals(adInfo.clickUrl) || 6 == adInfo.status, ", ", area.isTrueView());
            return;
        }

        if (adInfo.markTracked(TrackingType.TRACKING_TRUEVIEW)) {
            SspLog.debugObjects("ssp_ad_event", "onAdClick tr tracking: ad info: ", adInfo.slotId);
            AtomicInteger counter = SspUtils.counter;
            String typeName = area.areaValue();
            // A "half_webview" area gives trueview type 10; any other area gives 2.
            Integer trueviewType = typeName.equals("half_webview") ? 10 : 2;
            adInfo.extras.put(EventKey.KEY_TRUEVIEW_TYPE, trueviewType);
            TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_TRUEVIEW, adInfo);
            EventLog.logAdEvent(adInfo, AdEventType.AD_EVENT_TRUEVIEW, null);
        }
    }

    private static void onAdDeeplink(@NonNull AdTrackingInfo adInfo) {
        // A deeplink is sent as a conversion tracking and logged, with no pingback.
        if (adInfo.markTracked(TrackingType.TRACKING_CONVERSION)) {
            SspLog.debugObjects("ssp_ad_event", "onAdMid tracking: ad info: ", adInfo.slotId);
            TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_CONVERSION, adInfo);
            EventLog eventLog = EventLog.InstanceHolder.instance;
            EventLog.logAdEvent(adInfo, AdEventType.AD_EVENT_DEEPLINK, null);
        }
    }

    private static void onAdIncentiveTask(@NonNull AdTrackingInfo adInfo) {
        // Unlike the quartile handlers, the tracking and the reward pingback here share the single
        // markTracked check.
        if (adInfo.markTracked(TrackingType.TRACKING_INCENTIVETASK)) {
            SspLog.debugObjects("ssp_ad_event", "onIncentiveTask tracking: ad info: ", adInfo.slotId);
            TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_INCENTIVETASK, adInfo);
            EventReporter.getInstance().reportEvent(TrackEvent.AD_REWARD, adInfo);
            EventLog eventLog = EventLog.InstanceHolder.instance;
            EventLog.logAdEvent(adInfo, AdEventType.AD_EVENT_INCENTIVETASK, null);
        }
    }

    private static void onAdExtendImpress(@NonNull AdTrackingInfo adInfo) {
        // Extend events have no flag check, so each call reports again.
        EventReporter.getInstance().reportEvent(TrackEvent.ST_EXT_IMPRESSION, adInfo);
    }

    private static void onAdExtendClose(@NonNull AdTrackingInfo adInfo) {
        EventReporter.getInstance().reportEvent(TrackEvent.ST_EXT_CLOSE, adInfo);
    }

    private static void onAdClose(@NonNull AdTrackingInfo adInfo) {
        if (adInfo.markTracked(TrackingType.TRACKING_CLOSE)) {
            SspLog.debugObjects("ssp_ad_event", "onAdClose tracking: ad info: ", adInfo.slotId);
            TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_CLOSE, adInfo);
            EventLog eventLog = EventLog.InstanceHolder.instance;
            EventLog.logAdEvent(adInfo, AdEventType.AD_EVENT_CLOSE, null);
        }

        // Close clears reporter state whether or not the close tracking went out.
        clearStateAndCache();
    }

    /**
     * Called at the end of stop and close handling to reset EventReporter's play state, tracking
     * state and cache.
     */
    private static void clearStateAndCache() {
        EventReporter eventReporter = EventReporter.getInstance();

        eventReporter.clearPlayState();
        eventReporter.clearTrackState();
        eventReporter.clearCache();
    }
}
