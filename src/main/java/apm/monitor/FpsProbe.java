/*
 * Detects bursts of slow main-thread messages and measures the frame rate while they last. As a
 * looper Printer it gets two println calls per message, so armed alternates between start and end.
 * Three close slow messages start FpsMonitor's frame callback. A 500 ms quiet spell stops it,
 * turns the frame count into fps and adds it to each unfinished PageMetric.
 */
package apm.monitor;

import android.util.Printer;

import java.util.Map;
import java.util.Random;

import app.common.Logger2;

/**
 * 用于检测是否真的发生卡顿
 *
 */
public final class FpsProbe implements Printer {

    /**
     * armedTime is the last message start, windowStartTime the end of the last slow message,
     * refreshTime the last burst seen while measuring.
     */
    public long armedTime, windowStartTime, refreshTime;
    public int jankCount;
    public boolean refreshing, armed;

    public FpsMonitor monitor;

    @Override
    public final void println(String x) {
        if (!armed) {
            armedTime = System.currentTimeMillis();
            armed = true;
        } else {
            armed = false;
            long time = System.currentTimeMillis();
            // A message taking 3 ms or more is slow; it extends the run only if it ends within 32
            // ms of the previous slow one, otherwise the run count resets to 0.
            if (time - armedTime >= 3) {
                if (time - windowStartTime < 32) {
                    jankCount++;
                } else {
                    jankCount = 0;
                }
                windowStartTime = time;
            }

            if (refreshing) {
                if (jankCount >= 3) {
                    refreshTime = time;
                    jankCount = 0;
                } else if ((time - refreshTime) > 500) {
                    refreshing = false;
                    FpsMonitor monitor = this.monitor;
                    if (monitor != null && monitor.started) {
                        long elapsedMs = (monitor.currentFrameNanos - monitor.firstFrameNanos) / 1000000L;
                        if (elapsedMs > 0 && monitor.frameCount > 3) {
                            // Example: 30 frames over 600 ms gives 1000*30/600 = 50 fps; a result
                            // outside 1 to 62 is logged but not recorded.
                            int fps = (int) (1000L * monitor.frameCount / elapsedMs);
                            if (fps > 0 && fps <= 62) {

                                // Iterates under the map's own lock; only metrics not yet finished
                                // take this window.
                                synchronized (monitor.pageMetrics) {
                                    for (Map.Entry<String, PageMetric> entry : monitor.pageMetrics.entrySet()) {
                                        PageMetric metric = entry.getValue();
                                        if (metric != null && !metric.finished) {
                                            metric.accumulate(elapsedMs, monitor.frameCount, monitor.jankTime);
                                        }
                                    }
                                }
                            }

                            Logger2.debug("FPSMonitorImpl", String.format("%d fps (%d/%d), %f skip(%d)", //
                                fps, monitor.frameCount, elapsedMs, monitor.jankTime / (double) (monitor.jankTime + monitor.frameCount),
                                monitor.jankTime));
                        }

                        // Set to -1 after each window; the next burst start resets it to 0.
                        monitor.frameCount = -1;

                        if (monitor.choreographer != null) {
                            monitor.choreographer.removeFrameCallback(monitor);
                        }

                        Logger2.debug("FPSMonitorImpl", "refresh stop");
                    }
                }
            } else {
                if (jankCount >= 3) {
                    refreshing = true;
                    jankCount = 0;
                    refreshTime = time;
                    FpsMonitor monitor = this.monitor;
                    if (monitor != null && monitor.started) {
                        Logger2.debug("FPSMonitorImpl", "refresh start ..");
                        // Counters restart so the fps computed at stop covers only this window.
                        monitor.frameCount = 0;
                        monitor.firstFrameNanos = 0;
                        monitor.lastFrameNanos = -1;
                        monitor.jankTime = 0;
                        if (monitor.choreographer != null) {
                            monitor.choreographer.postFrameCallback(monitor);
                        }
                    }
                }
            }
        }
    }

    public static final class InstanceHolder {
        public static final FpsProbe INSTANCE; // 单例

        static {
            FpsProbe probe = new FpsProbe();
            Random random = FpsMonitor.random;
            probe.monitor = FpsMonitor.SingletonHolder.INSTANCE;
            INSTANCE = probe;
        }
    }
}
