/*
 * Samples frame timing from Choreographer callbacks into one shared monitor and turns it into
 * per-page FPS metrics. doFrame keeps the latest timestamp, counts frames after the first, adds
 * jank in 16 ms units and re-posts itself. startPage creates a PageMetric keyed by "page#" plus
 * the name; endPage folds the monitor's running totals into that entry, fills session fields from
 * ApmConfig, removes it and enqueues it on TaskQueue. startMonitoring checks config switches and a
 * random sample, registers FpsProbe as a looper Printer, then sets started, which every entry
 * point checks first.
 */
package apm.monitor;

import android.os.Handler;
import android.os.Looper;
import android.util.Printer;
import android.view.Choreographer;

import app.apm.ApmConfig;
import app.zaldaza.PrinterMux;
import app.task2.TaskQueue;
import app.common.Logger2;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * FPSMonitorImpl
 * 设计目标:
 * - 采样帧率与卡顿指标
 * 
 * 调用目标:
 * - Choreographer 帧回调
 * 
 * 行为功能:
 * - 采样帧数与卡顿帧，按页面聚合到 PageMetric
 */
public final class FpsMonitor implements Choreographer.FrameCallback {

    // 是否已启动
    public boolean started;
    // 首/尾帧与累计
    public long firstFrameNanos;
    public long lastFrameNanos;
    public long currentFrameNanos;
    /**
     * Counts frames after the first; doFrame returns early while this is negative, and the
     * singleton starts it at -1.
     */
    public long frameCount;
    public long jankTime;
    // 页面维度统计数据
    public ConcurrentHashMap<String, PageMetric> pageMetrics;

    // 页面开始：创建该页的统计项
    public static void startPage(String pageName) {
        FpsMonitor monitor = SingletonHolder.INSTANCE;
        // Both page methods build the same key form, so startPage("Home") and endPage("Home") meet
        // at "page#Home".
        pageName = "page#".concat(pageName);

        if (!monitor.started || pageName == null) {
            return;
        }

        if (monitor.pageMetrics != null) {
            // Locking the map makes this get-then-put atomic with endPage's get-and-remove for the
            // same key.
            synchronized (monitor.pageMetrics) {
                PageMetric data = monitor.pageMetrics.get(pageName);
                if (data == null) {
                    // 初始化
                    data = new PageMetric();
                    data.sessionId = null;
                    data.sessionTag = null;
                    data.jankTime = 0;
                    data.pageName = pageName;
                    data.totalDuration = 0;
                    data.frameCount = 0;
                    data.sampleCount = 0;
                    data.finished = false;
                    monitor.pageMetrics.put(pageName, data);
                }
            }
        }
    }

    // 页面结束：累计该页的总耗时/帧数/卡顿时间并提交
    public static void endPage(String pageName) {
        FpsMonitor monitor = SingletonHolder.INSTANCE;
        pageName = "page#".concat(pageName);
        if (!monitor.started || pageName == null) { return; }
        // A span with three or fewer counted frames, or of zero length, is not accumulated, but
        // the entry is still finished and enqueued.
        int thresholdFrameCount = 3;
        if (monitor.pageMetrics != null) {
            synchronized (monitor.pageMetrics) {
                PageMetric data = monitor.pageMetrics.get(pageName);
                if (data != null && !data.finished) {
                    // Milliseconds from the monitor's first frame to its latest one; endPage does
                    // not reset these counters, so the span covers everything since the first
                    // sampled frame, e.g. first 1_000_000_000 ns and current 3_500_000_000 ns give
                    // 2500.
                    long duration = (monitor.currentFrameNanos - monitor.firstFrameNanos) / 1_000_000;
                    if (duration > 0 && monitor.frameCount > thresholdFrameCount) {
                        // 累计指标
                        data.accumulate(duration, monitor.frameCount, monitor.jankTime);
                    }
                    // 会话信息
                    if (!data.finished) {
                        if (data.sessionId == null) {
                            data.sessionId = ApmConfig.userId;
                            data.sessionTag = ApmConfig.getImei();
                        }
                        data.finished = true;
                    }
                    // Removing before enqueueing lets the next startPage for this name create a
                    // fresh entry instead of reusing the submitted one.
                    monitor.pageMetrics.remove(data.pageName);
                    TaskQueue.enqueue(data);
                }
            }
        }
    }

