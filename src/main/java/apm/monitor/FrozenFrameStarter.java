/*
 * Starts frozen-frame monitoring when the config switches allow it and a random memory-sample draw
 * passes, doing the startup on the main thread. The posted runnable schedules FrozenTimeoutTask
 * every timeWindow ms, resets the counters, sets started and posts the first frame callback, all
 * under the frameData lock; its started check turns repeat starts into no-ops.
 */
package apm.monitor;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import app.apm.ApmConfig;
import app.common.Logger2;

import java.util.Random;

/**
 * FrozenFrameStarter
 * 设计目标:
 * - 按配置与采样率启动冻结帧监控
 * 
 * 行为功能:
 * - 在主线程启动定时提交并注册帧回调
 */
public final class FrozenFrameStarter {

    // 冻结帧启动：
    // - 主线程执行一次启动任务；后续通过 Choreographer 回调驱动采样。
    public static void start() {
        try {
            // The draw passes with probability numerator/denominator, e.g. 5 of 100 gives 5%; a
            // non-positive denominator makes nextInt throw, and the catch below prints it.
            if (ApmConfig.started
                    && ApmConfig.sdkEnabled
                    && ApmConfig.traceCpu
                    && ApmConfig.memSampleNumerator != 0
                    && random.nextInt(ApmConfig.memSampleDenominator) < ApmConfig.memSampleNumerator
               ) {
                // Startup runs on the main thread, where the frame callback is posted.
                Handler handler = new Handler(Looper.getMainLooper());
                // start the timer.
                Runnable action = new Runnable() {
                    @Override
                    public final void run() {
                        FrozenFrameMonitor monitor = FrozenFrameMonitor.SingletonHolder.INSTANCE;
                        if (!monitor.started) {
                            synchronized (monitor.frameData) {
                                Logger2.debug("FrozenFrameMonitorImpl",
                                        "post timer schedule, frozenFramePostGap=" + ApmConfig.timeWindow);
                                long gap = ApmConfig.timeWindow;
                                // First run after gap ms, then every gap ms on the timer's thread.
                                monitor.timer.schedule(monitor.new FrozenTimeoutTask(), gap, gap);
                                monitor.refresh();
                                monitor.started = true;
                                Choreographer choreographer = monitor.choreographer;
                                if (choreographer != null && !monitor.frameCallbackPosted) {
                                    choreographer.postFrameCallback(monitor);
                                    monitor.frameCallbackPosted = true;
                                }
                            }
                            Logger2.debug("FrozenFrameMonitorImpl", "start");
                        }
                    }
                };
                handler.post(action);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static final Random random = new Random();
}
