/*
 * Runs on the sender pool to hand one batch, with its callback, to PingbackSenderFactory.dispatch.
 * Before dispatch, a batch of exactly one pingback flagged by PingbackUtils.isFilteredOut is
 * checked against the scheduler's filtered cache. If both creation time and UUID match an entry,
 * the task ends without sending. Otherwise the pingback is recorded in the cache and sent.
 * sendTime only tags the start and end log lines.
 */
package pingback.executor;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;

import org.velreren.android.pingback.InternalScheduler;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackUtils;
import pingback.log.PingbackLog;
import pingback.sender.NetworkCallback;
import jalrevik.PingbackCacheEntry;
import jalrevik.PingbackMonitorManager;
import pingback.sender.PingbackSenderFactory;

public final class PingbackSenderTask extends PingbackTask {

    public final NetworkCallback callback;

    public PingbackSenderTask(List<Pingback> pingbacks, NetworkCallback callback) {
        super(pingbacks);
        this.callback = callback;
    }

    @Override
    public final void run() {
        PingbackMonitorManager.getInstance().onBatchDropped(pingbacks);

        // Expects a non-null list; sendPingbacks only submits non-empty ones.
        int pingbackSize = pingbacks.size();
        long sendTime = System.currentTimeMillis();
        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose(
                    "JalreVik.PingbackExecutorUtil", "[senderExecutor][", sendTime,
                    "] Start sending pingbacks count: ", pingbackSize
            );
        }

        if (pingbackSize == 1
                && InternalScheduler.instance != null
                && InternalScheduler.instance.filteredPingbackCache != null
                && PingbackUtils.isFilteredOut(pingbacks.get(0))
        ) {
            HashSet<PingbackCacheEntry> filteredPingbackCache = InternalScheduler.instance.filteredPingbackCache;
            Pingback needCheckPingback = pingbacks.get(0);
            // Walks the cache while holding the PingbackUtils class lock.
            synchronized (PingbackUtils.class) {
                for (PingbackCacheEntry entry : filteredPingbackCache) {
                    // The timestamp is compared first as a cheap filter before the string
                    // comparison; TextUtils.equals treats two nulls as equal.
                    if (needCheckPingback.getCreateAt() == entry.timestamp) {
                        if (TextUtils.equals(needCheckPingback.getUuidValue(), entry.key)) {
                            PingbackLog.debug(
                                    "JalreVik.PingbackRecord",
                                    "包含重复的Pingback"
                            );
                            // A duplicate skips the dispatch, the callback and the "Done" log
                            // line.
                            return;
                        }
                    }
                }
            }
            PingbackUtils.addRecord(
                    InternalScheduler.instance.filteredPingbackCache,
                    pingbacks.get(0));
        }

        PingbackSenderFactory.dispatch(pingbacks, callback);

        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose(
                    "JalreVik.PingbackExecutorUtil", "[senderExecutor][", sendTime,
                    "] Done sending pingbacks count: ", pingbackSize
            );
        }
    }

}
