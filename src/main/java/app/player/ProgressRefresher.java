/*
 * Polls playback position on the work queue and pushes changes to the player. scheduleRefresh
 * posts the shared RefreshTask. Each run checks the player state and, if playing with video type 3
 * and the position has changed, records the position and calls updateVideoProgress. It then
 * reschedules itself. The loop ends when stopRefresh clears the work queue, when the player is
 * null at run time, or when the refresher has been garbage-collected, because the task holds it
 * only weakly.
 */
package app.player;

import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Playing;

import java.lang.ref.WeakReference;

import debug.DebugLog;
import player.log.PlayerLog;

/**
 * 进度刷新管理器
 *
 * 定期刷新播放进度，进度变化时通知播放器核心。
 */
public final class ProgressRefresher {

    /** 日志标签前缀 */
    public final String tag;

    /** 播放器核心实例 */
    public QYMediaPlayer player;

    /** 调度器（用于定时刷新） */
    public HandlerTaskQueue scheduler;

    /** 上次记录的播放进度位置 */
    public long lastPosition;

    /** 刷新任务，定时执行播放进度刷新 */
    public final RefreshTask refreshTask;

    public ProgressRefresher(QYMediaPlayer core, HandlerTaskQueue handler, String tag) {
        this.player = core;
        this.scheduler = handler;
        // The task keeps only a weak reference, so a pending Handler message does not keep this
        // refresher alive.
        RefreshTask task = new RefreshTask();
        task.owner = new WeakReference<>(this);
        this.refreshTask = task;
        this.tag = tag;
    }

    /**
     * 取消已排队的刷新任务，并在延迟后重新投递。
     *
     * @param delayMs 延迟时间（毫秒）
     */
    public final void scheduleRefresh(long delayMs) {
        try {
            if(scheduler != null) {
                // 刷新任务
                this.scheduler.cancelWork(this.refreshTask);
                this.scheduler.postWorkDelayed(this.refreshTask, delayMs);
            }

        } catch (Exception e) {
            // Scheduling failures are swallowed and printed only when debug logging is on.
            if(DebugLog.enabled)e.printStackTrace();
        }
    }

    public final void stopRefresh() {
        try {
            if(this.scheduler != null){
                if(DebugLog.enabled) {
                    PlayerLog.logRemote("PLAY_SDK", "VideoProgressChangeTask(" + tag + ")",
                            "; stopRefreshChangeTask " + this.refreshTask.hashCode());
                }
                // This empties the whole work handler queue, not just refreshTask, so other work
                // posted to the same handler is dropped too.
                this.scheduler.clearWorkQueue();
            }
        } catch (Exception e) {
            if(DebugLog.enabled) {
                PlayerLog.logRemote("PLAY_SDK", "VideoProgressChangeTask(" + tag + ")",
                        "; stopRefreshChangeTask exception");
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新进度任务，以弱引用持有外部类
     */
    public static final class RefreshTask implements Runnable {

        /** 弱引用持有外部类 */
        public WeakReference<ProgressRefresher> owner;

        @Override
        public final void run() {
            // A null owner means the refresher was collected; the task returns without
            // rescheduling, ending the loop.
            ProgressRefresher refresher = owner.get();
            if (refresher != null) {
                String tag = refresher.tag;
                QYMediaPlayer core = refresher.player;
                // Rescheduling sits inside this block, so a null player also stops the loop for
                // good.
                if (core != null) {
                    try {
                        // 当前状态
                        BaseState state = core.stateManager.getCurrentState();
                        if (DebugLog.enabled) {
                            PlayerLog.logRemote("PLAY_SDK", "VideoProgressChangeTask(" + tag + ")",
                                    "; currentState : " + state);
                        }

                        // 播放中且视频类型为 3
                        if (state.isOnPlaying() && (((Playing) state).getVideoType()) == 3) {

                            // 播放进度
                            long position = refresher.player.getCurrentPosition();

                            // 更新进度
                            if (refresher.lastPosition != position) {
                                if (DebugLog.enabled) {
                                    PlayerLog.logRemote("PLAY_SDK", "VideoProgressChangeTask(" + tag + ")",
                                            "; updateVideoProgressIfNecessary position : " + position);
                                }
                                refresher.lastPosition = position;
                                refresher.player.updateVideoProgress(position);
                            }
                        }

                    } catch (Exception e) {
                        // A failure while reading state or position is only logged, and the
                        // reschedule below still runs.
                        if (DebugLog.enabled) e.printStackTrace();
                    }

                    // 刷新间隔：默认1000毫秒，可由外部配置
                    long interval = (core.getPlayerConfig() != null
                            && core.getPlayerConfig().getControlConfig() != null)
                                    ? core.getPlayerConfig().getControlConfig().getRefreshProgressGap() : 1000L;

                    // 下次刷新
                    refresher.scheduleRefresh(interval);

                    if (DebugLog.enabled) {
                        // Recomputes the same interval only for the debug log line.
                        long duration = (core.getPlayerConfig() != null
                                && core.getPlayerConfig().getControlConfig() != null)
                                        ? core.getPlayerConfig().getControlConfig().getRefreshProgressGap() : 1000L;
                        PlayerLog.logRemote("PLAY_SDK", "VideoProgressChangeTask(" + tag + ")",
                                "; getRefreshProgressGap : " + duration);
                    }
                }
            }
        }
    }
}
