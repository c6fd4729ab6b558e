/*
 * Watches Java heap use every five seconds and, once it passes 50 MB and the configured leak rate,
 * writes a single hprof heap dump plus a JSON file of the memory readings beside it. On start it
 * first clears outdated files. If a file listed by DumpingFileFilter is found, start renames it
 * and hands it to AnalysisService instead of enabling monitoring. saveMemoryInfo and
 * loadMemoryInfo map MemoryMonitor fields to and from MemoryInfoRecord with Gson, so the two
 * mappings must stay in step.
 */
package ralsavan.lib.monitor;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import diagnostics.IoUtils2;
import diagnostics.LeakLog;
import diagnostics.MemoryMonitor;
import app.heapdump.DumpingFileFilter;
import app.heapdump.HeapFileManager;
import hprof.BizHandlerFactory;
import monitor.MonitorConfig;
import ralsavan.lib.analysis.AnalysisService;
import ralsavan.lib.common.NativeLibrary;

public final class RuntimeOOMMonitor implements Monitor {
    public MemoryMonitor status = new MemoryMonitor();
    public boolean enabled = false;
    public int countdown = 0;
    /**
     * Set by start; dumpHeap passes the milliseconds elapsed since this to
     * HeapFileManager.createDumpFile.
     */
    public long startNanos;
    public BizHandlerFactory dumper;
    
    @Override
    public boolean shouldTrigger() {
        final MemoryMonitor status = this.status;
        if (enabled && countdown <= 0) {
            try {
                if (status.refresh()) {
                    final long percent = status.javaUsedPercent;
                    final long usage = status.javaUsedBytes;
                    final float rate = MonitorConfig.Holder.INSTANCE.getLeakRate();
                    LeakLog.debug("RuntimeOOMMonitor", String.format("runtime: %d MB, total usage rate (%d%% < %d%%)",
                            usage / 1024 / 1024, percent, (long) (rate * 100)));
                    // 50L * 1024 * 1024 is 52428800 bytes. With leak rate 0.8, use must be 80% or
                    // more, so 64 MB at 83% fires, while 40 MB at 95% does not.
                    return usage > 50L * 1024 * 1024 && percent >= (long) (rate * 100);
                }
            } catch (Throwable tr) {
                LeakLog.errorWithException("RuntimeOOMMonitor", "get heap status failed!", tr);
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
                // Counted before dumping, so the heap is dumped at most once even when dumpHeap
                // fails, and getInterval then stops the polling.
                countdown++;
                dumpHeap();
            } catch (Throwable tr) {
                LeakLog.errorWithException("RuntimeOOMMonitor", "dump failed", tr);
            }
        }
    }
    
    /**
     * Catches and logs every failure itself, so the catch in dump never sees one from here.
     */
    public final void dumpHeap() {
        try {
            // Nanoseconds to milliseconds: 90 seconds after start gives 90000000000 ns, which
            // becomes 90000.
            final long dumpNanos = System.nanoTime() - startNanos;
            final Long dumpTime = dumpNanos / 1000000;
            // 1. heap
            File heapFile = HeapFileManager.createDumpFile(dumpTime);
            if (heapFile == null) {
                LeakLog.error("RuntimeOOMMonitor", "cannot new heap file for dump!");
                return;
            }
            // createNewFile returns false when the file already exists, so a name that is already
            // taken aborts the dump.
            if (!heapFile.createNewFile()) {
                LeakLog.error("RuntimeOOMMonitor", "cannot create heap file for dump!");
                return;
            }
            final long freeSpace = heapFile.getFreeSpace();
            final MemoryMonitor status = this.status;
            final long runtimeHeapTotalSize = status.maxHeapBytes;
            // Dumps only when the disk has more than twice the maximum heap size free; a 512 MB
            // maximum heap needs over 1 GB. Otherwise the empty file created above stays and step
            // 2 still writes the memory info beside it.
            if (freeSpace > runtimeHeapTotalSize * 2) {
                final long percent = status.javaUsedPercent;
                final long usage = status.javaUsedBytes;
                final MonitorConfig config = MonitorConfig.Holder.INSTANCE;
                final Long rate = (long) (config.getLeakRate() * 100);
                LeakLog.info("RuntimeOOMMonitor", String.format("runtime: %d MB, total usage rate (%d%% >= %d%%), freeSpace: %d, runtimeHeapTotalSize: %d",
                        usage / 1024 / 1024, percent, rate, freeSpace, runtimeHeapTotalSize));
                LeakLog.info("RuntimeOOMMonitor", "dump heap file " + heapFile.getAbsolutePath());
                final String heapPath = heapFile.getAbsolutePath();
                boolean ok = false;
                try {
                    synchronized (config) {
                    }
                    ok = NativeLibrary.RuntimeMem_dumpHprofData(heapPath, true, false);
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
                // A failed or throwing dump deletes the file, which also skips step 2.
                if (!ok && heapFile.exists()) {
                    LeakLog.error("RuntimeOOMMonitor", "dump heap file failed, " + heapFile.getAbsolutePath());
                    heapFile.delete();
                }
            }
            // 2. memory info next to the heap file
            if (heapFile.exists()) {
                File pssFile = HeapFileManager.getMeminfoFile(heapFile);
                LeakLog.info("RuntimeOOMMonitor", "save memory info file " + pssFile.getAbsolutePath());
                boolean ok2 = saveMemoryInfo(pssFile);
                // A failed write deletes any partly written info file and leaves the heap file in
                // place.
                if (!ok2 && pssFile.exists()) {
                    LeakLog.error("RuntimeOOMMonitor", "save memory info file failed, " + pssFile.getAbsolutePath());
                    pssFile.delete();
                }
            }
        } catch (Throwable tr) {
            LeakLog.errorWithException("RuntimeOOMMonitor", "cannot dump heap!", tr);
        }
    }
    
    /**
     * JSON shape of the memory info file. Its field names differ from the MemoryMonitor fields
     * they hold, as the two mappings below show; for example, maxHeap stores totalBytes and
     * usageRate stores javaUsedPercent.
     */
    public final class MemoryInfoRecord {
        public Long maxHeap;
        public Long totalHeap;
        public Long usedHeap;
        public Long nativeHeap;
        public Long dumpThreshold;
        public Long runtimeSize;
        public Long usageRate;
    }
    
    /**
     * Reads a file written by saveMemoryInfo into a new MemoryMonitor. Returns null when the file
     * cannot be opened or read, or when it holds JSON null. Malformed JSON throws Gson's unchecked
     * exception instead of returning null.
     */
    public static MemoryMonitor loadMemoryInfo(File file) {
        MemoryMonitor status = null;
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            Gson gson = new Gson();
            MemoryInfoRecord record = gson.fromJson(br, MemoryInfoRecord.class);
            if (record != null) {
                status = new MemoryMonitor();
                status.totalBytes = record.maxHeap;
                status.availableBytes = record.totalHeap;
                status.systemUsedPercent = record.usedHeap;
                status.nativeHeapBytes = record.nativeHeap;
                status.maxHeapBytes = record.dumpThreshold;
                status.javaUsedBytes = record.runtimeSize;
                status.javaUsedPercent = record.usageRate;
            }
        } catch (IOException e) {
            LeakLog.errorWithException("RuntimeOOMMonitor", "load memory info file failed!", e);
        }
        return status;
    }
    
