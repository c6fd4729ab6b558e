/*
 * Takes a snapshot of system memory from ActivityManager and of this process's native and Java
 * heap use, and stores the figures in public fields. Each refresh overwrites them. When any step
 * throws, refresh logs the error and returns false, and fields set before that point keep their
 * new values.
 */
package diagnostics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import monitor.MonitorConfig;

/**
 * <p>
 * 提供关于系统内存、应用内存统计信息。
 * <p/>
 */
public final class MemoryMonitor {

    public ActivityManager activityManager = null;
    public ActivityManager.MemoryInfo memoryInfo = null;

    public long totalBytes = 0; // 当前手机总内存
    public long availableBytes = 0; // 当前系统可用内存
    public long lowMemoryThreshold = 0; // 系统内存阈值，如果可用内存小于该值，会触发系统进行一次low memory kill
    public long systemUsedPercent = 0; // 系统内存使用比例

    //应用内存占用情况
    public long nativeHeapBytes = 0;
    public long maxHeapBytes = 0;
    public long javaUsedBytes = 0;
    public long javaUsedPercent = 0;

    public boolean refresh() {
        try {
            // The manager and the MemoryInfo object are created on first use and reused on later
            // calls.
            if (activityManager == null) {
                activityManager = (ActivityManager)
                        MonitorConfig.Holder.INSTANCE.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            }
            if (memoryInfo == null) {
                memoryInfo = new ActivityManager.MemoryInfo();
            }
            activityManager.getMemoryInfo(memoryInfo);

            totalBytes = memoryInfo.totalMem;
            availableBytes = memoryInfo.availMem;
            lowMemoryThreshold = memoryInfo.threshold;
            if (totalBytes > 0) {
                // Integer percent; e.g. total 8000 and available 2000 give (8000 - 2000) * 100 /
                // 8000 = 75. When total is 0 the old value is kept.
                systemUsedPercent = (totalBytes - availableBytes) * 100 / totalBytes;
            }

            nativeHeapBytes = Debug.getNativeHeapAllocatedSize();
            maxHeapBytes = Runtime.getRuntime().maxMemory();
            // Java use is the heap currently reserved minus its free part. It is set against
            // maxMemory, the heap's upper limit.
            javaUsedBytes = Runtime.getRuntime().totalMemory()
                    - Runtime.getRuntime().freeMemory();
            if (maxHeapBytes > 0) {
                javaUsedPercent = javaUsedBytes * 100 / maxHeapBytes;
            }
        } catch (Throwable t) {
            LeakLog.errorWithException(null, "memoryinfo: get memory info failed!", t);
            return false;
        }
        return true;
    }
}
