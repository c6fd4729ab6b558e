/*
 * Detects frozen frames, meaning gaps between consecutive Choreographer frames longer than a
 * configured threshold, and credits their count, time and frame totals to pages in a shared
 * FrozenFrameData. FrozenFrameStarter schedules FrozenTimeoutTask, sets started and posts the
 * first frame callback; after that doFrame re-posts itself while frameCallbackPosted is true.
 * startPage resets the counters, opens the page and makes sure the callback is posted; endPage
 * records the counters into the page and removes the callback. The timer task folds counters into
 * open pages, snapshots, resets and enqueues the snapshot; each of these paths locks frameData.
 */
package apm.monitor;

import android.view.Choreographer;

import app.apm.ApmConfig;
import app.task2.TaskQueue;
import app.common.Logger2;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * FrozenFrameMonitorImpl
 * 
 * 设計目標:
 * - 偵測帧間隔超過閾值的冻结帧
 * 
 * 調用目標:
 * - Choreographer 帧回調與頁面開始/結束入口
 * 
 * 行為功能:
 * - 按頁面彙總冻结帧數/時長/帧數，定時提交
 */
public final class FrozenFrameMonitor implements Choreographer.FrameCallback {

    // 定时提交统计数据
    public Timer timer;
    // 间隔阈值(纳秒)
    public long frozenGap;
    // 上一帧时间戳
    public long lastFrameNanos;
    // 帧数计数
    public long frameCount;
    // 累计冻结帧数
    public long frozenFrameCount;
    // 累计冻结时长(毫秒)
    public long frozenFrameTime;
    // 页面维度数据
    public FrozenFrameData frameData;
    // 启动状态 & 帧回调是否已注册
    public boolean started;
    /**
     * doFrame re-posts only while this is true, so clearing it in endPage ends the callback loop;
     * it also keeps startPage and the starter from posting twice.
     */
    public boolean frameCallbackPosted;

    // 页面开始记录：
    // - 初始化页面的累积容器
    public static void startPage(String pageName) {
        FrozenFrameMonitor monitor = SingletonHolder.INSTANCE;
        if (!monitor.started) { return; }
        if (monitor.frameData != null) {
            synchronized(monitor.frameData) {
                // Resetting at every page start means frames before it are not credited, and
                // counters not yet folded into other open pages are dropped too.
                monitor.refresh();
                ConcurrentHashMap<String, FrozenFrameData.PageStats> pageStatsMap = monitor.frameData.pageStats;
                FrozenFrameData.PageStats ps = pageStatsMap.get(pageName);
                if (ps == null) {
                    ps = monitor.frameData.new PageStats(pageName);
                    pageStatsMap.put(pageName, ps);
                }
                ps.reported = true;
                if (monitor.choreographer != null && !monitor.frameCallbackPosted) {
                    monitor.choreographer.postFrameCallback(monitor);
                    monitor.frameCallbackPosted = true;
                }
            }
        }
    }

    // 页面结束记录：
    // - 将帧的累计结果记入该页
    public static void endPage(String pageName) {
        FrozenFrameMonitor monitor = SingletonHolder.INSTANCE;
        if (!monitor.started) { return; }
        if (monitor.frameData != null) {
            synchronized(monitor.frameData) {
                monitor.frameData.recordPage(pageName, monitor.frozenFrameCount, monitor.frozenFrameTime, monitor.frameCount);
                // 停止订阅帧回调
                if (monitor.choreographer != null && monitor.frameCallbackPosted) {
                    // Sampling stops here even if other pages are still open, until the next
                    // startPage posts the callback again.
                    monitor.choreographer.removeFrameCallback(monitor);
                    monitor.frameCallbackPosted = false;
                }
            }
        }
    }

