/*
 * Builds and queues GET requests for ad tracking URLs. sendTrackings walks four tracker groups in
 * a fixed order. For each URL that a group's Tracker returns, sendTrackingUrls builds an
 * UploadConfig with a TrackingCallback listener and queues it on the shared tracking scheduler.
 * sendTunnelTracking instead reads URLs from a JSON string keyed by event name and group. It can
 * substitute the __CUPID_ETI__ placeholder through replaceTrackingEti, and it sends with no
 * listener, so those outcomes are not reported. The shared instance comes from getInstance.
 */
package app.ad.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import ad.tracking.AdTrackingInfo;
import ad.tracking.Tracker;
import ad.tracking.TrackingUtils;

import app.debug.TrafficRecorder;
import app.device2.DeviceInfo;
import app.executor.TrackingSchedulerHolder;
import app.log.util.SspLog;
import app.log.util.SspUtils;
import app.network.HttpRequestManager;
import app.network.RequestRunnable;
import app.network.UploadConfig;
import app.text2.AppUtils;

import com.norvabex.sspsdk.constant.EventKey;
import com.norvabex.sspsdk.ssp.event.TrackingType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收集并发送各类埋点
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
final public class TrackingSender {

    /**
     * Volatile so that the unlocked first read in getInstance sees a fully built object.
     */
    public static volatile TrackingSender instance;

