package zennerex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import apm.monitor.LeakTriggerListener;
import diagnostics.LeakLog;
import diagnostics.MonitorStats;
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

/**
 * Static entry points that configure and start the leak monitors. Every setting goes through the
 * one MonitorConfig instance, mostly under its lock.
 */
public final class ZenneRexController {

    /**
     * The raw type is stored even when it is not a number. The native side receives it only if it
     * parses as an int and the native library is loaded.
     */
    public static void setNetworkType(String type) {
        MonitorConfig.Holder.INSTANCE.networkType = type;
        try {
            int parseInt = Integer.parseInt(type);
            if (NativeLibrary.loaded) {
                try {
                    NativeLibrary.NetworkFlow_setNetworkType(parseInt);
                } catch (Throwable e) {
                    LeakLog.logThrowable("NativeLibrary", "set network type failed", e);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setReporter(DirectFlowHelper reporter) {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        // Written under the config lock, the same lock startMonitors holds while starting.
        synchronized (config) {
            config.reporter = reporter;
        }
    }

    public static void registerListener(MonitorTriggerListener.Type type, LeakTriggerListener listener) {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        synchronized (config) {
            // The map is created lazily. Registering again for the same type replaces the earlier
            // listener.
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
            // Cleared to empty text, not null.
            config.url = "";
        }
    }

    public static void startMonitors() {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        Integer sampleBase = 100;
        Integer zero = 0;
        synchronized (config) {
            // Runs at most once. started is set only at the end of a successful start, so a failed
            // native start leaves later calls free to retry.
            if (!config.started) {
                LeakLog.info("ralsaVanInternal",
                        String.format("RuntimeOOMMonitor: switch: %b, samplerate: %d/%d, threshold: %f",
                        Boolean.valueOf(config.runtimeOomSwitch()), Integer.valueOf(config.runtimeOomSampleRate()),
                        Integer.valueOf(config.runtimeOomSampleBase()),
                        Float.valueOf(config.runtimeOomThreshold())));
                LeakLog.info("ralsaVanInternal",
                        String.format("NativeOOMMonitor: switch: %b, enabled: %b, samplerate: %d/%d, threshold: %f",
                        Boolean.valueOf(config.nativeOomSwitch()), Boolean.valueOf(config.isNativeOomEnabled()),
                        Integer.valueOf(config.nativeOomSampleRate()),
                        Integer.valueOf(config.nativeOomSampleBase()), Float.valueOf(config.nativeOomThreshold())));
                LeakLog.info("ralsaVanInternal",
                        String.format("NativeMemLeaksMonitor: switch: %b, enabled: %b, samplerate: %d/%d",
                        Boolean.valueOf(config.nativeMemLeaksSwitch()), Boolean.valueOf(config.isNativeMemLeaksEnabled()),
                        Integer.valueOf(config.nativeMemLeaksSampleRate()),
                        Integer.valueOf(config.nativeMemLeaksSampleBase())));
                config.nativeFdLeaksSwitch();
                // The fd-leak and ASan log lines print fixed values, not the getter results read
                // around them: switch false, rate 0/100, fd threshold 1000.
                Boolean disabled = Boolean.FALSE;
                Boolean fdLeaksEnabled = config.isNativeFdLeaksEnabled();
                config.nativeFdLeaksSampleRate();
                config.nativeFdLeaksSampleBase();
                config.nativeFdLeaksThreshold();
                LeakLog.info("ralsaVanInternal",
                        String.format("NativeFdLeaksMonitor: switch: %b, enabled: %b, samplerate: %d/%d, threshold: %d",
                        disabled, fdLeaksEnabled, zero, sampleBase, Integer.valueOf(1000)));
                config.nativeMemAsanSwitch();
                config.nativeMemAsanSampleRate();
                config.nativeMemAsanSampleBase();
                config.nativeMemAsanAllocSampleRate();
                config.nativeMemAsanAllocSampleBase();
                LeakLog.info("ralsaVanInternal",
                        String.format("NativeMemAsanMonitor: switch: %b, samplerate: %d/%d, allocate samplerate: %d/%d",
                        disabled, zero, sampleBase, zero, sampleBase));
                LeakLog.info("ralsaVanInternal",
                        String.format("NetworkFlowMonitor: switch: %b, enabled: %b, samplerate: %d/%d, threshold: %d bytes",
                        Boolean.valueOf(config.networkFlowSwitch()), Boolean.valueOf(config.isNetworkFlowEnabled()),
                        Integer.valueOf(config.networkFlowSampleRate()),
                        Integer.valueOf(config.networkFlowSampleBase()), Long.valueOf(config.networkFlowThreshold())));
                // The native library must start before any monitor is built. On failure nothing is
                // scheduled and started stays false.
                if (!NativeLibrary.start()) {
                    LeakLog.error("ralsaVanInternal", "start native library failed!");
                    return;
                }
                // The scheduler is created once and reused by later calls.
                if (config.scheduler == null) {
                    MonitorScheduler scheduler = new MonitorScheduler();
                    scheduler.started = false;
                    scheduler.monitors = new ArrayList<>();
                    config.scheduler = scheduler;
                }
                // Each monitor is added only when its switch is on, and its enabled flag too where
                // it has one. The low-memory monitor depends on its enabled flag alone.
                if (config.runtimeOomSwitch()) {
                    MonitorScheduler scheduler = config.scheduler;
                    RuntimeOOMMonitor monitor = new RuntimeOOMMonitor();
                    monitor.started = false;
                    monitor.triggerCount = 0;
                    monitor.stats = new MonitorStats();
                    monitor.lastReport = null;
                    monitor.lastCheckTime = 0L;
                    new Random();
                    scheduler.monitors.add(monitor);
                }
                if (config.nativeMemLeaksSwitch() && config.isNativeMemLeaksEnabled()) {
                    MonitorScheduler scheduler = config.scheduler;
                    NativeMemLeaksMonitor monitor = new NativeMemLeaksMonitor();
                    monitor.started = false;
                    monitor.triggerCount = 0;
                    monitor.stats = new MonitorStats();
                    monitor.random = new Random();
                    scheduler.monitors.add(monitor);
                }
                config.nativeMemAsanSwitch();
                if (config.nativeOomSwitch() && config.isNativeOomEnabled()) {
                    MonitorScheduler scheduler = config.scheduler;
                    NativeOOMMonitor monitor = new NativeOOMMonitor();
                    monitor.started = false;
                    monitor.triggerCount = 0;
                    monitor.stats = new MonitorStats();
                    scheduler.monitors.add(monitor);
                }
                config.nativeFdLeaksSwitch();
                if (config.isLowMemoryEnabled()) {
                    MonitorScheduler scheduler = config.scheduler;
                    LowMemoryMonitor monitor = new LowMemoryMonitor();
                    monitor.started = false;
                    monitor.triggerCount = 0;
                    monitor.stats = new MonitorStats();
                    scheduler.monitors.add(monitor);
                }
                if (config.networkFlowSwitch() && config.isNetworkFlowEnabled()) {
                    MonitorScheduler scheduler = config.scheduler;
                    NetworkFlowMonitor monitor = NetworkFlowMonitor.Holder.INSTANCE;
                    monitor.started = false;
                    monitor.triggerCount = 0;
                    // The network flow monitor gets its own single-thread executor.
                    monitor.executor = new ScheduledThreadPoolExecutor(1);
                    scheduler.monitors.add(monitor);
                }
                // started is set after the scheduler starts, so an exception from start() leaves
                // the flag false.
                config.scheduler.start();
                config.started = true;
                LeakLog.info("ralsaVanInternal", "start ok");
            }
            return;
        }
    }

    /**
     * Nothing is held after return, so a writer may take the lock again immediately afterwards.
     */
    public static void syncLock() {
        // only waits until no other thread holds the configuration lock
        synchronized (MonitorConfig.Holder.INSTANCE) {
        }
    }
}
