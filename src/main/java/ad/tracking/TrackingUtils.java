/*
 * Builds and signs ad tracking URLs. parseTrackingEvent turns a JSON event config into a tracker.
 * buildEventUrl and replaceTrackingMacros fill placeholder macros from an AdTrackingInfo and add
 * an encoded eti parameter. The add*TrackingParams methods stamp a time and append a version and a
 * signature. Signing runs through resolveTrackingParams, which reads a stored per-channel config,
 * joins selected query values, appends a suffix and hashes the result; setQueryParam is the shared
 * helper that replaces or appends one query parameter. Any parameter set after signing is left out
 * of the signature.
 */
package ad.tracking;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.device2.DeviceInfo;
import app.device2.SimulatorDetector;
import app.download3.CtccLoginTraceLogger;
import app.log.util.AppState;
import app.log.util.SspUtils;
import app.store.LocalStore;
import app.text2.AppUtils;
import com.norvabex.sspsdk.constant.EventKey;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ClickThroughType;
import com.norvabex.sspsdk.ssp.event.TrackingType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Utility class for handling tracking logic, parameter generation, and URL processing.
 */
public final class TrackingUtils {
    /**
     * Default query keys signed for each channel when no valid stored config exists; their order
     * sets the order in which values are joined before hashing.
     */
    public static final String[] QILIN_PARAMS = {"et", "q", "req", "p", "a", "g"};
    public static final String[] CUPID_PARAMS = {"a", "b", "c", "d", "r"};
    public static final String[] ADX_PARAMS = {"a", "v", "b", "c", "r", "d", "q"};

    /**
     * Parses tracking event configuration from provided data.
     *
     * @param key       Event type key.
     * @param eventData JSON event data.
     * @return An initialized BaseTracker or null if configuration is invalid.
     */
    public static BaseTracker parseTrackingEvent(String key, JSONObject eventData) {
        // Returns null unless the key's config object has both an events array and a params
        // object; exts and url are optional.
        JSONObject config = eventData.optJSONObject(key);
        if (config == null) return null;

        JSONArray eventsArray = config.optJSONArray("events");
        if (eventsArray == null) return null;

        JSONObject paramsJson = config.optJSONObject("params");
        if (paramsJson == null) return null;

        BaseTracker tracker;
        // The key picks the tracker subclass: qilinTracking gives DspTracker, adxTracking gives
        // EtxTracker, and any other key, such as cupidTracking, gives a plain BaseTracker.
        if ("qilinTracking".equals(key)) {
            tracker = new DspTracker();
        } else if ("adxTracking".equals(key)) {
            tracker = new EtxTracker();
        } else {
            tracker = new BaseTracker();
        }

        tracker.baseParams = SspUtils.toObjectMap(paramsJson);
        // Passing null as the default leaves customUrl null when the config has no url.
        tracker.customUrl = config.optString("url", null);

        for (int i = 0; i < eventsArray.length(); i++) {
            tracker.enabledEvents.add(eventsArray.optString(i));
        }

        // eventParams is only assigned when exts exists, so callers may find it unset for configs
        // without exts.
        JSONObject extsJson = config.optJSONObject("exts");
        if (extsJson != null) {
            tracker.eventParams = new HashMap<>(extsJson.length());
            Iterator<String> keys = extsJson.keys();
            while (keys.hasNext()) {
                String k = String.valueOf(keys.next());
                HashMap<String, Object> params = SspUtils.toObjectMap(extsJson.optJSONObject(k));
                // Entries whose maps are empty are dropped, so eventParams only holds keys with at
                // least one parameter.
                if (!params.isEmpty()) {
                    tracker.eventParams.put(k, params);
                }
            }
        }

        return tracker;
    }

