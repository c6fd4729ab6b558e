/*
 * A timer task that refreshes the monitor's network type and calls onNetChanged whenever the
 * refresh succeeds, even if the type did not change.
 */
package com.iqiyi.fastdns.common;

import android.util.Log;

import java.util.TimerTask;

public final class NetMonitorTask extends TimerTask {
    public final NetMonitor monitor;

    public NetMonitorTask(NetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        Log.i("NetMonitor", "Timer reached!");

        NetMonitor monitor = this.monitor;
        if (monitor.lookupThread != null) {
            if (monitor.updateNetType(monitor.connectivityManager)) {
                monitor.lookupThread.onNetChanged();
            }
        }
    }
}
