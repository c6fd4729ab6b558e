/*
 * Static entry points that configure and start memory and network monitoring through the shared
 * MonitorConfig singleton. Most setters write one field while holding the config's lock.
 * startMonitors holds the same lock while it logs each monitor's settings, starts the native
 * library, and registers the monitors whose flags are on with a MonitorScheduler before starting
 * it. A started flag makes startMonitors do its work at most once after a successful start.
 * syncLock lets a caller wait for any thread that is currently inside one of these locked blocks.
 */
package zennerex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import apm.monitor.LeakTriggerListener;
import diagnostics.LeakLog;
import diagnostics.MemoryMonitor;
import download.directflow.DirectFlowHelper;
import monitor.MonitorConfig;
import ralsavan.lib.common.NativeLibrary;
import ralsavan.lib.listener.MonitorTriggerListener;
import ralsavan.lib.monitor.LowMemoryMonitor;
import ralsavan.lib.monitor.MonitorScheduler;
import ralsavan.lib.monitor.NativeMemLeaksMonitor;
import ralsavan.lib.monitor.NativeOOMMonitor;
import ralsavan.lib.monitor.NetworkFlowMonitor;
import ralsavan.lib.monitor.RuntimeOOMMonitor;

public final class ZenneRexController {

    public static void setNetworkType(String type) {
        MonitorConfig.Holder.INSTANCE.networkType = type;
        // The raw string is stored first, so a non-numeric type is still kept: "4" is also passed
        // to the native library as 4, while "wifi" throws NumberFormatException, which the outer
        // catch prints.
        try {
            int parseInt = Integer.parseInt(type);
            // The native call is made only once the library reports it is loaded, and its own
            // failures are logged rather than printed.
            if (NativeLibrary.loaded) {
                try {
                    NativeLibrary.NetworkFlow_setNetworkType(parseInt);
                } catch (Throwable e) {
                    LeakLog.errorWithException("NativeLibrary", "set network type failed", e);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setReporter(DirectFlowHelper reporter) {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        // Written under the config lock so it cannot interleave with startMonitors or the other
        // locked setters.
        synchronized (config) {
            config.directFlowHelper = reporter;
        }
    }

    public static void registerListener(MonitorTriggerListener.Type type, LeakTriggerListener listener) {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        synchronized (config) {
            // The listener map is created on the first registration; registering the same type
            // again replaces the earlier listener.
            if (config.triggerListeners == null) {
                config.triggerListeners = new HashMap<>();
            }
            config.triggerListeners.put(type, listener);
        }
    }

    public static void setNetworkTypeTag(String tag) {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        synchronized (config) {
            config.appVersion = tag;
        }
    }

    public static void clearSceneName() {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        synchronized (config) {
            config.url = "";
        }
    }

    public static void startMonitors() {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        Integer sampleBase = 100;
        Integer zero = 0;
        synchronized (config) {
            // Guards the whole start sequence; once started is true, later calls only take and
            // release the lock.
            if (!config.started) {
                LeakLog.info("ralsaVanInternal",
                        String.format("RuntimeOOMMonitor: switch: %b, samplerate: %d/%d, threshold: %f",
                        Boolean.valueOf(config.isRecordFlag()), Integer.valueOf(config.getRecordCount()),
                        Integer.valueOf(config.getMapCount()),
                        Float.valueOf(config.getLeakRate())));
                LeakLog.info("ralsaVanInternal",
                        String.format("NativeOOMMonitor: switch: %b, enabled: %b, samplerate: %d/%d, threshold: %f",
                        Boolean.valueOf(config.isLaunchFlag()), Boolean.valueOf(config.checkRecordFlag()),
                        Integer.valueOf(config.getRecordRate()),
                        Integer.valueOf(config.getRecordBase()), Float.valueOf(config.getSamplePercent())));
                LeakLog.info("ralsaVanInternal",
                        String.format("NativeMemLeaksMonitor: switch: %b, enabled: %b, samplerate: %d/%d",
                        Boolean.valueOf(config.isForeground()), Boolean.valueOf(config.checkSampleFlag()),
                        Integer.valueOf(config.getSampleRate()),
                        Integer.valueOf(config.getRateBase())));
                config.isDisabled();
                // The fd-leak and ASan lines log a fixed disabled switch and constant rates of
                // 0/100 rather than values from the config.
                Boolean disabled = Boolean.FALSE;
                Boolean fdLeaksEnabled = config.checkLaunchFlag();
                LeakLog.info("ralsaVanInternal",
                        String.format("NativeFdLeaksMonitor: switch: %b, enabled: %b, samplerate: %d/%d, threshold: %d",
                        disabled, fdLeaksEnabled, zero, sampleBase, Integer.valueOf(1000)));
                config.isDisabled();
                LeakLog.info("ralsaVanInternal",
                        String.format("NativeMemAsanMonitor: switch: %b, samplerate: %d/%d, allocate samplerate: %d/%d",
                        disabled, zero, sampleBase, zero, sampleBase));
                LeakLog.info("ralsaVanInternal",
                        String.format("NetworkFlowMonitor: switch: %b, enabled: %b, samplerate: %d/%d, threshold: %d bytes",
                        Boolean.valueOf(config.isEnterFlag()), Boolean.valueOf(config.checkLeakFlag()),
                        Integer.valueOf(config.getLeakCount()),
                        Integer.valueOf(config.getLeakBase()), Long.valueOf(config.getMaxDuration())));
                // If the native start fails, the method returns before started is set, so a later
                // call retries the whole sequence, logging included.
                if (!NativeLibrary.start()) {
                    LeakLog.error("ralsaVanInternal", "start native library failed!");
                    return;
                }
                // The scheduler is created once and kept in the config; it begins empty and not
                // started.
                if (config.triggerMonitor == null) {
                    MonitorScheduler scheduler = new MonitorScheduler();
                    scheduler.started = false;
                    scheduler.monitors = new ArrayList<>();
                    config.triggerMonitor = scheduler;
                }
                // Each monitor below is added only when its flags hold, and it starts disabled
                // with a zero countdown; for example, the native leak monitor needs both
                // isForeground and checkSampleFlag.
                if (config.isRecordFlag()) {
                    MonitorScheduler scheduler = config.triggerMonitor;
                    RuntimeOOMMonitor monitor = new RuntimeOOMMonitor();
                    monitor.enabled = false;
                    monitor.countdown = 0;
                    monitor.status = new MemoryMonitor();
                    monitor.dumper = null;
                    monitor.startNanos = 0L;
                    new Random();
                    scheduler.monitors.add(monitor);
                }
                if (config.isForeground() && config.checkSampleFlag()) {
                    MonitorScheduler scheduler = config.triggerMonitor;
                    NativeMemLeaksMonitor monitor = new NativeMemLeaksMonitor();
                    monitor.enabled = false;
                    monitor.countdown = 0;
                    monitor.status = new MemoryMonitor();
                    monitor.random = new Random();
                    scheduler.monitors.add(monitor);
                }
                config.isDisabled();
                // The native OOM monitor needs both isLaunchFlag and checkRecordFlag, the same
                // switch and enabled values logged for it above.
                if (config.isLaunchFlag() && config.checkRecordFlag()) {
                    MonitorScheduler scheduler = config.triggerMonitor;
                    NativeOOMMonitor monitor = new NativeOOMMonitor();
                    monitor.enabled = false;
                    monitor.countdown = 0;
                    monitor.status = new MemoryMonitor();
                    scheduler.monitors.add(monitor);
                }
                config.isDisabled();
                // The low-memory monitor depends on isLeakEnabled alone.
                if (config.isLeakEnabled()) {
                    MonitorScheduler scheduler = config.triggerMonitor;
                    LowMemoryMonitor monitor = new LowMemoryMonitor();
                    monitor.enabled = false;
                    monitor.countdown = 0;
                    monitor.status = new MemoryMonitor();
                    scheduler.monitors.add(monitor);
                }
                if (config.isEnterFlag() && config.checkLeakFlag()) {
                    MonitorScheduler scheduler = config.triggerMonitor;
                    // The network monitor is the shared holder instance rather than a new object,
                    // and it gets a fresh single-thread scheduled executor.
                    NetworkFlowMonitor monitor = NetworkFlowMonitor.Holder.INSTANCE;
                    monitor.enabled = false;
                    monitor.countdown = 0;
                    monitor.executor = new ScheduledThreadPoolExecutor(1);
                    scheduler.monitors.add(monitor);
                }
                // started is set only after the scheduler's start returns, while the lock is still
                // held.
                config.triggerMonitor.start();
                config.started = true;
                LeakLog.info("ralsaVanInternal", "start ok");
            }
            return;
        }
    }

    /**
     * Lets a caller wait out a startMonitors call or locked setter that is in progress, since all
     * of them lock the same config object.
     */
    public static void syncLock() {
        // only waits until no other thread holds the configuration lock
        synchronized (MonitorConfig.Holder.INSTANCE) {
        }
    }
}
