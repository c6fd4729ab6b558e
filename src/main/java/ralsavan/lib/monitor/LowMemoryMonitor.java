/*
 * Polls Java heap use every five seconds and, when it comes near the configured leak rate, trims
 * memory by posting a TrimMemoryMessageEvent and shrinking the image loader's cache, harder the
 * closer use is to the rate. shouldTrigger decides when to act, with a countdown that spaces out
 * firings. dump picks the trim level from the same reading, and only acts when the config holds a
 * SensitiveUserChecker.
 */
package ralsavan.lib.monitor;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.video.module.message.exbean.message.TrimMemoryMessageEvent;

import com.iqiyi.hcim.utils.encode.SensitiveUserChecker;
import diagnostics.LeakLog;
import diagnostics.MemoryMonitor;
import app.events2.EventBusHelper;
import monitor.MonitorConfig;

public final class LowMemoryMonitor implements Monitor {
    public MemoryMonitor status = new MemoryMonitor();
    public boolean enabled = false;
    /**
     * Qualifying polls still to skip; set to 4 after each firing.
     */
    public int countdown = 0;
    
    @Override
    public boolean shouldTrigger() {
        final MemoryMonitor status = this.status;
        if (enabled) {
            try {
                if (status.refresh()) {
                    long availPercent = status.javaUsedPercent + 10;
                    long leakPercent = (long) (MonitorConfig.Holder.INSTANCE.getLeakRateValue() * 100);
                    // Fires when use is within 10 points of the leak rate, and the countdown only
                    // moves on such polls; after a firing it skips four of them and fires on the
                    // fifth. Example: rate 0.85 gives 85, and 76% used gives 86, which qualifies.
                    if (availPercent >= leakPercent && this.countdown-- <= 0) {
                        this.countdown = 4;
                        return true;
                    }
                }
            } catch (Throwable tr) {
                LeakLog.errorWithException("LowMemoryMonitor", "get heap status failed!", tr);
            }
        }
        return false;
    }

    @Override
    public int getInterval() {
        // Always positive, so the scheduler keeps reposting this monitor.
        return 5000;
    }
    
    @Override
    public void dump() {
        if (enabled) {
            try {
                MonitorConfig config = MonitorConfig.Holder.INSTANCE;
                final SensitiveUserChecker checker;
                synchronized (config) {
                    checker = config.hcimEncoder;
                }
                if (checker != null) {
                    final int level;
                    // No refresh here: dump reuses the reading that shouldTrigger just took in the
                    // same task run.
                    final long availPercent = status.javaUsedPercent;
                    final long leakPercent = (long) (config.getLeakRateValue() * 100);
                    // Level falls with the distance below the rate: at or above gives 80, within 5
                    // points gives 60, within 10 points gives 40. With rate 85, 81% gives 60 and
                    // 78% gives 40.
                    if (availPercent >= leakPercent) {
                        level = 80;
                    } else if (availPercent + 5 >= leakPercent) {
                        level = 60;
                    } else if (availPercent + 10 >= leakPercent) {
                        level = 40;
                    } else {
                        level = 0;
                    }
                    if (level > 0) {
                        EventBusHelper.getInstance().post2(new TrimMemoryMessageEvent());
                        // Levels 80 and 60 trim the image cache with argument 1, level 40 with
                        // argument 0.
                        if (level >= 60) {
                            ImageLoader.trimMemoryCache(1);
                        } else {
                            ImageLoader.trimMemoryCache(0);
                        }
                    }
                }
            } catch (Throwable tr) {
                LeakLog.errorWithException("LowMemoryMonitor", "dump failed", tr);
            }
        }
    }

    @Override
    public void start() {
        if (!enabled) {
            enabled = true;
            LeakLog.info("LowMemoryMonitor", "start");
        }
    }
}