    /**
     * Writes the current readings as one JSON object, encoded with the platform default charset.
     * Returns whether the write finished, and closes the stream in every case.
     */
    public final boolean saveMemoryInfo(File pssFile) {
        FileOutputStream out = null;
        try {
            MemoryMonitor status = this.status;
            Gson gson = new Gson();
            MemoryInfoRecord record = new MemoryInfoRecord();
            record.maxHeap = status.totalBytes;
            record.totalHeap = status.availableBytes;
            record.usedHeap = status.systemUsedPercent;
            record.nativeHeap = status.nativeHeapBytes;
            record.dumpThreshold = status.maxHeapBytes;
            record.runtimeSize = status.javaUsedBytes;
            record.usageRate = status.javaUsedPercent;
            String json = gson.toJson(record);
            out = new FileOutputStream(pssFile);
            LeakLog.debug("RuntimeOOMMonitor", "saveMemoryInfoFile: " + pssFile.getPath());
            out.write(json.getBytes());
            return true;
        } catch (IOException ee) {
            LeakLog.errorWithException("RuntimeOOMMonitor", "save memory info file failed!", ee);
            return false;
        } finally {
            IoUtils2.closeQuietly(out);
        }
    }
    
    /**
     * Renames the first pending dump from _dumping to _analyzing and hands it to AnalysisService,
     * with the report path set to that name plus .report. Returns true only when the analysis was
     * started.
     */
    public final boolean analyzePendingDump() {
        File analysis = null;
        File analyzed = null;
        try {
            MonitorConfig config = MonitorConfig.Holder.INSTANCE;
            // Any URL containing a colon returns false here, so start goes on to its own checks; a
            // URL containing :memory never gets here, because start returns before calling this.
            if (config.getUrl().contains(":")) {
                return false;
            }
            File heapDir = HeapFileManager.getHeapDir();
            File[] dumpingFiles = heapDir == null ? null : heapDir.listFiles(new DumpingFileFilter());
            if (dumpingFiles == null || dumpingFiles.length == 0) {
                return false;
            }
            // Only the first listed file is taken, and listFiles gives no set order, so with
            // several pending dumps any one of them may be picked.
            File heapFile = dumpingFiles[0];
            File renamed = new File(heapFile.getPath().replace("_dumping.hprof", "_analyzing.hprof"));
            // A failed rename creates nothing, so false is returned without cleanup.
            if (!heapFile.renameTo(renamed)) {
                return false;
            }
            analysis = renamed;
            analyzed = new File(analysis.getAbsolutePath() + ".report");
            AnalysisService.startAnalysis(config.getContext(), this, analysis, analyzed);
            return true;
        } catch (Throwable tr) {
            // fall through and remove the files left behind
        }
        // Reached only after a throw: deletes the renamed dump and any report, so a failed
        // hand-off leaves none of its files behind.
        if (analysis != null) {
            analysis.delete();
        }
        if (analyzed != null) {
            analyzed.delete();
        }
        return false;
    }

    @Override
    public void start() {
        if (!enabled) {
            try {
                // Runs on every start attempt while disabled, before any of the checks below.
                HeapFileManager.clearOutdatedFiles();
                MonitorConfig config = MonitorConfig.Holder.INSTANCE;
                if (config.getUrl().contains(":memory")) {
                    return;
                }
                // Once a pending dump goes to analysis, monitoring stays off for this start.
                if (analyzePendingDump()) {
                    LeakLog.info("RuntimeOOMMonitor", "start analysis service");
                    return;
                }
                // Without the enter flag, monitoring stays disabled and the log line below says
                // so.
                if (!config.checkEnterFlag()) {
                    return;
                }
                dumper = new BizHandlerFactory();
                startNanos = System.nanoTime();
                enabled = true;
            } catch (Throwable tr) {
                LeakLog.errorWithException("RuntimeOOMMonitor", "start failed!", tr);
            }
        }
        LeakLog.info("RuntimeOOMMonitor", enabled ? "started" : "disabled");
    }
}
