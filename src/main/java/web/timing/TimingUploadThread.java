/*
 * Uploads one page-timing sample in the background, with no host check. run builds the payload
 * with buildTimingPayload and returns when it is null, which means a duration was out of range.
 * Otherwise it posts "msg=" plus the JSON array as a form body to the URL from buildQiyiIdUrl. The
 * call is enqueued with LoggingCallback, so its result shows only in the debug log.
 */
package web.timing;

import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;

import debug.DebugLog;

public final class TimingUploadThread extends Thread {
    public final WebJsBridge bridge;
    public final String timing;
    public final String url;

    public TimingUploadThread(WebJsBridge webJsBridge, String timing,
                       String url) {
        super("CommonJSCollector");
        this.bridge = webJsBridge;
        this.timing = timing;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            String url = this.url;
            WebJsBridge bridge = this.bridge;
            JSONArray timingPayload = WebJsBridge.buildTimingPayload(bridge, timing, url);
            if (timingPayload == null) {
                return;
            }
            final RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                    "msg=" + timingPayload.toString());
            String qiyiIdUrl = WebJsBridge.buildQiyiIdUrl(bridge);
            Request request = new Request.Builder().url(qiyiIdUrl).post(requestBody).build();
            bridge.httpClient.newCall(request).enqueue(new LoggingCallback());
        } catch (JSONException | UnsupportedEncodingException | IllegalStateException e) {
            DebugLog.debugException("CommonJSCollector", e);
        }
    }
}
