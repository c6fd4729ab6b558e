// Stand-in for the ad SDK's event reporter, which sends ad events and pingbacks to the ad tracking
// server (an ad service, not rebuilt): there is no ad tracking server here, so events are not
// sent. Payloads are still built from the events; every report or send logs the dropped event.
// Ad infos are taken as Object: the stand-in only logs them.
package app.ad.tracking;

import com.norvabex.sspsdk.constant.EventKey;
import com.norvabex.sspsdk.ssp.event.TrackEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONStringer;

import ad.tracking.PingbackConfig;
import app.log.util.SspLog;

public final class EventReporter {
    private static final String TAG = "ssp_pingback";
    private static final EventReporter INSTANCE = new EventReporter();

    private PingbackConfig pingbackConfig;

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /** The events as a JSON array, one object each, written by RequestParams2.writeTo. */
    public static String buildPayload(List<RequestParams2> events) {
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.array();
            for (RequestParams2 event : events) {
                stringer.object();
                event.writeTo(stringer);
                stringer.endObject();
            }
            stringer.endArray();
        } catch (JSONException e) {
            SspLog.errorWithThrowable(TAG, "buildPayload(): ", e);
            return "";
        }
        return stringer.toString();
    }

    public static String buildPingbackData(List<RequestParams2> events) {
        return buildPayload(events);
    }

    public static void send(String payload) {
        SspLog.debugObjects(TAG, "no ad tracking server, payload dropped: ", payload);
    }

    public static void reportDownloadEvent(String adId, TrackEvent event, HashMap<EventKey, Object> params) {
        SspLog.debugObjects(TAG, "no ad tracking server, download event dropped: ", event, adId, params);
    }

    public void updatePingbackConfig(PingbackConfig config) {
        pingbackConfig = config;
    }

    public void reportEvent(TrackEvent event, Object adInfo) {
        reportEventWithParams(event, adInfo, null);
    }

    public void reportEventWithParams(TrackEvent event, Object adInfo, HashMap<EventKey, Object> params) {
        SspLog.debugObjects(TAG, "no ad tracking server, event dropped: ", event, adInfo, params,
                pingbackConfig != null ? pingbackConfig.pingbackTag : null);
    }

    public void onStatEvent(TrackEvent event, Object adInfo, HashMap<String, String> params) {
        SspLog.debugObjects(TAG, "no ad tracking server, stat event dropped: ", event, adInfo, params);
    }

    public void reportAd(PingbackConfig config) {
        SspLog.debugObjects(TAG, "no ad tracking server, ad report dropped: ", config.pingbackTag);
    }

    public void sendPingback(String eventKey, String source, RequestParams2 event) {
        SspLog.debugObjects(TAG, "no ad tracking server, pingback dropped: ", eventKey, source);
        send(buildPayload(Collections.singletonList(event)));
    }

    public void clearPlayState() {
        SspLog.debugObjects(TAG, "clearPlayState: no play state is kept");
    }

    public void clearTrackState() {
        SspLog.debugObjects(TAG, "clearTrackState: no track state is kept");
    }

    public void clearCache() {
        pingbackConfig = null;
    }
}
