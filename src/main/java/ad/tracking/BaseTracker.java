/*
 * Default Tracker that builds tracking URLs from an endpoint plus query parameters. Parameters
 * start from baseParams merged with per-event eventParams, and only for event codes listed in
 * enabledEvents. buildParams adds common fields, and getTrackingUrls adds click or impression
 * fields. buildUrlList then joins them onto getBaseUrl, replaces macros, builds the event URL and
 * finally calls transformUrl. Subclasses override getBaseUrl, transformUrl and buildParams;
 * getQueryUrls, which AdTrackingInfo uses for tunnel data, skips the macro and transform steps.
 */
package ad.tracking;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.norvabex.sspsdk.ssp.event.TrackingType;

import app.device2.DeviceInfo;
import app.download3.CtccLoginTraceLogger;
import app.log.util.SspLog;
import app.log.util.SspUtils;
import app.text2.AppUtils;

public class BaseTracker implements Tracker {
    /**
     * Event codes that may be reported. An event whose code is missing from this set yields no
     * URL.
     */
    public final HashSet enabledEvents = new HashSet<>();
    public HashMap baseParams;
    /**
     * Keyed by event code. Each value is a map merged over baseParams, so per-event values win
     * when keys clash.
     */
    public HashMap eventParams;
    /**
     * Used as the endpoint when non-empty instead of the shared default.
     */
    public String customUrl;

    @Override
    @Nullable
    public ArrayList getTrackingUrls(TrackingType type, AdTrackingInfo track) {
        HashMap params = buildParams(type, track);
        if (params == null || params.isEmpty()) {
            SspLog.debugMessage("getTrackingUrls: url is empty.");
            return null;
        }

        if (TrackingType.TRACKING_CLICK.equals(type)) {
            params.put("cts", track.clickTimes);
            if (track.bufferLength > 0) params.put("blt", track.bufferLength);
        } else if (TrackingType.TRACKING_IMPRESSION.equals(type)) {
            // sbdf is added only for standalone ads that are not marked initialized.
            if (track.standalone && !track.initialized) params.put("sbdf", 1);
        }

        return buildUrlList(type, track, params);
    }

    @Override
    @Nullable
    public final List<String> getQueryUrls(TrackingType type, AdTrackingInfo track) {
        HashMap params = buildParams(type, track);
        if (params == null || params.isEmpty()) return null;
        boolean isLabelAd = track.trackingType == 1 || track.trackingType == 2;
        // Only non-label ads get eti: the URL-encoded trackingExtInfo followed by a literal
        // marker.
        if (!isLabelAd) params.put("eti", SspUtils.urlEncode(track.trackingExtInfo) + "__CUPID_ETI__");

        List<String> urls = new ArrayList<>(1);
        urls.add(getBaseUrl() + SspUtils.joinParams(params, "&", "=", false));
        return urls;
    }

    public String getBaseUrl() {
        String url;
        if (TextUtils.isEmpty(customUrl)) {
            // When the shared static endpoint is blank, it is set to the built-in default and
            // reused by later calls.
            url = !AppUtils.isBlank(CtccLoginTraceLogger.passportString) ? CtccLoginTraceLogger.passportString : (CtccLoginTraceLogger.passportString = "https://track.adserver.example/track2");
        } else {
            url = customUrl;
        }
        // Appends ? only when the endpoint has none, so the joined parameters follow it directly.
        return !url.contains("?") ? url + "?" : url;
    }

    public String transformUrl(String originUrl) {
        return TrackingUtils.addCupidTrackingParams(originUrl);
    }

    public final ArrayList buildUrlList(TrackingType type, AdTrackingInfo track, Map params) {
        String url = getBaseUrl() + SspUtils.joinParams(params, "&", "=", false);

        // Macros are replaced before buildEventUrl and transformUrl run, so those steps receive
        // the substituted URL.
        url = TrackingUtils.replaceTrackingMacros(type, url, track, track.getPingbackConfig());

        url = TrackingUtils.buildEventUrl(type, url, track);

        // 子类按上报地址类型处理最终地址
        url = transformUrl(url);

        ArrayList urls = new ArrayList(1);
        urls.add(url);
        return urls;
    }

    /**
     * 获取基础参数，需要加上事件名称（a）和对应参数.
     */
    public final HashMap getBaseParams(TrackingType eventName) {
        // Returns null when the event is not enabled or baseParams is unset. The copy keeps later
        // puts out of baseParams.
        if (enabledEvents == null || baseParams == null || !enabledEvents.contains(eventName.getCode())) return null;

        HashMap params = new HashMap<>(baseParams);
        if (eventParams != null) {
            Map eventParam = (Map) eventParams.get(eventName.getCode());
            if (eventParam != null) params.putAll((Map) eventParam);
        }
        return params;
    }

    public HashMap buildParams(TrackingType eventName, AdTrackingInfo track) {
        HashMap params = getBaseParams(eventName);
        if (params == null) return null;

        // Put after the merge, so a and the fields below overwrite the same keys from base or
        // event params.
        params.put("a", eventName.getCode());
        params.put("cv", DeviceInfo.INSTANCE.getAppVersion());
        params.put("sv", "1.19.001");
        // track.adRequest must be non-null here.
        params.put("st", track.adRequest.slotCount);

        PingbackConfig config = track.getPingbackConfig();
        if (config != null) {
            params.put("r", config.pingbackSource);
        }
        return params;
    }
}
