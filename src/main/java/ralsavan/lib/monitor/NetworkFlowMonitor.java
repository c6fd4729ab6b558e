/*
 * Watches the traffic total counted by native network flow tracking every five seconds and reports
 * it once the total exceeds the configured threshold. dump passes the native flow dump to the
 * config's DirectFlowHelper and switches native counting off. start also schedules a DNS refresh
 * every minute on executor, which must be assigned before start or start throws
 * NullPointerException.
 */
package ralsavan.lib.monitor;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import diagnostics.LeakLog;
import download.directflow.DirectFlowHelper;
import monitor.MonitorConfig;
import ralsavan.lib.common.NativeLibrary;

public final class NetworkFlowMonitor implements Monitor {
    // The one monitor that the APM policy switches on and off ("networkflow_switch").
    public static final class Holder {
        /**
         * Built when Holder is first used, giving one shared instance.
         */
        public static final NetworkFlowMonitor INSTANCE = new NetworkFlowMonitor();
    }

    public boolean enabled = false;
    public int countdown = 0;
    public ScheduledThreadPoolExecutor executor;
    
    @Override
    public final boolean shouldTrigger() {
        if (enabled && countdown <= 0) {
            try {
                long cur = NativeLibrary.NetworkFlow_total();
                MonitorConfig config = MonitorConfig.Holder.INSTANCE;
                final long threshold = config.getMaxDuration();
                final String type = config.networkType;
                LeakLog.debug("NetworkFlowMonitor", String.format("current flow: %d bytes, threshold: %d bytes, network type: %s, directflow: %b",
                        cur, threshold, type, Boolean.FALSE));
                // A threshold of zero or less turns the check off. With threshold 50000000, a
                // total of 50000001 bytes fires.
                return threshold > 0 && cur > 0 && cur > threshold;
            } catch (Throwable tr) {
                LeakLog.errorWithException("NetworkFlowMonitor", "get network total failed!", tr);
            }
        }
        return false;
    }

    @Override
    public int getInterval() {
        if (countdown > 0) {
            return -1;
        }
        return 5000;
    }
    
    @Override
    public void dump() {
        if (enabled && countdown == 0) {
            try {
                // Counted first, so after one dump getInterval returns -1 and polling ends, even
                // if the dump throws.
                countdown++;
                final String report = NativeLibrary.NetworkFlow_dump();
                final MonitorConfig config = MonitorConfig.Holder.INSTANCE;
                // report
                final DirectFlowHelper helper;
                // The helper is read while holding the config's lock; a null helper skips the
                // report but still stops counting below.
                synchronized (config) {
                    helper = config.directFlowHelper;
                }
                if (helper != null) {
                    helper.dumpNetworkFlow(report);
                }
                // stop
                NativeLibrary.NetworkFlow_enable(false);
            } catch (Throwable tr) {
                LeakLog.errorWithException("NetworkFlowMonitor", "dump failed", tr);
            }
        }
    }

    @Override
    public void start() {
        if (!enabled) {
            enabled = true;
        }
        // The first DNS refresh runs immediately, then every 60000 ms.
        executor.scheduleAtFixedRate(new NetworkDnsUpdater(), 0, 60000, TimeUnit.MILLISECONDS);
        LeakLog.info("NetworkFlowMonitor", enabled ? "started" : "disabled");
    }
}
