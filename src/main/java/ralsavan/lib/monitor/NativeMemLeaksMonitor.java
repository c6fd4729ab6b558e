/*
 * Takes one native memory leak report: after a random wait of 10 to 70 minutes, dump asks the
 * native tracker for a leak dump and passes it, with a fresh memory status, to the default trigger
 * listener. After that one dump the countdown stays above zero, so getInterval returns -1 and the
 * scheduler stops polling.
 */
package ralsavan.lib.monitor;

import java.util.Random;

import diagnostics.LeakLog;
import diagnostics.MemoryMonitor;
import monitor.MonitorConfig;
import ralsavan.lib.analysis.AnalysisService;
import ralsavan.lib.common.NativeLibrary;
import ralsavan.lib.listener.MonitorTriggerListener;

public final class NativeMemLeaksMonitor implements Monitor {
    public Random random = new Random();
    public MemoryMonitor status = new MemoryMonitor();
    public boolean enabled = false;
    public int countdown = 0;
    
    @Override
    public boolean shouldTrigger() {
        return enabled && countdown <= 0;
    }

    @Override
    public int getInterval() {
        if (countdown > 0) {
            return -1;
        }
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        synchronized (config) {
        }
        // 600000 ms plus up to 3599999 ms, so the wait is between 10 minutes and just under 70.
        return 600000 + random.nextInt(3600000);
    }

    @Override
    public void dump() {
        if (enabled && countdown == 0) {
            final MonitorTriggerListener.Type trigger = MonitorTriggerListener.Type.DEFAULT;
            final MemoryMonitor status = this.status;
            try {
                // Raised before the dump, so a dump that throws still counts and is not retried.
                countdown++;
                status.refresh();
                final String report = NativeLibrary.NativeMem_dump(100, true);
                final MonitorTriggerListener listener = MonitorConfig.Holder.INSTANCE.getTriggerListener(trigger);
                if (report != null && listener != null) {
                    listener.onTrigger(Type.NATIVE_MEMLEAKS, report, status);
                }
            } catch (Throwable tr) {
                LeakLog.errorWithException("NativeMemLeaksMonitor", "dump failed", tr);
            }
        }
    }

    @Override
    public void start() {
        if (!enabled) {
            // Stays disabled while an analysis runs; the log line below then reports disabled, and
            // a later start may still enable it.
            if (AnalysisService.isAnalyzing) {
                return;
            }
            enabled = true;
        }
        LeakLog.info("NativeMemLeaksMonitor", enabled ? "started" : "disabled");
    }
}