    // 启动 FPS 监控
    public final void startMonitoring() {
        // 条件判定: 开关与采样率
        if (ApmConfig.started
                && ApmConfig.sdkEnabled
                && ApmConfig.fpsEnabled
                && ApmConfig.userSampleNumerator != 0
                && random.nextInt(ApmConfig.userSampleDenominator) < ApmConfig.userSampleNumerator
                && !started
           ) {
            // Reached only when every switch holds and the draw passes: with numerator 1 and
            // denominator 100, nextInt(100) < 1 gives a 1% chance; the !started term makes later
            // calls no-ops once running.
            FpsProbe probe = FpsProbe.InstanceHolder.INSTANCE;
            boolean registered = false;
            if (probe != null) {
                // 通过反射把 probe 注册到 PrinterMux
                try {
                    // getInstance is static, so the receiver passed to invoke is ignored; any
                    // reflection failure is swallowed below and leaves registered false.
                    Object mux = PrinterMux.class.getDeclaredMethod("getInstance", null).invoke(PrinterMux.class, null);
                    if (mux != null) {
                        PrinterMux.class.getDeclaredMethod("registerPrinter", Printer.class).invoke(mux, probe);
                        registered = true;
                    }
                } catch (Throwable e) {
                }
            }
            Logger2.debug("LooperPrinterManager", "registerCoreJarPrinter: ".concat(registered ? "ok" : "failed"));
            // The fallback adds the probe to PrinterDispatcher's list on the main thread; the post
            // runs later, so started is already true before that registration happens.
            if (!registered) {
                // 反射失败时在主线程交由 PrinterDispatcher 注册
                PrinterDispatcher dispatcher = PrinterDispatcher.InstanceHolder.INSTANCE;
                if (probe != null) {
                    new Handler(Looper.getMainLooper()).post(() -> dispatcher.printers.add(probe));
                }
            }
            Logger2.debug(FLAG, "start");
            started = true;
        }
    }

    // 每帧回调：统计帧时间与卡顿
    @Override
    public final void doFrame(long frameTimeNanos) {
        if (!started) { return; }
        currentFrameNanos = frameTimeNanos;
        if (frameCount < 0) { return; }
        // 帧计数, 首帧不算
        if (firstFrameNanos == 0) { firstFrameNanos = frameTimeNanos; } else { frameCount++; }
        // 卡顿时长统计
        long frameDurationInMs = 0L;
        if (lastFrameNanos > 0) {
            frameDurationInMs = (frameTimeNanos - lastFrameNanos) / 1_000_000L;
            // Frames over 16 ms add whole 16 ms units: 40 ms adds 2, 50 ms adds 3.
            if (frameDurationInMs > 16L) {
                // 按 16ms 一帧折算丢帧数
                jankTime += frameDurationInMs / 16L;
            }
        }
        lastFrameNanos = frameTimeNanos;
        // 请求下一帧回调
        if (choreographer != null) { choreographer.postFrameCallback(this); }
    }

    // 常量/日志入口
    private static final String FLAG = "FPSMonitorImpl";

    // 类初始化构建单例
    public static final class SingletonHolder {

        // shared
        public static final FpsMonitor INSTANCE;

        static {
            FpsMonitor monitor = new FpsMonitor();
            monitor.choreographer = null;
            monitor.started = false;
            monitor.firstFrameNanos = 0L;
            monitor.lastFrameNanos = -1L;
            monitor.currentFrameNanos = -1L;
            monitor.frameCount = -1L;
            monitor.jankTime = 0L;
            monitor.pageMetrics = new ConcurrentHashMap<String, PageMetric>();
            // Choreographer.getInstance belongs to the calling thread's Looper and throws on a
            // thread without one, so this holder must first be loaded on a Looper thread.
            monitor.choreographer = Choreographer.getInstance();
            INSTANCE = monitor;
        }
    }

    // config
    public Choreographer choreographer;
    public static final Random random = new Random();
}
