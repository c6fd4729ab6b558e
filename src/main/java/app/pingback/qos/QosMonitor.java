/*
 * Pingback listener that turns lifecycle callbacks into counter and timing events and posts them
 * to one static Handler on a background HandlerThread, so callers only enqueue messages. Counters
 * go as message 2 carrying a pooled CountEvent; send delays go as message 6. Most callbacks also
 * call scheduleAutoDump, which queues one delayed message 1.
 */
package app.pingback.qos;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.pingback6.PingbackListener;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackGlobals;
import org.velreren.android.pingback.utils.PingbackBizUtil;
import pingback.log.PingbackLog;

public final class QosMonitor implements PingbackListener {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built monitor to
     * other threads.
     */
    public static volatile QosMonitor instance;

    /**
     * Built in the static initializer, so every instance and the static sendQosMessage post to the
     * same queue.
     */
    public static final QosMonitorHandler handler;

    /**
     * Every listener callback except getName checks this first and does nothing while it is false.
     */
    public boolean enabled = true;

    public long lastActivity = -1;
    /**
     * Starts true; the first scheduleAutoDump clears it, after which that method only refreshes
     * lastActivity.
     */
    public boolean dumpPending = true;

    /**
     * The unlocked check skips the lock once set; the check inside the lock stops two racing
     * threads from both constructing.
     */
    public static QosMonitor getInstance() {
        if (instance == null) {
            synchronized(QosMonitor.class) {
                if (instance == null) {
                    instance = new QosMonitor();
                }
            }
        }

        return instance;
    }

    // Posts a counter update (message 2) to the background handler, reusing pooled events.
    public static void sendQosMessage(int categoryIdx, int type, int count) {
        // acquire returns null when the pool has no spare event, so a new one is made; both
        // branches fill the same three fields.
        QosMonitorHandler.CountEvent countEvent = QosMonitorHandler.CountEvent.EVENT_POOL.acquire();
        if (countEvent == null) {
            countEvent = new QosMonitorHandler.CountEvent();
            countEvent.categoryIndex = categoryIdx;
            countEvent.type = type;
            countEvent.value = count;
        } else {
            countEvent.categoryIndex = categoryIdx;
            countEvent.type = type;
            countEvent.value = count;
        }

        handler.sendMessage(handler.obtainMessage(2, countEvent));
    }
    static {
        // Runs once at class load; the thread must be started before getLooper, which waits until
        // its looper exists.
        final HandlerThread bgThread = new HandlerThread("pb-qos-handler", Process.THREAD_PRIORITY_BACKGROUND);
        bgThread.start();

        final Looper looper = bgThread.getLooper();
        handler = new QosMonitorHandler(looper);
        handler.dataHolder = new QosDataHolder();
    }

    /**
     * Records the current time, then, only while dumpPending is set, leaves an already queued
     * message 1 alone or posts one 5000 ms later.
     */
    public void scheduleAutoDump() {
        lastActivity = System.currentTimeMillis();
        if (!dumpPending) {
            return;
        }

        // message 1 triggers the dump
        if (handler.hasMessages(1)) {
            PingbackLog.verbose("JalreVik.QosMonitor", "Auto dump is started");
        } else {
            // scheduling handle in background thread
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000L * 5);

            PingbackLog.verbose("JalreVik.QosMonitor", "Scheduling auto dump ");
        }