    /**
     * Resolves tracking version and signature for the given URL and type.
     */
    public static Pair<String, String> resolveTrackingParams(String url, String type) {
        // Each channel reads its own stored config: qcm for Qilin, acm for Adx, and ccm for any
        // other type.
        String config;
        if ("qilinTracking".equals(type)) {
            config = LocalStore.getInstance(AppState.appContext).getString("qcm");
        } else if ("adxTracking".equals(type)) {
            config = LocalStore.getInstance(AppState.appContext).getString("acm");
        } else {
            config = LocalStore.getInstance(AppState.appContext).getString("ccm");
        }

        String version;
        String[] keys;
        String sec;

        // A stored config is used only when it splits into exactly three underscore-separated
        // parts: version, comma-separated keys and suffix. For example, "2_a,b_xyz" gives version
        // "2", keys [a, b] and suffix "xyz"; any other shape falls back to version "1" with the
        // built-in key list.
        String[] parts = !TextUtils.isEmpty(config) ? config.split("_") : null;

        if (parts != null && parts.length == 3) {
            version = parts[0];
            keys = parts[1].split(",");
            sec = parts[2];
        } else {
            version = "1";
            String prefix;
            // Any type other than qilinTracking or cupidTracking, adxTracking included, falls back
            // to the Adx keys and suffix.
            switch (type) {
                case "qilinTracking":
                    keys = QILIN_PARAMS;
                    prefix = "qilin";
                    break;
                case "cupidTracking":
                    keys = CUPID_PARAMS;
                    prefix = "cupid";
                    break;
                default:
                    keys = ADX_PARAMS;
                    prefix = "qax-track";
                    break;
            }
            sec = prefix;
        }

        StringBuilder sb = new StringBuilder();
        Uri uri = Uri.parse(url);
        // Values are joined in key order with no separator, and missing or empty parameters are
        // skipped. With keys [a, b] and url "?a=1&b=&c=3", only "1" is kept, so the hashed input
        // is "1xyz".
        for (String key : keys) {
            String val = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(val)) {
                sb.append(val);
            }
        }

        String md5 = SspUtils.md53(sb.append(sec).toString());

        // Versions other than 1 and Qilin tracking use the shortened digest (chars 8-15)
        String resolvedValue = !"1".equals(version) || "qilinTracking".equals(type) ? md5.substring(8, 15) : md5;

