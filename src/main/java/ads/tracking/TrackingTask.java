package ads.tracking;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.norvabex.ads.internal.common.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends one tracking URL. Parameters: the URL, a user agent (empty for the default one), the
 * tracking type ("click" or "event") and the tracking party; only the URL is required. The request
 * is a GET, or a POST of postBody when that is set, and is tried again up to retryCount times while
 * it fails. The result is the last HTTP status code, or -1 when no reply came.
 */
public final class TrackingTask extends AsyncTask<String, Void, Integer> {
    public int retryCount;
    public int connectTimeout;
    public int readTimeout;
    public Map<String, String> headers;
    public String postBody;

    @Override
    protected Integer doInBackground(String... params) {
        if (params == null || params.length == 0 || TextUtils.isEmpty(params[0])) {
            return -1;
        }
        String url = params[0];
        String userAgent = params.length > 1 ? params[1] : null;
        String type = params.length > 2 ? params[2] : "";
        String party = params.length > 3 ? params[3] : "";
        int code = -1;
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            code = send(url, userAgent);
            Logger.logLongDebug("TrackingTask: " + type + " " + party + " " + url + " -> " + code);
            if (code >= 200 && code < 400) {
                break;
            }
        }
        return code;
    }

    private int send(String url, String userAgent) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setInstanceFollowRedirects(true);
            if (!TextUtils.isEmpty(userAgent)) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (postBody != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(postBody.getBytes(StandardCharsets.UTF_8));
                }
            } else {
                conn.setRequestMethod("GET");
            }
            return conn.getResponseCode();
        } catch (Exception e) {
            Logger.logThrowable("TrackingTask: " + url, e);
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
