/*
 * Base class for pingback senders: it sets the shared User-Agent string once and leaves send to
 * subclasses. Each subclass shown ends a request by calling handleResponse, which logs the result.
 * On failure it reports to the SendCallback. On success it updates the scheduler instead: launch
 * checks, batch monitoring, the alarm for delayed pingbacks, removal of guaranteed pingbacks from
 * both stores, recycling, a one-time expiry task and a database sweeping delivery.
 */
package pingback.sender;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import network.HttpResponse;
import org.velreren.android.pingback.InternalScheduler;
import org.velreren.android.pingback.InternalScheduler.SendCallback;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.ScheduleManager;
import org.velreren.android.pingback.UpdateDataSourceTask;
import org.velreren.android.pingback.utils.PingbackHelper;
import org.velreren.net.exception.HttpException;
import pingback.executor.PingbackExecutorUtil;
import pingback.log.PingbackLog;
import pingback.storage2.MmkvPingbackDataSource;
import jalrevik.PingbackProperties;
import org.velreren.android.pingback.config.PingbackConfiguration;

/**
 * 此类用于发送pingback，支持get和post方式
 * 定义了抽象方法send，具体的发送逻辑由子类实现
 */
public abstract class PingbackSender
{
    /**
     * Set once by the first constructor through double-checked locking. volatile makes the write
     * visible to threads that skip the lock.
     */
    public static volatile String userAgent;

    public PingbackSender()
    {
        if (userAgent == null)
        {
            synchronized (PingbackSender.class)
            {
                if (userAgent == null)
                {
                    userAgent = "pingback sdk v" + PingbackProperties.versionName;
                }
            }
        }
    }

    /**
     * 每个不同样式的Sender的发送逻辑不同，所以发送的逻辑由各自的实现类来定义
     */
    public abstract void send(NetworkCallback callback);

    /**
     * 所有的Sender都需要处理response结果，所以提取出来一个公共的方法，供各类Sender来调用
     *
     * @param pingbacks pingbacks列表
     */
    @SuppressWarnings("unchecked")
    public static void handleResponse(List pingbacks,
                                      @Nullable HttpResponse response,
                                      @Nullable NetworkCallback callback) {
        // callback must be null or an InternalScheduler.SendCallback; any other NetworkCallback
        // makes this cast throw ClassCastException.
        SendCallback sendCallback = (SendCallback) callback;
        if (PingbackLog.isEnabled()) {
            if (response != null && response.isSuccess()) {
                PingbackLog.info("JalreVik.Sender", response + " handleResponse_success:" + (pingbacks != null ? pingbacks.size() : -1) + " uuids:" + PingbackHelper.getPingbackUuids(pingbacks) + " " + pingbacks);
            } else {
                PingbackLog.error("JalreVik.Sender", response + " handleResponse_fail:" + (pingbacks != null ? pingbacks.size() : -1) + " " + (response != null ? (Object) response.exception : "e is unkown") + " uuids:" + PingbackHelper.getPingbackUuids(pingbacks) + " " + pingbacks);
            }
            if (sendCallback == null) {
                PingbackLog.error("JalreVik.Sender", "handleResponse_error: callback is NULL");
            }
        }
        // A null response is reported to the callback with a null exception, and handling stops
        // here.
        if (response == null) {
            if (PingbackLog.isEnabled()) {
                PingbackLog.error("JalreVik.Sender", "Null response, Dropping pingback. Have you initialized Network library?");
            }
            if (sendCallback != null) {
                sendCallback.onResult(pingbacks, null);
            }
            return;
        } else if (sendCallback == null) {
            if (PingbackLog.isEnabled())
                PingbackLog.error("JalreVik.Sender", "callback is NULL:", Log.getStackTraceString(new Exception()));
            return;
        }
        // On success the callback's onResult is not called; the scheduler is updated directly
        // instead.
        if (response.isSuccess()) {
            InternalScheduler scheduler = sendCallback.scheduler;
            InternalScheduler.checkLaunchPingback(scheduler, true, pingbacks);
            scheduler.monitorManager.onBatchSent(pingbacks);
            if (pingbacks != null && !pingbacks.isEmpty()) {
                ScheduleManager scheduleManager = scheduler.alarmScheduler;
                if (scheduleManager != null) {
                    // 找出延迟发送的pingback中最晚的目标发送时间
                    long maxTargetTime = 0L;
                    for (Pingback pingback : (List<Pingback>) pingbacks) {
                        if (pingback.isDelay() && pingback.getSendTargetTimeMillis() > maxTargetTime) {
                            maxTargetTime = pingback.getSendTargetTimeMillis();
                        }
                    }
                    if (maxTargetTime > 0L) {
                        PingbackLog.verbose("JalreVik.ScheduleManager", "Update alarm to match the max targetTime: ", maxTargetTime);
                        scheduleManager.resetAlarm(maxTargetTime);
                    }
                }
                if (PingbackLog.isEnabled()) {
                    PingbackLog.verbose("JalreVik.InternalScheduler", "===== Success: ", pingbacks.size(),
                            " pingbacks sent. uuids=", PingbackHelper.getPingbackUuids(pingbacks));
                }
                // Guaranteed pingbacks are deleted one at a time from the MMKV store, which is
                // created here if needed, and from the SQLite store. Every pingback is recycled,
                // so the list must not be read after this loop.
                for (Pingback pingback : (List<Pingback>) pingbacks) {
                    if (pingback.isGuarantee()) {
                        if (scheduler.mmkvStore == null) {
                            scheduler.mmkvStore = new MmkvPingbackDataSource();
                        }
                        ArrayList<Pingback> sent = new ArrayList<>(Collections.singletonList(pingback));
                        scheduler.mmkvStore.deleteAll(sent);
                        scheduler.sqliteStore.deleteAll(sent);
                        if (PingbackLog.isEnabled()) {
                            PingbackLog.info("JalreVik.InternalScheduler", "handleSuccess#cleanPingback");
                        }
                    }
                    pingback.recycle();
                }
                // Runs once per scheduler. The first success queues an UpdateDataSourceTask on the
                // misc executor with a cutoff of now minus expireDurationMs.
                if (!scheduler.launchPingbackChecked) {
                    scheduler.launchPingbackChecked = true;
                    long elapsed = System.currentTimeMillis() - PingbackConfiguration.expireDurationMs;
                    PingbackExecutorUtil.executeMisc(new UpdateDataSourceTask(scheduler, elapsed));
                }
                scheduler.performDbSweepingDelivery("Sweep_Deliver_From_HandleSuccess");
            }
        } else {
            // A failure hands the pingbacks and the response exception, which may be null, to
            // onResult before logging.
            HttpException exp = response.exception;
            sendCallback.onResult(pingbacks, exp);
            if (PingbackLog.isEnabled()) {
                PingbackLog.warn("JalreVik.Sender", "Failed: ", pingbacks.size(), " ", pingbacks);
            }
            if (exp != null) {
                PingbackLog.warnThrowable("JalreVik.Sender", exp);
            }
        }
    }
}
