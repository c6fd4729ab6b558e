/*
 * Handles the QoS monitor's messages on its looper thread, folding reported events into the
 * current QosDataHolder and periodically handing non-empty records off for storage. Message 1 is a
 * dump that reschedules itself every 5 seconds, 2 adds a counter event, 3 clears the current
 * counters and 4 adds compression statistics. Message 5 records the init count and 6 adds async
 * timing. Events arrive as pooled objects in msg.obj and are reset and released back to their
 * pools after use. dataHolder must be assigned before the first message arrives, since every case
 * reads it.
 */
package app.pingback.qos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.util.Pools;

import org.velreren.android.pingback.PingbackGlobals;

import pingback.executor.PingbackExecutorUtil;
import pingback.log.PingbackLog;

public final class QosMonitorHandler extends Handler {
    /**
     * The window currently being filled; it is replaced by a fresh holder on each dump that found
     * data.
     */
    public QosDataHolder dataHolder;

    public QosMonitorHandler(final Looper looper) {
        super(looper);
    }

    @Override
    @SuppressWarnings("PMD")
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                // A dump happens only when at least one category holds data.
                boolean hasData = false;
                for (QosData qosData : dataHolder.dataArray) {
                    if (qosData != null && !qosData.isEmpty()) {
                        hasData = true;
                        break;
                    }
                }
                // The holder is replaced rather than cleared because the old QosData objects now
                // belong to save tasks on other threads. It is replaced even when no pingback
                // manager is registered (hasJalreVik() false), and the window's counts are then
                // dropped.
                if (hasData) {
                    if (PingbackGlobals.hasJalreVik()) {
                        for (QosData qosData : dataHolder.dataArray) {
                            if (qosData != null && !qosData.isEmpty()) {
                                // endTime is stamped at dump time, so each saved record spans from
                                // its startTime to now. The save runs on the misc executor.
                                qosData.endTime = System.currentTimeMillis();
                                PingbackExecutorUtil.executeMisc(new QosSaveTask(qosData));
                            }
                        }
                    }
                    dataHolder = new QosDataHolder();
                }
                // Try next time
                final QosMonitor qosMonitor = QosMonitor.getInstance();
                // Stops rescheduling once lastActivity is set and more than 10000 ms old, and
                // marks the dump as pending. A lastActivity of -1 keeps the 5000 ms cycle running.
                // For example, last activity 12 s ago cancels the cycle, while 8 s ago reschedules
                // it.
                final boolean abort = (qosMonitor.lastActivity != -1)
                        && (System.currentTimeMillis() - qosMonitor.lastActivity > 10000L);
                if (abort) {
                    qosMonitor.dumpPending = true;
                    // Removes any queued dump message so the periodic cycle stops.
                    QosMonitor.handler.removeMessages(1);
                    PingbackLog.verbose("JalreVik.QosMonitor", "Auto dump is canceled");
                    qosMonitor.dumpPending = true;
                } else {
                    QosMonitor.handler.sendEmptyMessageDelayed(1, 5000L);
                }
                break;
            case 2:
                // Counter events go to the record for their category index. Type 7 counts as both
                // discard and fail, so discarding 2 adds 2 to each. An unknown type changes no
                // counter, but the record is still created.
                final CountEvent event = (CountEvent) msg.obj;
                final QosData data = dataHolder.getOrCreate(event.categoryIndex);
                switch (event.type) {
                    case 1:
                        data.total += event.value;
                        break;
                    case 2:
                        data.instant += event.value;
                        break;
                    case 3:
                        data.delay += event.value;
                        break;
                    case 4:
                        data.success += event.value;
                        break;
                    case 13:
                        data.reqSuccess += event.value;
                        break;
                    case 9:
                        data.handled += event.value;
                        break;
                    case 8:
                        data.send += event.value;
                        break;
                    case 10:
                        data.request += event.value;
                        break;
                    case 6:
                        data.fail += event.value;
                        break;
                    case 14:
                        data.reqFail += event.value;
                        break;
                    case 7:
                        data.discard += event.value;
                        data.fail += event.value;
                        break;
                    case 5:
                        data.retry += event.value;
                        break;
                    default:
                        break;
                }
                // The event is reset and returned to EVENT_POOL. Release throws
                // IllegalStateException when the same instance is already pooled, and that
                // exception is ignored.
                try {
                    event.categoryIndex = 0;
                    event.type = -1;
                    event.value = -1;
                    CountEvent.EVENT_POOL.release(event);
                } catch (IllegalStateException ignored) {
                    // ignored
                }
                break;
            case 3:
                // Clears counters in place only when some category holds data. Every existing
                // record is zeroed, has its category set empty and its window restarted at now,
                // with cmRatio back at Integer.MAX_VALUE. The holder's startTime also moves to
                // now, so records created later start there.
                final QosData[] dataArray = dataHolder.dataArray;

