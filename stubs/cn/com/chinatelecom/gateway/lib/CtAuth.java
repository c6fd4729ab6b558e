// Stand-in for the China Telecom gateway login SDK (not served by any registry): the operator
// gateway cannot be reached without the SDK, so a pre-auth request ends with no answer (null),
// which the caller treats as a failed prefetch. The app's logger is told why.
package cn.com.chinatelecom.gateway.lib;

import android.content.Context;
import android.util.Log;

public final class CtAuth {
    private static final String TAG = "CtAuth";
    private static volatile TraceLogger logger;

    public static void init(int connectTimeoutMillis, int readTimeoutMillis, int totalTimeoutMillis, TraceLogger traceLogger) {
        logger = traceLogger;
    }

    public static void requestPreAuthCode(Context context, String appId, String appSecret, PreCodeListener listener) {
        String message = "requestPreAuthCode " + appId + ": China Telecom gateway not available";
        TraceLogger current = logger;
        if (current != null) {
            current.warn(TAG, message, null);
        } else {
            Log.w(TAG, message);
        }
        listener.onResult(null);
    }
}