    /**
     * The first check skips locking once the instance exists; the second check, inside the lock,
     * stops two racing threads from each constructing one.
     */
    public static TrackingSender getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TrackingSender.class) {
            if (instance == null) {
                instance = new TrackingSender();
            }
            return instance;
        }
    }

    /**
     * Expects {"<event name>": {"<group>": [urls]}, "extraJson": {...}, "trackingExtInfo": "..."}.
     * Blank input, invalid JSON or no entry for the event ends the call with only debug logging.
     */
    static public void sendTunnelTracking(TrackingType event, String trackings, HashMap<EventKey, Object> reserved) {
        SspLog.debugObjects("ssp_tracking", "sendTunnelTracking(): event: ", event);

        if (AppUtils.isBlank(trackings)) {
            SspLog.debugObjects("ssp_tracking", "sendTunnelTracking: json is empty.");
            return;
        }

        JSONObject json;
        JSONObject trackingsJson;
        try {
            json = new JSONObject(trackings);
            trackingsJson = json.optJSONObject(event.getName());
        } catch (Exception e) {
            SspLog.debugMessage(e.getMessage());
            return;
        }

        if (trackingsJson == null) {
            return;
        }

        SspLog.debugObjects("ssp_tracking", "sendTunnelTracking():", event, ": ", trackingsJson.toString());

        for (Iterator<String> it = trackingsJson.keys(); it.hasNext();) {
            String trackingKey = String.valueOf(it.next());
            // A group whose value is not an array is skipped, and the remaining groups are still
            // sent.
            JSONArray urls = trackingsJson.optJSONArray(trackingKey);
            if (urls == null) {
                SspLog.debugObjects("ssp_tracking", "sendTunnelTracking: ", trackingKey, " is empty.");
                continue;
            }
            for (int i = 0, length = urls.length(); i < length; i++) {
                String url = urls.optString(i);
                // extraJson and trackingExtInfo are stored into the caller's reserved map before
                // substitution, so they stay there afterwards. Any exception here is only logged,
                // and the URL is then sent unsubstituted.
                if (url.contains("__CUPID_ETI__")) {
                    try {
                        JSONObject extraJson = json.optJSONObject("extraJson");
                        if (extraJson != null) {
                            reserved.put(EventKey.KEY_EXTRA_TUNNEL_ETI, extraJson);
                        }
                        reserved.put(EventKey.KEY_TRACKING_EXT_INFO, json.optString("trackingExtInfo"));
                        url = replaceTrackingEti(url, reserved);
                    } catch (Exception e) {
                        SspLog.debugObjects("ssp_tracking", "eti pasre exception: ", e.toString());
                    }
                }

                // Any group key other than cupidTracking or adxTracking, including thirdParty,
                // gets the qilin parameters.
                if ("cupidTracking".equals(trackingKey)) {
                    url = TrackingUtils.addCupidTrackingParams(url);
                } else if ("adxTracking".equals(trackingKey)) {
                    url = TrackingUtils.addAdxTrackingParams(url);
                } else {
                    url = TrackingUtils.addQilinTrackingParams(url);
                }
                sendTunnelTrackingUrl(url);
            }
        }
    }

    private static void sendTunnelTrackingUrl(String url) {
        // Tunnel requests use a fixed extraInts of {10000}, instead of the ad's positions used by
        // sendTrackingUrls, and have no listener.
        int[] timeouts = {10000};
        if (url == null) {
            url = "";
        }
        UploadConfig config = new UploadConfig();
        config.async = false;
        config.connectTimeout = 0;
        config.readTimeout = 0;
        config.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        config.url = url;
        // Same id scheme as the ad tracking path: the URL hash goes into connectTimeout.
        config.connectTimeout = url.hashCode();
        config.boundary = "GET";
        config.listener = null;
        config.extraInts = timeouts;
        config.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        config.async = false;
        config.data = null;
        config.extraFields = null;
        HttpRequestManager manager = HttpRequestManager.getInstance();
        TrackingSchedulerHolder.trackingScheduler.execute(new RequestRunnable(manager, config));
    }

    /**
     * Groups are sent as cupid, qilin, thirdParty, adx; an exception in one group is logged and
     * skips the groups after it.
     */
    public final void sendTrackings(@NonNull TrackingType event, @NonNull AdTrackingInfo ad) {
        SspLog.debugObjects("ssp_tracking", "sendTrackings(): ", event.getName(), ", ", ad.buildTrackingKey(), ", is empty ad: ", ad.standalone);

        try {
            sendTrackingUrls(event, "cupidTracking", ad);
            sendTrackingUrls(event, "qilinTracking", ad);
            sendTrackingUrls(event, "thirdParty", ad);
            sendTrackingUrls(event, "adxTracking", ad);
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_tracking", "sendTrackings: ", e);
        }
    }

    public final void sendTrackingUrls(TrackingType event, String trackingKey, AdTrackingInfo ad) {
        SspLog.debugObjects("ssp_AdInfo", "getTrackingUrls():", trackingKey);
        // A group absent from ad.trackers, or whose Tracker returns null for this event, sends
        // nothing.
        Tracker group = (Tracker) ad.trackers.get(trackingKey);
        List<String> trackingUrls = group != null ? group.getTrackingUrls(event, ad) : null;
        if (trackingUrls == null) {
            return;
        }
        for (String url : trackingUrls) {
            SspLog.debugObjects("ssp_tracking", "sendTrackingUrl: ", trackingKey, ":", url);

            // A null URL is requested as "", while the callback keeps the original value.
            // The request id (connectTimeout) is the URL hash, so identical URLs share an id.
            String requestUrl = url != null ? url : "";
            // Every URL of the ad gets the ad's positions array as extraInts.
            int[] timeouts = ad.positions;
            // One callback per URL, so each report carries its own URL and group key.
            TrackingCallback callback = new TrackingCallback(this, ad, url, trackingKey, event);

            UploadConfig config = new UploadConfig();
            config.async = false;
            config.connectTimeout = 0;
            config.readTimeout = 0;
            config.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            config.url = requestUrl;
            config.connectTimeout = requestUrl.hashCode();
            config.boundary = "GET";
            config.listener = callback;
            config.extraInts = timeouts;
            config.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            config.async = false;
            config.data = null;
            config.extraFields = null;

            // Third-party URLs that do not contain "example" carry the ad's extraParams as extra
            // fields; all other requests send none.
            if( "thirdParty".equals(trackingKey) && !url.contains("example") ) {
                config.extraFields = ad.extraParams;
            }

            // With traffic debugging on, each request is recorded before it is queued, and the
            // callback later records its result.
            if ( ad.trafficDebug == 1 ) {
                TrafficRecorder.Holder.INSTANCE.record(ad.slotId, "request",  url );
            }

            HttpRequestManager manager = HttpRequestManager.getInstance();
            TrackingSchedulerHolder.trackingScheduler.execute(new RequestRunnable(manager, config));
        }
    }

    @NonNull
    public static String replaceTrackingEti(String url, HashMap<EventKey, Object> reserved) {
        final HashMap<String, Object> extras = new HashMap<String, Object>(8);
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        extras.put("otp", deviceInfo.platform);
        extras.put("hmv", deviceInfo.deviceType);
        extras.put("hmpm", deviceInfo.pixelRatioFlag);

        extras.put("rak", reserved.get(EventKey.KEY_REAL_APK_NAME));

        // A download type goes both into the extras and onto the URL's end as a plain parameter,
        // e.g. 2 appends "&dw=2".
        final Object downloadType = reserved.get(EventKey.KEY_DOWNLOAD_TYPE);
        if (downloadType != null) {
            extras.put("dw", downloadType);
            url += "&dw=" + downloadType;
        }
        extras.put("lcas", reserved.get(EventKey.KEY_INSTALL_EVENT_TYPE));
        final JSONObject extraJson = (JSONObject) reserved.get(EventKey.KEY_EXTRA_TUNNEL_ETI);
        if (extraJson != null) {
            // Tunnel extraJson entries are put after the device keys, so a same-named key such as
            // otp replaces the device value.
            for (Iterator<String> iterator = extraJson.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                extras.put(key, extraJson.optString(key, ""));
            }
        }
        // ints is added whenever the key is present, even with a null value, while rak and lcas
        // are always put and may be null.
        if (reserved.containsKey(EventKey.KEY_AD_INSTALL_TIME)) {
            extras.put("ints", reserved.get(EventKey.KEY_AD_INSTALL_TIME));
        }
        String etiInfo = (String) reserved.get(EventKey.KEY_TRACKING_EXT_INFO);
        // The joined extras are appended directly after trackingExtInfo with no separator inserted
        // between them.
        if (etiInfo != null) {
            etiInfo += SspUtils.joinParams(extras, ";", ":", true);
        } else {
            etiInfo = SspUtils.joinParams(extras, ";", ":", true);
        }
        return url.replaceFirst("__CUPID_ETI__", SspUtils.urlEncode(etiInfo));
    }
}
