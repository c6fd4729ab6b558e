/*
 * Receives memory-monitor triggers and turns them into queued reports. For native leaks, native fd
 * leaks, runtime OOM, native OOM and native ASan, it logs the message under a banner and enqueues
 * a LeakReport with the type, message text and data on TaskQueue. Other types are not queued.
 * Every call ends by logging a memory usage summary from data.
 */
package apm.monitor;


import ralsavan.lib.listener.MonitorTriggerListener;
import ralsavan.lib.monitor.Monitor;

import app.apm.ApmConfig;
import app.task2.TaskQueue;
import diagnostics.MemoryMonitor;
import app.common.Logger2;

public final class LeakTriggerListener implements MonitorTriggerListener {

    /**
     * message must be non-null for the five reported types, and data for every call, since both
     * are dereferenced.
     */
    @Override
    public final void onTrigger(Monitor.Type type, String message, MemoryMonitor data) {
        boolean started = ApmConfig.started;
        synchronized (ApmConfig.class) {
        }
        switch (type) {
            case NATIVE_MEMLEAKS: {
                Logger2.debug("ralsaVanMonitor", "======================================= dump native (leaks) =======================================");
                Logger2.debug("ralsaVanMonitor", "" + message.toString());
                TaskQueue.enqueue(new LeakReport(type, message.toString(), data));
                break;
            }

            case NATIVE_FDLEAKS: {
                Logger2.debug("ralsaVanMonitor", "======================================= dump native fd (leaks) =======================================");
                Logger2.debug("ralsaVanMonitor", "" + message.toString());
                TaskQueue.enqueue(new LeakReport(type, message.toString(), data));
                break;
            }

            case RUNTIME_OOM: {
                Logger2.debug("ralsaVanMonitor", "======================================= dump runtime (oom) =======================================");
                Logger2.debug("ralsaVanMonitor", "" + message.toString());
                TaskQueue.enqueue(new LeakReport(type, message.toString(), data));
                break;
            }

            case NATIVE_OOM: {
                Logger2.debug("ralsaVanMonitor", "======================================= dump native (oom) =======================================");
                Logger2.debug("ralsaVanMonitor", "" + message.toString());
                TaskQueue.enqueue(new LeakReport(type, message.toString(), data));
                break;
            }

            case NATIVE_MEMASAN: {
                Logger2.debug("ralsaVanMonitor", "======================================= dump native (asan) =======================================");
                Logger2.debug("ralsaVanMonitor", "" + message.toString());
                TaskQueue.enqueue(new LeakReport(type, message.toString(), data));
                break;
            }
            // Unlisted types skip the log and queue but still reach the summary below.
            default:
                break;
        }

        // Megabytes come from integer division: 52,428,800 native heap bytes print as 50 MB, and
        // 1,048,575 bytes as 0 MB.
        String info = String.format("totalUsageRate: %d%%, runtimeHeapUsageRate: %d%%, nativeHeapAllocatedSize: %d MB",
            data.systemUsedPercent, data.javaUsedPercent, data.nativeHeapBytes / (1024 * 1024));
        Logger2.debug("ralsaVanMonitor", info);
    }

}
