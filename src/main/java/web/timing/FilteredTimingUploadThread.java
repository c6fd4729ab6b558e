/*
 * Uploads one page-timing sample in the background to the QoS endpoint, but only for pages whose
 * host is in WebJsBridge.allowedHosts. run parses the URL, checks the allowlist, builds the
 * payload with buildQosPayload and, when every duration is in range, posts "msg=" plus the JSON
 * array as a form body. The call is enqueued with NoopCallback, so the response is ignored.
 * Parsing and request errors are sent to ExceptionUtils2 and are not thrown.
 */
package web.timing;

import android.net.Uri;

import app.zaldaza.ExceptionUtils2;

import java.io.UnsupportedEncodingException;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;

public final class FilteredTimingUploadThread extends Thread {
    public final WebJsBridge bridge;
    public final String url;
    public final String timing;

    public FilteredTimingUploadThread(WebJsBridge webJsBridge,
                               String url, String timing) {
        // The thread is named CommonJSCollector, the same tag the bridge logs under.
        super("CommonJSCollector");
        this.bridge = webJsBridge;
        this.url = url;
        this.timing = timing;
    }

    @Override
    public final void run() {
        String url = this.url;
        String timing = this.timing;
        WebJsBridge bridge = this.bridge;
        try {
            Uri uri = Uri.parse(url);
            Set<String> allowedHosts = WebJsBridge.allowedHosts;
            // If the allowlist is unset or empty, every sample is dropped; otherwise the host must
            // match an entry exactly.
            if (allowedHosts != null && !allowedHosts.isEmpty() &&
                    WebJsBridge.allowedHosts.contains(uri.getHost())) {
                JSONArray qosPayload;
                try {
                    qosPayload = WebJsBridge.buildQosPayload(bridge, timing, url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // An encoding failure is handled like an out-of-range sample, and nothing is
                    // sent.
                    qosPayload = null;
                }
                if (qosPayload != null) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                            "msg=" + qosPayload.toString());
                    String qosHttpUrl = null;
                    try {
                        qosHttpUrl = WebJsBridge.buildQosHttpUrl(bridge);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    final Request request = new Request.Builder().url(qosHttpUrl)
                            .post(body).build();
                    bridge.httpClient.newCall(request).enqueue(new NoopCallback());
                }
            }
        } catch (AssertionError | JSONException | IllegalArgumentException e) {
            ExceptionUtils2.reportThrowable(e);
        }
    }
}
