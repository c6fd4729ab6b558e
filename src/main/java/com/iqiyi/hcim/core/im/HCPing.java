/*
 * Schedules the periodic heartbeat of the IM connection, with the single enum instance holding the
 * executors, the scheduled future and the last period. startPingTask drops calls made within 2
 * seconds of the previous one. It then starts either a fixed-rate loop at HeartbeatState's minimum
 * period, when the business is "tvguo", or a dynamic loop that is rescheduled whenever
 * HeartbeatState's period changes. Each tick calls sendHeartbeat, which syncs a ping and saves the
 * elapsed-realtime timestamp under "time_last_ping", and then handleOther. Because the constructor
 * registers the instance as HeartbeatState's listener, a state change reschedules the dynamic loop
 * with no delay.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.os.SystemClock;

import app.common.AccountUtils;
import app.common.Clock;
import app.common.ImLogger;
import app.common.PrefsStore;
import app.config.ConfigHolder;
import app.lifecycle2.ActivityTracker;
import app.message.ui.PopupStyleTask;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.manager.HcimLog;
import com.iqiyi.hermes.domain.HermesHeartbeat;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Description: 心跳业务 | ping
 */
public enum HCPing implements HermesHeartbeat.OnStateChangedListener {

    INSTANCE;

    private static final String TAG = "HCPing";

    /**
     * Used as the first-run delay only when startPingTask starts a loop; restarts caused by a
     * period change use 0 instead.
     */
    private static final Long INITIAL_DELAY_IN_SECONDS = 5L;

    private ScheduledExecutorService dynamicHeartbeatExecutor;
    private ScheduledExecutorService stableHeartbeatExecutor;

    private ExecutorService instantHeartbeatExecutor;

    /**
     * Holds only the dynamic loop's future; the stable loop's future is not kept, so
     * cancelAndRestart never touches it.
     */
    private ScheduledFuture<?> scheduledFuture;

    private Runnable dynamicCommand;
    /**
     * Period in seconds that the dynamic loop was last scheduled with; runDynamicHeartbeat
     * compares it with the current state to detect a change.
     */
    private long lastHeartbeatPeriod;

    /**
     * 上次心跳创建的时间，用来去重使用
     */
    private long lastPingTaskCreateTime;

    HCPing() {
        HeartbeatState.setOnStateChangedListener(this);
    }

    /**
     * 供动态心跳的周期任务调用
     */
    public static void runDynamicHeartbeatOf(HCPing ping) {
        ping.runDynamicHeartbeat();
    }

    /**
     * 供子线程发送心跳的任务调用
     */
    public static void sendPingOnChildThread(HermesHeartbeat.Trigger trigger) {
        sendOnChildThreadTask(trigger);
    }

    @Override
    public void onStateChanged(HeartbeatState state) {
        long period = state.getPeriodSeconds();
        cancelAndRestart(0L, period);
    }

    /**
     * 运行方式一：无论当前网络是稳定状态还是变化状态，都使用当前策略来执行任务。因此，并不需要每次执行完后都重新启动任务。见{@link #runDynamicHeartbeat()}
     * <p>
     * 停止当前心跳任务，并开启一个新的心跳任务，以调整心跳间隔
     *
     * @param initialDelay 延迟时间
     * @param period       频率，单位：秒
     */
    private void cancelAndRestart(long initialDelay, final long period) {
        // scheduleAtFixedRate rejects a period of zero or less, so such a state keeps the running
        // schedule untouched instead of cancelling it.
        if (period <= 0) {
            // 此时不变更心跳频率
            return;
        }

        // cancel(false) lets a heartbeat that is already running finish before the new schedule
        // takes over.
        if (scheduledFuture != null) {
            // 先停止当前的心跳任务
            scheduledFuture.cancel(false);
        }

        // Before startDynamicHeartbeatThread has run, the executor and command are null, so a
        // state change can only cancel and never starts a loop.
        if (dynamicHeartbeatExecutor != null && dynamicCommand != null) {
            // 新开启一个周期执行的任务，以新的心跳频率
            scheduledFuture = dynamicHeartbeatExecutor.scheduleAtFixedRate(dynamicCommand, initialDelay, period,
                    TimeUnit.SECONDS);
        }
    }

    /**
     * 检查连接时长
     */
    private void checkConnDuration() {
        if (ActivityTracker.foreground) {
            // 应用处在前台，不检查
            ImLogger.debug(TAG, "checkConnDuration, isRunningForeground, return.");
            return;
        }

        long connectedTime = ConfigHolder.config.lastUpdate;
        long currentTime = SystemClock.elapsedRealtime();
        // A negative value means lastUpdate is ahead of the current elapsed time, and that is
        // treated like an overlong connection.
        long abs = currentTime - connectedTime;
        HcimLog.debug(TAG, "checkConnDuration, start: " + connectedTime + ", current: " + currentTime + ", connected: "
                + abs);
        // For example, lastUpdate 1,000 and now 86,401,000 gives 86,400,000 ms, exactly one day,
        // so the client disconnects and restarts asynchronously.
        if (abs < 0 || abs >= TimeUnit.DAYS.toMillis(1)) {
            HcimLog.debug(TAG, "checkConnDuration, connected time longer than 1 day, restart.");

            // 连接超过 1 天，主动重连
            Connector.INSTANCE.disconnect();
            HCRestart.INSTANCE.asyncRestart();
        }
    }

    private ExecutorService getInstantHeartbeatExecutor() {
        if (instantHeartbeatExecutor == null) {
            instantHeartbeatExecutor = HCSDK.INSTANCE.getExecutor();
        }
        return instantHeartbeatExecutor;
    }

