/*
 * Holds one ad's third-party tracking URLs, grouped by event name, and turns them into request
 * URLs for an event. The constructor gathers the impression and click lists plus any eventTracking
 * entries into urlsByEvent. getTrackingUrls replaces macros in each URL and limits click reporting
 * by the billing click count. getQueryUrls adds an eti parameter to URLs whose p pingback value is
 * qxt. Both methods look up lists by the event's name, so they only see what the constructor
 * stored.
 */
package ad.tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.log.util.SspUtils;
import com.norvabex.sspsdk.ssp.event.TrackingType;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackingUrls implements Tracker {
    /**
     * Maps an event name to its list of raw URLs; getQueryUrls rewrites entries of these lists in
     * place.
     */
    public final HashMap urlsByEvent = new HashMap();

    public TrackingUrls(JSONObject jSONObject) {
        // Impression and click lists are stored only when their thirdPartyTracking arrays are
        // non-empty.
        ArrayList parseTrackingList = parseTrackingList(jSONObject.optJSONObject("impressionTracking"));
        if (parseTrackingList != null) {
            this.urlsByEvent.put(TrackingType.TRACKING_IMPRESSION.getName(), parseTrackingList);
        }
        ArrayList parseTrackingList2 = parseTrackingList(jSONObject.optJSONObject("clickTracking"));
        if (parseTrackingList2 != null) {
            this.urlsByEvent.put(TrackingType.TRACKING_CLICK.getName(), parseTrackingList2);
        }
        JSONArray optJSONArray = jSONObject.optJSONArray("eventTracking");
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                JSONArray optJSONArray2 = optJSONObject.optJSONArray("tracking");
                if (optJSONArray2 != null) {
                    ArrayList arrayList = new ArrayList();
                    for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                        arrayList.add(optJSONArray2.optString(i2));
                    }
                    String optString = optJSONObject.optString("event");
                    // eventTracking URLs are appended to any list already stored under the same
                    // event name, so an entry whose event matches the impression name extends the
                    // impression list.
                    List list = (List) this.urlsByEvent.get(optString);
                    if (list == null) {
                        this.urlsByEvent.put(optString, arrayList);
                    } else {
                        list.addAll(arrayList);
                    }
                }
            }
        }
    }

    /**
     * Returns null rather than an empty list for a missing object or a missing or empty
     * thirdPartyTracking array, so the constructor stores no empty entry.
     */
    public static ArrayList parseTrackingList(JSONObject jSONObject) {
        JSONArray optJSONArray;
        if (jSONObject == null || (optJSONArray = jSONObject.optJSONArray("thirdPartyTracking")) == null || optJSONArray.length() == 0) {
            return null;
        }
        int length = optJSONArray.length();
        ArrayList arrayList = new ArrayList(length);
        for (int i = 0; i < length; i++) {
            arrayList.add(optJSONArray.optString(i));
        }
        return arrayList;
    }

    @Override
    public final ArrayList getTrackingUrls(TrackingType trackingType, AdTrackingInfo adTrackingInfo) {
        // Returns null when no list is stored for this event.
        List<String> list = (List) this.urlsByEvent.get(trackingType.getName());
        if (list == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (String url : list) {
            PingbackConfig pingbackConfig = adTrackingInfo.getPingbackConfig();
            // A URL whose p pingback value is qxt bypasses the click limit, and after macro
            // replacement buildEventUrl rebuilds it.
            boolean isQxt = pingbackConfig != null && "qxt".equals(pingbackConfig.getPbpValue2(url, "p"));
            if (!isQxt) {
                if (TrackingType.TRACKING_CLICK == trackingType) {
                    int i = adTrackingInfo.bufferLength;
                    // For other click URLs, once clickTimes exceeds a positive bufferLength the
                    // method returns the URLs collected so far; with bufferLength 2 and clickTimes
                    // 3, a non-qxt first URL gives an empty list. A bufferLength of 0 means no
                    // limit.
                    if (i > 0 && i < adTrackingInfo.clickTimes) {
                        return arrayList;
                    }
                }
            }
            String replaceTrackingMacros = TrackingUtils.replaceTrackingMacros(trackingType, url, adTrackingInfo, pingbackConfig);
            if (isQxt) {
                replaceTrackingMacros = TrackingUtils.buildEventUrl(trackingType, replaceTrackingMacros, adTrackingInfo);
            }
            // Every URL, qxt or not, passes through addQilinTrackingParams as the last step.
            arrayList.add(TrackingUtils.addQilinTrackingParams(replaceTrackingMacros));
        }
        return arrayList;
    }

    @Override
    public final List<String> getQueryUrls(TrackingType trackingType, AdTrackingInfo adTrackingInfo) {
        // Returns null for a missing or empty list; otherwise it returns the stored list itself.
        List list = (List) this.urlsByEvent.get(trackingType.getName());
        if (list == null || list.isEmpty()) {
            return null;
        }
        PingbackConfig pingbackConfig = adTrackingInfo.getPingbackConfig();
        // Without a pingback config, the URLs are returned unchanged.
        if (pingbackConfig != null) {
            for (int i = 0; i < list.size(); i++) {
                String str = (String) list.get(i);
                if ("qxt".equals(pingbackConfig.getPbpValue2(str, "p"))) {
                    int i2 = adTrackingInfo.trackingType;
                    // Unless trackingType is 1 or 2, the URL-encoded trackingExtInfo is appended
                    // as eti=<value>__CUPID_ETI__.
                    if (!(i2 == 1 || i2 == 2)) {
                        StringBuilder sb = new StringBuilder("eti=");
                        sb.append(SspUtils.urlEncode(adTrackingInfo.trackingExtInfo));
                        sb.append("__CUPID_ETI__");
                        str = SspUtils.appendQuery(str, sb.toString());
                    }
                    // The result replaces the stored entry, so later calls on this object see the
                    // rewritten URL.
                    list.set(i, str);
                }
            }
        }
        return list;
    }
}