    // 重置：
    // - 清空帧累计/基准时间
    public final void refresh() {
        if (!started) { return; }
        Logger2.debug(FLAG, "refresh start ..");
        frameCount = 0;
        frozenFrameTime = 0;
        frozenFrameCount = 0;
        // -1 makes the next doFrame skip the interval check, so a stale timestamp never counts as
        // a freeze.
        lastFrameNanos = -1;
        // Recomputed on each refresh so config changes apply; feedbackInterval is treated as
        // milliseconds, e.g. 200 gives 200_000_000 ns.
        frozenGap = ApmConfig.feedbackInterval * 1000000;
    }

    // FrameCallback
    @Override
    public final void doFrame(long frameTimeNanos) {
        if (!started) { return; }
        // Locks frameData so frame updates do not interleave with the timer thread's snapshot and
        // reset.
        synchronized(frameData) {
            // p1: 与上一帧的间隔
            if (lastFrameNanos > 0) {
                long frameDuration = frameTimeNanos - lastFrameNanos;
                // Counts gaps above the threshold but under 20 s; e.g. with a 100 ms threshold, a
                // 350 ms gap adds one frozen frame and 350 ms.
                if (frameDuration > frozenGap && frameDuration < 20000000000L) {
                    frozenFrameCount++;
                    frozenFrameTime += frameDuration / 1000000L;
                    String msg = "Above gap:" + (frameTimeNanos - lastFrameNanos) / 1000000L + ", gap=" + frozenGap / 1000000L;
                    Logger2.debug(FLAG, msg);
                }
            }
            // p2: 累计帧数
            ++frameCount;
            // p3: 最近帧的时间
            lastFrameNanos = frameTimeNanos;
            // 请求下一帧
            if (choreographer != null && frameCallbackPosted) { choreographer.postFrameCallback(this); }
        }
    }

    // 常量/日志入口
    private static final String FLAG = "FrozenFrameMonitorImpl";

    // 类初始化构建单例
    public static final class SingletonHolder {

        // shared
        public static final FrozenFrameMonitor INSTANCE;

        static {
            FrozenFrameMonitor monitor = new FrozenFrameMonitor();
            monitor.choreographer = null;
            monitor.started = false;
            monitor.frameCallbackPosted = false;
            monitor.lastFrameNanos = -1;
            monitor.frameCount = -1;
            monitor.frozenFrameCount = 0;
            monitor.frozenFrameTime = 0;
            monitor.frozenGap = ApmConfig.feedbackInterval * 1000000;
            // java.util.Timer runs FrozenTimeoutTask on its own background thread, hence the
            // locking on frameData.
            monitor.timer = new Timer();
            monitor.frameData = new FrozenFrameData();
            // Choreographer.getInstance needs a Looper on the thread that first loads this holder.
            monitor.choreographer = Choreographer.getInstance();
            INSTANCE = monitor;
        }
    }

    /*
     * 定时任务：把当前累计值记入所有进行中的页面，生成快照后重置计数并提交快照。
     */
    public final class FrozenTimeoutTask extends TimerTask {

        @Override
        public final void run() {
            Logger2.debug(FLAG, "post time is up");
            synchronized(frameData) {

                // 累计到进行中的页面
                frameData.accumulateAll(FrozenFrameMonitor.this.frozenFrameCount, FrozenFrameMonitor.this.frozenFrameTime, FrozenFrameMonitor.this.frameCount);

                // The snapshot is taken after folding and before the reset, so it holds the whole
                // period.
                FrozenFrameData frozenFrameData = new FrozenFrameData(frameData);
                refresh();
                // 清空页面累计值
                for (Map.Entry<String, FrozenFrameData.PageStats> entry : frameData.pageStats.entrySet()) {
                    // Page totals are zeroed but pages stay open, so the next period starts from
                    // zero.
                    FrozenFrameData.PageStats pageStatus = entry.getValue();
                    if (pageStatus != null) {
                        pageStatus.frozenCount = 0;
                        pageStatus.frozenTime = 0;
                        pageStatus.frameCount = 0;
                    }
                }
                // 提交数据
                TaskQueue.enqueue(frozenFrameData);
            }
        }
    }

    public Choreographer choreographer;
}
