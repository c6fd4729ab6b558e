/*
 * Network status listener that schedules a super-pipe IP refresh on the shared work executor when
 * the network becomes 3G, 4G, 5G or Wi-Fi. Refreshes are throttled through lastRefreshTime to at
 * most one per 3000 ms.
 */
package app.net.executor;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

import app.gartavia.NetworkStatusListener;
import org.velreren.net.NetLog;
import org.velreren.net.thread.ThreadPoolManager;
import org.velreren.net.toolbox.NetworkUtils.NetworkStatus;

public final class NetworkChangeListener implements NetworkStatusListener {
    public AtomicLong lastRefreshTime;

    @Override
    public final void onNetworkStatusChanged(NetworkStatus networkStatus) {
        if (networkStatus == NetworkStatus.MOBILE_4G
                    || networkStatus == NetworkStatus.MOBILE_5G
                    || networkStatus == NetworkStatus.MOBILE_3G
                    || networkStatus == NetworkStatus.WIFI
        ) {
            // elapsedRealtime is monotonic and counts sleep, so changes to the wall clock cannot
            // defeat the throttle.
            long now = SystemClock.elapsedRealtime();
            AtomicLong lastRefreshTime = this.lastRefreshTime;
            // For example, a switch at 10000 ms after one at 8000 ms is 2000 ms apart and is
            // ignored; the stored time only moves forward when a refresh is actually scheduled.
            if (now - lastRefreshTime.get() < 3000) {
                NetLog.e("refresh super pipe ip too frequently, ignore it.");
                return;
            }
            lastRefreshTime.set(now);
            ThreadPoolManager threadPoolManager = ThreadPoolManager.Holder.INSTANCE;
            // Creates the work executor on first need, before submitting the task.
            if (threadPoolManager.workExecutor == null) {
                threadPoolManager.initWorkExecutor(5, 5, 20);
            }
            threadPoolManager.workExecutor.execute(new SuperPipeRefreshTask());
        }
    }
}
