/*
 * Checks native heap size every five seconds and takes a single native memory report once the heap
 * passes 100 MB while system memory use reaches the configured sample percent. The report goes
 * with the memory status to the default trigger listener. The countdown then blocks further dumps
 * and makes getInterval end the rescheduling.
 */
package ralsavan.lib.monitor;

import diagnostics.LeakLog;
import diagnostics.MemoryMonitor;
import monitor.MonitorConfig;
import ralsavan.lib.analysis.AnalysisService;
import ralsavan.lib.common.NativeLibrary;
import ralsavan.lib.listener.MonitorTriggerListener;

public final class NativeOOMMonitor implements Monitor {
    public MemoryMonitor status = new MemoryMonitor();
    public boolean enabled = false;
    public int countdown = 0;
    
    @Override
    public boolean shouldTrigger() {
        final MemoryMonitor status = this.status;
        if (enabled && countdown <= 0) {
            try {
                if (status.refresh()) {
                    final long usage = status.nativeHeapBytes;
                    final long percent = status.systemUsedPercent;
                    final float rate = MonitorConfig.Holder.INSTANCE.getSamplePercent();
                    LeakLog.debug("NativeOOMMonitor", String.format("native: %d MB, threshold: %d MB, total usage rate (%d%% < %d%%)",
                            usage / 1024 / 1024, status.lowMemoryThreshold / 1024 / 1024, percent, (long) (rate * 100)));
                    // 104857600 bytes is 100 MB. With a sample percent of 0.9, use must reach 90%,
                    // so 120 MB of native heap at 92% fires, while 120 MB at 85% does not.
                    return usage > 104857600 && percent >= (long) (rate * 100);
                }
            } catch (Throwable tr) {
                LeakLog.errorWithException("NativeOOMMonitor", "get heap status failed!", tr);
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
            final MonitorTriggerListener.Type trigger = MonitorTriggerListener.Type.DEFAULT;
            final MemoryMonitor status = this.status;
            try {
                // Counted before dumping, so there is one attempt even if the dump throws.
                countdown++;
                final String report = NativeLibrary.NativeMem_dump(3, false);
                final MonitorTriggerListener listener = MonitorConfig.Holder.INSTANCE.getTriggerListener(trigger);
                if (report != null && listener != null) {
                    listener.onTrigger(Type.NATIVE_OOM, report, status);
                }
            } catch (Throwable tr) {
                LeakLog.errorWithException("NativeOOMMonitor", "dump failed", tr);
            }
        }
    }

    @Override
    public void start() {
        if (!enabled) {
            // Not enabled while an analysis runs, and the log line then says disabled.
            if (AnalysisService.isAnalyzing) {
                return;
            }
            enabled = true;
        }
        LeakLog.info("NativeOOMMonitor", enabled ? "started" : "disabled");
    }
}