        // The pair is (version, signature). Callers write these into their own query parameters
        // after any value they want covered has been set.
        return new Pair<>(version, resolvedValue);
    }

    /**
     * Generates the complete event URL by injecting coordinates and device metadata.
     */
    public static String buildEventUrl(TrackingType event, String baseUrl, @NonNull AdTrackingInfo info) {
        // The three coordinate macros are replaced before anything is appended, so they are only
        // looked up in the caller's base URL.
        String url = baseUrl
                .replace("__IMP_AREA_X1Y1X2Y2__", info.getExtraValue(EventKey.KEY_VIEW_COORDINATE))
                .replace("__BUTTON_AREA_X1Y1X2Y2__", info.getExtraValue(EventKey.KEY_CLICK_VIEW_COORDINATE))
                .replace("__CLICK_POS_XY__", info.getExtraValue(EventKey.KEY_CLICK_COORDINATE));

        HashMap<String, Object> params = new HashMap<>(32);
        DeviceInfo device = DeviceInfo.INSTANCE;
        params.put("otp", device.platform);
        params.put("hmv", device.deviceType);
        params.put("hmpm", device.pixelRatioFlag);
        params.put("devm", SimulatorDetector.getInstance().simulatorDetected ? "1" : "0");
        // These five device fields go into every event's eti payload, whatever the event type.
        params.put("fe_exp", "");

        // Only impression and click events get ad-specific fields; other events carry just the
        // device fields above.
        if (TrackingType.TRACKING_IMPRESSION.equals(event) || TrackingType.TRACKING_CLICK.equals(event)) {
            if (ClickThroughType.DEEPLINK.equals(info.adType) || ClickThroughType.DIRECT_DOWNLOAD.equals(info.adType)) {
                JSONObject trackingJson = info.getTrackingJson();
                String pkg = trackingJson.optString("apkName");
                // ais is "-1" when the ad has no package name, "1" when that package is installed
                // and "0" when it is not.
                if (TextUtils.isEmpty(pkg)) {
                    params.put("ais", "-1");
                } else {
                    params.put("ais", AppUtils.isPackageInstalled(pkg) ? "1" : "0");
                }
                params.put("fe_atd", info.trackingEnabled ? "1" : "0");
            }

            if (ClickThroughType.DIRECT_DOWNLOAD.equals(info.adType) || ClickThroughType.DEFAULT.equals(info.adType)) {
                // A first download type of 6 is reported as is only while downloadPackage is
                // installed. Otherwise tool types 0 and 1 are raised by one, and higher values
                // pass through: 0 gives 1, 1 gives 2, 3 gives 3.
                int dw = (info.firstDownloadType == 6 && AppUtils.isPackageInstalled(info.downloadPackage))
                        ? info.firstDownloadType
                        : (info.downloadToolType > 1 ? info.downloadToolType : info.downloadToolType + 1);
                params.put("dw", dw);
                // dw is written both as its own query parameter and inside the eti payload.
                url += "&dw=" + dw;
            }

            if (TrackingType.TRACKING_IMPRESSION.equals(event)) {
                params.put("s_rect", info.getExtraValue(EventKey.KEY_AD_VIEW_RECT));
                params.put("s_impt", info.getExtraValue(EventKey.KEY_IMPRESSION_INTERVAL_TIME));
                params.put("s_coor", info.getExtraValue(EventKey.KEY_TOKEN_VIEW_COORDINATE));
                // fe_fiwf is added only for impressions of a standalone ad that is not yet
                // initialized.
                if (info.standalone && !info.initialized) {
                    params.put("fe_fiwf", 1);
                }
            } else {
                // This branch runs only for click events, because the enclosing check admits just
                // impressions and clicks.
                Object state = info.extras.get(EventKey.KEY_AD_DOWNLOAD_STATE);
                if (state != null) params.put("fe_ads", state);

                Integer cc;
                // The lock on info guards the read-then-write of cachedCode. A null code becomes
                // -1 only when actConfig is disabled and is kept for later calls; otherwise it
                // stays null, and the HashMap then stores null for fe_cc.
                synchronized (info) {
                    cc = info.cachedCode;
                    if (cc == null) {
                        if (!info.actConfig.enabled) info.cachedCode = -1;
                        cc = info.cachedCode;
                    }
                }
                params.put("fe_cc", cc);
            }
        }

        // trackingExtInfo is prefixed to the joined parameters, and the combined string is
        // URL-encoded as one eti value.
        return url + "&eti=" + SspUtils.urlEncode(info.trackingExtInfo + SspUtils.joinParams(params, ";", ":", true));
    }

    /**
     * Replaces internal macros in tracking URLs with real-time device and ad metadata.
     */
    public static String replaceTrackingMacros(TrackingType eventType, String url, AdTrackingInfo info, PingbackConfig netConfig) {
        DeviceInfo device = DeviceInfo.INSTANCE;
        String sdkId = device.getSdkId();
        // The same SDK id fills three id macros, including a percent-encoded underscore form,
        // while the fourth macro takes the device id.
        url = url.replace("[QIYI_ID]", sdkId)
                .replace("[QIYI%5fID]", sdkId)
                .replace("[IQIYI_FCID]", sdkId)
                .replace("[IQIYI_HCID]", device.getDeviceId());

        // With no network config, the IP macros are left unreplaced in the URL.
        if (netConfig != null) {
            url = url.replace("[M_ADIP]", netConfig.pbpPrefix)
                    .replace("[M%5fADIP]", netConfig.pbpPrefix)
                    .replace("__IP__", netConfig.pbpPrefix);
        }

        ClickArea cla = info.getClickArea();
        if (cla != null) {
            url = url.replace("CUPID_CLA", cla.areaValue());
        }

        // CUPID_CCN is replaced only for deeplink ads; for other ad types it stays in the URL.
        if (ClickThroughType.DEEPLINK.equals(info.adType)) {
            url = url.replace("CUPID_CCN", "20001");
        }

        url = url.replace("[IQIYI_OFFSET]", String.valueOf(info.playDuration.get() / 1000))
                .replace("CUPID_TRS", info.getExtraValue(EventKey.KEY_TRUEVIEW_TYPE));

        // Container size and touch coordinates are filled only for clicks. __SLD__ becomes "2" for
        // a shake click area and "0" otherwise.
        if (TrackingType.TRACKING_CLICK.equals(eventType)) {
            url = url.replace("__WIDTH__", info.getExtraValue(EventKey.KEY_CONTAINER_WIDTH))
                    .replace("__HEIGHT__", info.getExtraValue(EventKey.KEY_CONTAINER_HEIGHT))
                    .replace("__DOWN_X__", info.getExtraValue(EventKey.KEY_TOUCH_START_X))
                    .replace("__DOWN_Y__", info.getExtraValue(EventKey.KEY_TOUCH_START_Y))
                    .replace("__UP_X__", info.getExtraValue(EventKey.KEY_TOUCH_END_X))
                    .replace("__UP_Y__", info.getExtraValue(EventKey.KEY_TOUCH_END_Y))
                    .replace("__SLD__", ClickArea.SHAKE.equals(cla) ? "2" : "0");
        }

        return url;
    }

    /**
     * Appends parameters to an Adx tracking URL, including version and signature.
     *
     * @param baseUrl The base tracking URL.
     * @return The URL with appended Adx tracking parameters.
     */
    public static String addAdxTrackingParams(String baseUrl) {
        String result = baseUrl;
        try {
            // The timestamp, in whole seconds, is set before signing so the signature covers it; b
            // is in both the Adx and Cupid default key lists. The ve and s parameters are added
            // afterwards and are not part of the signed input.
            result = setQueryParam(result, "b", "" + System.currentTimeMillis() / 1000);
            Pair<String, String> tracking = resolveTrackingParams(result, "adxTracking");
            result = setQueryParam(result, "ve", tracking.first);
            result = setQueryParam(result, "s", tracking.second);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets or replaces a query parameter in the given URL.
     *
     * @param url       The original URL.
     * @param paramName The query parameter name to set.
     * @param value     The value of the query parameter.
     * @return The URL with the query parameter set or replaced.
     */
    public static String setQueryParam(String url, String paramName, String value) {
        try {
            int fragIdx = url.indexOf("#");
            String fragment = null;
            String workUrl = url;
            if (fragIdx != -1) {
                workUrl = url.substring(0, fragIdx);
                fragment = url.substring(fragIdx);
            }
            // The word boundary stops a name from matching inside a longer one made of word
            // characters, so setting "b" leaves "ab=1" alone. It does match after a non-word
            // character such as "-".
            String selectStr = "\\b" + paramName + "=";
            Matcher matcher = Pattern.compile("(" + selectStr + ")([^&]*)").matcher(workUrl);
            String dstUrl;
            if (matcher.find()) {
                // Replace the matched part with the new encoded value
                dstUrl = matcher.replaceFirst("$1" + SspUtils.urlEncode(value));
            } else {
                // Determine separator based on existing query string
                String param = paramName + "=" + SspUtils.urlEncode(value);
                String separator = workUrl.contains("?") ? "&" : "?";
                dstUrl = workUrl + separator + param;
            }
            return fragment != null ? dstUrl + fragment : dstUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception returns the input URL unchanged.
        return url;
    }

    /**
     * Appends Cupid tracking parameters to the URL.
     *
     * @param baseUrl The base tracking URL.
     * @return The URL with appended Cupid tracking parameters.
     */
    public static String addCupidTrackingParams(String baseUrl) {
        String result = baseUrl;
        try {
            // The Cupid path mirrors the Adx one, signing with cupidTracking keys after the
            // timestamp is set.
            result = setQueryParam(result, "b", "" + System.currentTimeMillis() / 1000);
            Pair<String, String> tracking = resolveTrackingParams(result, "cupidTracking");
            result = setQueryParam(result, "ve", tracking.first);
            result = setQueryParam(result, "s", tracking.second);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces timestamp macros in the URL and appends specific parameters for Qilin tracking if applicable.
     *
     * @param url The tracking URL.
     * @return The processed URL with Qilin parameters appended.
     */
    @NonNull
    public static String addQilinTrackingParams(String url) {
        try {
            // All five timestamp and random-number macros get the same millisecond value, unlike
            // the second-based b parameter set in the Adx and Cupid paths.
            String s = String.valueOf(System.currentTimeMillis());
            url = url.replace("__timeStamp__", s);
            url = url.replace("[timestamp]", s);
            url = url.replace("__TS__", s);
            url = url.replace("[randnum]", s);
            url = url.replace("[M_timestamp]", s);

            String prefix = "https://t7z.tracker.example/dsp_track3";
            // When the shared dspTrackUrl is blank, the built-in default is stored back into it,
            // so later calls and other readers see that value.
            if (!AppUtils.isBlank(CtccLoginTraceLogger.dspTrackUrl)) {
                prefix = CtccLoginTraceLogger.dspTrackUrl;
            } else {
                CtccLoginTraceLogger.dspTrackUrl = prefix;
            }

            // Only URLs whose text contains the tracking host or ".cupid." are signed, using fessv
            // and feckm as the version and signature names. Other URLs get only the macro
            // replacement.
            if (url.contains(Uri.parse(prefix).getHost()) || url.contains(".cupid.")) {
                Pair<String, String> tracking = resolveTrackingParams(url, "qilinTracking");
                url = setQueryParam(url, "fessv", tracking.first);
                url = setQueryParam(url, "feckm", tracking.second);
            }
        } catch (Exception ex) {
            // Errors are logged and the URL is returned as far as it was processed.
            ex.printStackTrace();
        }
        return url;
    }
}
