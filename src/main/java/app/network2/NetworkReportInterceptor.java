/*
 * Listener that, after a request attempt, adds at most one sample to NetworkQualityMonitor. A
 * success records bytes, elapsed time and connect time. A failure records zero bytes and 20000,
 * but only when its code lies in [80010101, 80020101). Requests with an empty host, or a host
 * containing the fixed excluded domain, are skipped. The boolean picks the source: when true, the
 * request's and last response's exceptions and requestStats.mode are used; when false, attempt i's
 * own exception and errorCode.
 */
package app.network2;

import android.text.TextUtils;

import app.net.apm.NoOpRequestListener;
import app.net.monitor.NetStats;
import net.milevio.RequestStats;
import network.quality.NetworkQualityMonitor;
import network4.NetworkQualityReceiver;

public final class NetworkReportInterceptor extends NoOpRequestListener {
    @Override
    public final void onFinished(RequestStats requestStats, int i, boolean z) {
        NetworkQualityReceiver.Holder.INSTANCE.getClass();
        if (TextUtils.isEmpty(requestStats.getHost()) || requestStats.getHost().contains("irs01.com")) {
            return;
        }
        NetStats attemptResponseInfo = requestStats.getAttemptResponseInfo(i);
        int i2 = requestStats.mode;
        if (z) {
            if (requestStats.exception == null && requestStats.getLastResponseInfo().exception == null) {
                // Example: headers 200 and body 1800 give 2000 bytes, and body time 50 plus server
                // wait 100 plus connect 30 gives 180. The attempt's connectDuration is cast to
                // int.
                NetworkQualityMonitor.Holder.INSTANCE.doAddUrlRecord(requestStats.getHost(), true, attemptResponseInfo.responseHeadersSize + attemptResponseInfo.responseBodySize, attemptResponseInfo.responseBodyDuration + attemptResponseInfo.serverWaitDuration + requestStats.getConnectDuration(), (int) attemptResponseInfo.connectDuration);
                return;
            } else if (i2 < 80010101 || i2 >= 80020101) {
                return;
            } else {
                // Codes in this range are recorded as failed samples.
                NetworkQualityMonitor.Holder.INSTANCE.doAddUrlRecord(requestStats.getHost(), false, 0L, 0L, 20000);
                return;
            }
        }
        NetStats attemptResponseInfo2 = requestStats.getAttemptResponseInfo(i);
        // In this branch, success depends only on this attempt's exception.
        if (attemptResponseInfo2.exception == null) {
            NetworkQualityMonitor.Holder.INSTANCE.doAddUrlRecord(requestStats.getHost(), true, attemptResponseInfo.responseHeadersSize + attemptResponseInfo.responseBodySize, attemptResponseInfo.responseBodyDuration + attemptResponseInfo.serverWaitDuration + requestStats.getConnectDuration(), (int) attemptResponseInfo.connectDuration);
        } else if (attemptResponseInfo.errorCode >= 80010101 && attemptResponseInfo.errorCode < 80020101) {
            NetworkQualityMonitor.Holder.INSTANCE.doAddUrlRecord(requestStats.getHost(), false, 0L, 0L, 20000);
        }
    }
}
