/*
 * Runs blocking HTTP requests with retries and routes results to UploadListener callbacks.
 * executeRequest makes one attempt per timeout entry, building an HTTPS or HTTP requester from the
 * URL scheme. Each attempt runs doRequest and logs its status and duration on the single
 * scheduler. It stops at the first 200 or 206 response and reports the failure only after all
 * attempts. notifyCallback turns a result into onFileDone or onProgress and is shared with
 * FeedbackUploadTask. The manager itself is a lazily created singleton.
 */
package app.network;

import androidx.annotation.RestrictTo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import app.ad.event.EventLog;
import app.ad.event.NetworkLogTask;
import app.executor.SingleSchedulerHolder;
import app.log.util.SspLog;
import app.log.util.SspUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class HttpRequestManager {

    public static volatile HttpRequestManager instance = null;

    /**
     * Double-checked locking; the volatile field makes an instance created by one thread visible
     * to the others.
     */
    public static HttpRequestManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (HttpRequestManager.class) {
                if (instance == null) {
                    instance = new HttpRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 阻塞线程的请求
     */
    public static void executeRequest(HttpRequestManager manager, final UploadConfig uploadRequest) {
        final String url = uploadRequest.url;
        final UploadListener listener = uploadRequest.listener;

        try {
            SspLog.debugObjects("ssp_HTTPServer", "RequestHandler:", url);
            long startTime = System.currentTimeMillis();
            long endTime = 0L;
            int statusCode = -1;
            int[] timeout = timeouts;
            // readTimeout is reused as the attempt index. It ends at the index of the successful
            // attempt, or at timeout.length once all attempts fail, and that value is what the
            // callbacks report.
            uploadRequest.readTimeout = 0;

            int[] retryTimeouts = uploadRequest.extraInts;
            // A non-empty extraInts replaces the defaults: its length sets the number of attempts
            // and each entry the timeout in ms for that attempt, e.g. {5000, 15000} tries at 5 s,
            // then 15 s.
            if (retryTimeouts != null && retryTimeouts.length != 0) {
                timeout = retryTimeouts;
            }

            // one attempt per configured timeout until a request succeeds
            for (; uploadRequest.readTimeout < timeout.length; ++uploadRequest.readTimeout) {
                startTime = System.currentTimeMillis();
                HttpRequester connector;
                if (url.startsWith("https:")) {
                    HttpsConnection httpsConnection = new HttpsConnection();
                    connector = httpsConnection;
                    httpsConnection.connection = null;
                    try {
                        // If opening fails, statusCode becomes -5 and connection stays null.
                        // doRequest then returns "" without touching statusCode, so the attempt
                        // fails with -5 and the loop moves on.
                        httpsConnection.connection = (HttpsURLConnection) new URL(url).openConnection();
                    } catch (IOException e) {
                        connector.statusCode = -5;
                        httpsConnection.connection = null;
                        SspLog.errorWithThrowable("ssp_sdk", "HTTPSConnection err", e);
                    }
                } else {
                    HttpConnection httpConnection = new HttpConnection();
                    connector = httpConnection;
                    httpConnection.connection = null;
                    try {
                        httpConnection.connection = (HttpURLConnection) new URL(url).openConnection();
                    } catch (IOException e) {
                        httpConnection.connection = null;
                        connector.statusCode = -5;
                        e.printStackTrace();
                    }
                }

                final String responseStr = connector.doRequest(uploadRequest, timeout[uploadRequest.readTimeout]);

                statusCode = connector.statusCode;
                endTime = System.currentTimeMillis() - startTime;
                EventLog eventLog = EventLog.InstanceHolder.instance;
                // Every attempt, failed or not, is logged with its status and duration.
                SingleSchedulerHolder.singleScheduler.execute(new NetworkLogTask(uploadRequest, statusCode, endTime));
                // Only 200 and 206 count as success; any other code, including other 2xx codes,
                // leads to the next attempt.
                if (statusCode == 200 || statusCode == 206) {
                    // With async set, the body passes through SspUtils.decrypt using the request's
                    // method field; otherwise it is delivered as read.
                    final String data = (uploadRequest.async) ? SspUtils.decrypt(20, responseStr, uploadRequest.method) : responseStr;
                    notifyCallback(1, listener, data, endTime, 0, uploadRequest.readTimeout);
                    return;
                }
            }

            // Reached only when every attempt failed; it reports the last attempt's status and
            // duration. With the defaults that is after two 10-second attempts, at index 2.
            notifyCallback(2, listener, null, endTime, statusCode, uploadRequest.readTimeout);

        } catch (Throwable e) {
            SspLog.errorWithThrowable("ssp_HTTPServer", "executeRequestInExecutor: ", e);
            // A throwable escaping the loop, such as one from decrypt, is reported as a failure
            // with code -1 and elapsed time 0.
            notifyCallback(2, listener, null, 0, -1, uploadRequest.readTimeout);
        }
    }

    /**
     * moduleId carries elapsed ms, cast to int into ProgressInfo.current, and encryption carries
     * the attempt index (or 1 from FeedbackUploadTask) into total. Type 1 calls onFileDone with
     * result; any other type calls onProgress with the status code. Listener exceptions are logged
     * and swallowed, so they never reach the caller.
     */
    public static void notifyCallback(int type, UploadListener listener, String result, long moduleId, int progress, int encryption) {
        if (listener != null) {
            try {
                UploadListener.ProgressInfo progressInfo = new UploadListener.ProgressInfo();
                progressInfo.current = (int) moduleId;
                progressInfo.total = encryption;
                if (type == 1) {
                    listener.onFileDone(result, progressInfo);
                } else {
                    listener.onProgress(progress, progressInfo);
                }
            } catch (Throwable e) {
                SspLog.errorWithThrowable("ssp_HTTPServer", "callback: ", e);
            }
        }
    }

    /**
     * Default: two attempts, each using 10000 ms as both connect and read timeout.
     */
    public static final int[] timeouts = new int[]{10000, 10000};
}