                for (QosData qosData : dataArray) {
                    if (qosData != null && !qosData.isEmpty()) {
                        dataHolder.startTime = System.currentTimeMillis();
                        for (QosData categoryData : dataHolder.dataArray) {
                            if (categoryData != null) {
                                categoryData.category = "";
                                categoryData.total = 0;
                                categoryData.delay = 0;
                                categoryData.instant = 0;
                                categoryData.success = 0;
                                categoryData.handled = 0;
                                categoryData.send = 0;
                                categoryData.request = 0;
                                categoryData.fail = 0;
                                categoryData.discard = 0;
                                categoryData.retry = 0;
                                categoryData.reqSuccess = 0;
                                categoryData.reqFail = 0;
                                categoryData.initCnt = 0;
                                categoryData.startTime = System.currentTimeMillis();
                                categoryData.endTime = -1;
                                categoryData.cmTime = 0;
                                categoryData.cTime = 0;
                                categoryData.oSize = 0;
                                categoryData.cSize = 0;
                                categoryData.cmRatio = Integer.MAX_VALUE;
                                categoryData.compressCount = 0;
                                categoryData.compressTimeTotal = 0;
                                System.currentTimeMillis();
                                categoryData.asTime = 0;
                                categoryData.asCount = 0;
                                categoryData.asTimeR = 0;
                                categoryData.asCountR = 0;
                            }
                        }
                        break;
                    }
                }
                break;
            case 4:
                final CompressEvent compressEvent = (CompressEvent) msg.obj;
                // Batches with no compressions are skipped, which also keeps the per-batch average
                // below from dividing by zero.
                if (compressEvent.count <= 0) {
                    break;
                }
                // Compression statistics always go to category 0.
                final QosData compressData = dataHolder.getOrCreate(0);
                compressData.oSize += compressEvent.originalSize;
                compressData.cSize += compressEvent.compressedSize;
                if (compressData.cmRatio > compressEvent.ratio) {
                    compressData.cmRatio = compressEvent.ratio;
                }
                // cmTime keeps the largest per-batch average time. For example, compressTime 90
                // over count 3 gives 30, which replaces a stored 25.
                final int averageTime = (compressEvent.compressTime / compressEvent.count);
                if (compressData.cmTime < averageTime) {
                    compressData.cmTime = averageTime;
                }
                compressData.compressCount += compressEvent.count;
                compressData.compressTimeTotal += compressEvent.compressTime;
                try {
                    compressEvent.count = 0;
                    compressEvent.originalSize = 0;
                    compressEvent.compressedSize = 0;
                    compressEvent.compressTime = 0;
                    compressEvent.ratio = 0;
                    CompressEvent.COMPRESS_POOL.release(compressEvent);
                } catch (IllegalStateException ignored) {
                    //ignored
                }
                break;
            case 5:
                // initCnt is recorded once per record from msg.arg1; later values are ignored
                // while it is positive.
                final QosData dummy = dataHolder.getOrCreate(0);
                if (dummy.initCnt <= 0) {
                    dummy.initCnt = msg.arg1;
                }
                break;
            case 6:
                if (msg.obj instanceof AsyncEvent) {
                    final AsyncEvent asyncEvent = (AsyncEvent) msg.obj;
                    // Events without a positive asTime are skipped, and asCount counts the
                    // accepted events. asTimeR and asCountR include only events whose asTimeR is
                    // positive, so the two averages can have different denominators.
                    if (asyncEvent.asTime <= 0) {
                        break;
                    }
                    final QosData asyncQosData = dataHolder.getOrCreate(0);
                        asyncQosData.asTime += asyncEvent.asTime;
                        asyncQosData.asCount += 1;
                        if (asyncEvent.asTimeR > 0) {
                            asyncQosData.asTimeR += asyncEvent.asTimeR;
                            asyncQosData.asCountR += 1;
                        }
                        try {
                            asyncEvent.asTime = 0;
                            asyncEvent.asTimeR = 0;
                            AsyncEvent.ASYNC_POOL.release(asyncEvent);
                        } catch (IllegalStateException ignored) {
                            // ignored
                        }
                }
            default:
                break;
        }
    }

    /**
     * Pooled counter event: categoryIndex selects the record (0 to 2), and type selects the
     * counter as handled by message 2. The pool holds up to 5 instances.
     */
    public static final class CountEvent {
        public static final Pools.SynchronizedPool<CountEvent> EVENT_POOL = new Pools.SynchronizedPool<>(5);

        public int categoryIndex;
        public int type;
        public int value;
    }

    /**
     * Pooled compression batch: count compressions taking compressTime in total, with the sizes
     * summed and ratio compared against the stored minimum.
     */
    public static final class CompressEvent {
        public static final Pools.SynchronizedPool<CompressEvent> COMPRESS_POOL = new Pools.SynchronizedPool<>(5);

        public int count;
        public int compressTime;
        public int originalSize;
        public int compressedSize;
        public int ratio;
    }

    /**
     * Pooled async timing whose asTime and asTimeR are added to the totals when positive.
     */
    public static final class AsyncEvent {
        public static final Pools.SynchronizedPool<AsyncEvent> ASYNC_POOL = new Pools.SynchronizedPool<>(5);

        public long asTime;
        public long asTimeR;
    }
}