    /**
     * 其他需要定期的逻辑
     */
    private void handleOther() {
        Context context = HCSDK.INSTANCE.getSDKContext();
        int pingCount = HeartbeatState.getPingCount();
        // The two checks use different moduli, so for a count of 110 (or 0) the clock update and
        // the duration check run on the same tick.
        if (pingCount % 11 == 0) {
            Clock.update(context);
        }
        // 每发 10 个 ping 检查一次连接时长
        if (pingCount % 10 == 0) {
            checkConnDuration();
        }
    }

    /**
     * 是否为重复触发
     */
    private boolean isRepeatTrigger() {
        long lastTime = lastPingTaskCreateTime;
        // Zero means no ping task has been created yet, so the first call is never treated as a
        // repeat.
        if (lastTime != 0L) {
            long timeDiff = SystemClock.elapsedRealtime() - lastTime;
            ImLogger.debug(TAG, "isRepeat, timeDiff: " + timeDiff + ", lastTime: " + lastTime);
            // The window is [0, 2000) ms: with lastTime 10,000 and now 11,500 the difference is
            // 1,500, so the call is a repeat; a negative difference is not.
            if (timeDiff < TimeUnit.SECONDS.toMillis(2) && timeDiff >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 子线程发送心跳包
     *
     * @param trigger {@code Trigger}
     */
    public void sendOnChildThread(HermesHeartbeat.Trigger trigger) {
        getInstantHeartbeatExecutor().execute(new ViewColorRunnable(trigger, 0));
    }

    private static void sendOnChildThreadTask(HermesHeartbeat.Trigger trigger) {
        ImLogger.debug(TAG, "sendOnChildThread.");
        HeartbeatState.sendPingPacket(trigger);
    }

    @Deprecated
    public void sendHeartbeat() {
        sendOnChildThread(HermesHeartbeat.Trigger.UNKNOWN);
    }

    /**
     * 开启心跳任务
     */
    public void startPingTask() {
        if (isRepeatTrigger()) {
            ImLogger.debug(TAG, "startPingTask, repeat trigger...");
            return;
        }
        // The time is stamped before the loop starts, so any second call within 2 seconds is
        // dropped.
        lastPingTaskCreateTime = SystemClock.elapsedRealtime();

        HCConfig config = HCSDK.INSTANCE.getConfig();
        // A null config falls through to the dynamic loop.
        if (config != null && "tvguo".equals(config.business)) {
            // 该应用采用固定频率发送心跳
            startStableHeartbeatThread(HeartbeatState.getMinHeart());
        } else {
            startDynamicHeartbeatThread();
        }
    }

    /**
     * 运行方式一：无论当前网络是稳定状态还是变化状态，都使用当前策略来执行任务。因此，并不需要每次执行完后都重新启动任务。见{@link #runDynamicHeartbeat()}}
     */
    @SuppressWarnings("MagicNumber")
    private void startDynamicHeartbeatThread() {
        if (dynamicHeartbeatExecutor == null) {
            ImLogger.debug(TAG, "startDynamicHeartbeatThread, new executor.");
            dynamicHeartbeatExecutor = HCSDK.INSTANCE.getScheduledExecutor();
        }
        lastHeartbeatPeriod = HeartbeatState.getState().getPeriodSeconds();

        // Every start builds a new command, and cancelAndRestart cancels the previous future
        // before it schedules this one.
        dynamicCommand = new PopupStyleTask(this, 1);
        cancelAndRestart(INITIAL_DELAY_IN_SECONDS, lastHeartbeatPeriod);
    }

    private void startStableHeartbeatThread(long period) {
        if (stableHeartbeatExecutor == null) {
            ImLogger.debug(TAG, "startDynamicHeartbeatThread, new executor.");
            stableHeartbeatExecutor = HCSDK.INSTANCE.getScheduledExecutor();
        }
        stableHeartbeatExecutor.scheduleAtFixedRate(() -> {
            Context context = HCSDK.INSTANCE.getSDKContext();
            sendHeartbeat(context);

            // 其他需要定期的逻辑
            handleOther();
        }, INITIAL_DELAY_IN_SECONDS, period, TimeUnit.SECONDS);
    }

    /**
     * 运行方式一：无论当前网络是稳定状态还是变化状态，都使用当前策略来执行任务。因此，并不需要每次执行完后都重新启动任务。见{@link startDynamicHeartbeatThread()}
     */
    private void runDynamicHeartbeat() {
        try {
            // 心跳频率变化时重新启动任务，否则发送心跳
            HeartbeatState state = HeartbeatState.getState();
            // If the period has changed, this tick sends no heartbeat; it only reschedules with
            // the new period and no delay.
            if (lastHeartbeatPeriod == state.getPeriodSeconds()) {
                Context context = HCSDK.INSTANCE.getSDKContext();
                sendHeartbeat(context);

                // 其他需要定期的逻辑
                handleOther();
                return;
            }

            lastHeartbeatPeriod = state.getPeriodSeconds();
            cancelAndRestart(0, state.getPeriodSeconds());
        } catch (Exception e) {
            // An exception escaping a scheduleAtFixedRate task stops all later runs of it, so
            // catching here keeps the loop alive.
            ImLogger.warn(TAG, "startHeartbeatLoop", e);
        }
    }

    /**
     * 发送心跳，并记录本次心跳时间
     *
     * @param context {@code Context}
     */
    public void sendHeartbeat(Context context) {
        // Throwable is caught so that a failing sync or save cannot end the stable loop that calls
        // this.
        try {
            HeartbeatState.syncPing();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            HashSet idSet = AccountUtils.idSet;
            PrefsStore.saveLong(context, elapsedRealtime, "time_last_ping");
        } catch (Throwable e) {
            ImLogger.warn(TAG, "sendHeartbeat", e);
        }
    }

}