        // Cleared on both branches, so later calls stop at the early return.
        dumpPending = false;
    }

    @Override
    public void onBatchDropped(List<Pingback> pingbacks) {
        if (!enabled) {
            return;
        }

        String uuids = "0";
        if (pingbacks != null && !pingbacks.isEmpty()) {
            uuids = buildUuidSummary(pingbacks);

            for (final Pingback pingback : pingbacks) {
                sendQosMessage(QosDataHolder.getPingbackType(pingback), 8, 1);
            }
        }

        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose("JalreVik.QosMonitor", "Pingback beforeSend ", uuids);
        }
    }

    @Override
    public void onBatchFailed(@Nullable List<Pingback> pingbacks) {
        if (!enabled) {
            return;
        }

        scheduleAutoDump();

        String uuids = "0";

        if (pingbacks != null && !pingbacks.isEmpty()) {
            uuids = buildUuidSummary(pingbacks);

            // One counter per failed batch under category 0, so a batch of ten adds 1.
            sendQosMessage(0, 14, 1);
        }

        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose("JalreVik.QosMonitor", "Pingback fail ", uuids);
        }
    }

    @Override
    public void onBatchSent(@Nullable List<Pingback> pingbacks) {
        if (!enabled) {
            return;
        }

        scheduleAutoDump();

        String uuids = "0";

        if (pingbacks != null && !pingbacks.isEmpty()) {
            // Batch-level counter posted once, before the per-pingback type 4 counters.
            sendQosMessage(0, 13, 1);
            uuids = buildUuidSummary(pingbacks);

            for (final Pingback pingback : pingbacks) {
                final int type = QosDataHolder.getPingbackType(pingback);
                sendQosMessage(type, 4, 1);
                // Only pingbacks with a positive creation time get a delay sample; one created
                // 1500 ms earlier yields asTime 1500.
                if (pingback.getCreateAt() > 0 && enabled) {
                    long asTime = System.currentTimeMillis() - pingback.getCreateAt();
                    long asTimeR = 0;
                    // asTimeR repeats the delay only for recommendation clicks and stays 0
                    // otherwise.
                    if (PingbackBizUtil.isRecommendBiz(pingback) && PingbackBizUtil.isClick(pingback)) {
                        asTimeR = asTime;
                    }
                    QosMonitorHandler.AsyncEvent event = QosMonitorHandler.AsyncEvent.ASYNC_POOL.acquire();
                    if (event == null) {
                        event = new QosMonitorHandler.AsyncEvent();
                        event.asTime = asTime;
                        event.asTimeR = asTimeR;
                    } else {
                        event.asTime = asTime;
                        event.asTimeR = asTimeR;
                    }
                    handler.sendMessage(handler.obtainMessage(6, event));
                }

                final int retry = pingback.getRetryCount();

                if (retry > 0) {
                    if (PingbackLog.isEnabled()) {
                        PingbackLog.verbose("JalreVik.QosMonitor", "Update Retry when succeeded ", pingback.getUuidValue(), " @ ", retry);
                    }

                    // Adds the retry count itself, so a pingback that needed 3 retries adds 3 to
                    // type 5.
                    sendQosMessage(type, 5, retry);
                }
            }
        }

        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose("JalreVik.QosMonitor", "Pingback succeeded ", uuids);
        }
    }

    @Override
    public void onRetry(@Nullable Pingback pingback, int savedSize) {
        if (!enabled) {
            return;
        }

        // Runs before the null check, so a null pingback still refreshes lastActivity.
        scheduleAutoDump();

        if (pingback == null) {
            return;
        }

        int type = QosDataHolder.getPingbackType(pingback);

        // Each call posts two counters: type 9, then type 3 for delayed pingbacks or type 2
        // otherwise.
        sendQosMessage(type, 9, 1);
        if (pingback.isDelay()) {
            sendQosMessage(type, 3, 1);
        } else {
            sendQosMessage(type, 2, 1);
        }

        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose("JalreVik.QosMonitor",
                    "Handling pingback [", savedSize, "]@thread-",
                    Thread.currentThread().getId(), " ", pingback.getUuidValue());
        }
    }

    @Override
    public void onFailed(Pingback failed, int savedSize) {
        if (!enabled) {
            return;
        }

        // No scheduleAutoDump here; retries are reported under type 5 before the type 7 discard
        // counter.
        final int type = QosDataHolder.getPingbackType(failed);
        final int retry = failed.getRetryCount();

        if (retry > 0) {
            sendQosMessage(type, 5, retry);

            if (PingbackLog.isEnabled()) {
                PingbackLog.verbose("JalreVik.QosMonitor", "Update Retry when DISCARD ", failed.getUuidValue(), " @ ", retry);
            }
        }

        sendQosMessage(type, 7, 1);

        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose("JalreVik.QosMonitor", "Discard pingback ", failed.getUuidValue());
        }
    }

    @Override
    public void reset() {
        if (enabled && enabled && PingbackGlobals.hasJalreVik()) {
            // Posts message 1 at once, without the 5000 ms delay scheduleAutoDump uses.
            handler.sendMessage(handler.obtainMessage(1));
        }

    }

    @Override
    public String getName() {
        return "QosMonitor";
    }

    @Override
    public void onSaved(@Nullable Pingback pingback) {
        if (!enabled) {
            return;
        }

        scheduleAutoDump();
        // Saved pingbacks count under category 0 whatever their own category; the pingback may be
        // null and is only logged.
        sendQosMessage(0, 1, 1);

        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose("JalreVik.QosMonitor", "Adding pingback ", pingback);
        }
    }

    @Override
    public void start() {
        if (!enabled) {
            return;
        }
        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose("JalreVik.QosMonitor", "Starting");
        }
        scheduleAutoDump();
        handler.sendMessage(handler.obtainMessage(3));
    }

    @Override
    public void onSent(Pingback item, int status) {
        if (!enabled) {
            return;
        }

        // One type 6 counter under the pingback's category; status is only logged.
        sendQosMessage(QosDataHolder.getPingbackType(item), 6, 1);
        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose("JalreVik.QosMonitor", "Retrying ", item.getUuidValue(), " @ ", status);
        }
    }

    /**
     * With logging off it skips the loop and returns only the size, e.g. "total count - 4".
     */
    public static String buildUuidSummary(@NonNull List<Pingback> pingbacks) {

        if (!PingbackLog.isEnabled()) {
            return "total count - " + pingbacks.size();
        }

        final StringBuilder uuidBuilder = new StringBuilder(pingbacks.size());
        uuidBuilder.append(", uuids: [");

        for (Pingback pb : pingbacks) {
            uuidBuilder.append(pb.getUuidValue()).append(",");
        }

        // Callers pass only non-empty lists, so the removed character is the trailing comma: ids a
        // and b give ", uuids: [a,b]".
        uuidBuilder.deleteCharAt(uuidBuilder.length() - 1).append("]");

        return uuidBuilder.toString();
    }
}
