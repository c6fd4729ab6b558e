/*
 * On a connectivity broadcast that finds the network available, reschedules the delivery sweeps of
 * the default JalreVikImpl. Any pending database-sweep and MMKV-sweep messages on the schedule
 * handler are replaced by new ones, delayed by the configured interval, and lastSweepTimestamp is
 * set to -1. Broadcasts that arrive off the main thread are first reposted to the main handler, so
 * the rest runs on the main looper.
 */
package org.velreren.android.pingback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.handler.MainHandler;
import pingback.log.PingbackLog;
import pingback2.PingbackNetworkUtils;
import org.velreren.android.pingback.config.PingbackConfiguration;

/**
 * Listens to network availability changes in order to schedule delivery of stored pingbacks.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Comparing loopers shows whether this call is on the main thread; the repost carries the
        // same context and intent.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            return;
        }
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            PingbackLog.info("PbNetChgRcv", "Received!");
            if (PingbackNetworkUtils.isNetworkAvailable(context)) {
                final IJalreVik impl = JalreVikFactory.getJalreVik(PingbackGlobals.getDefaultBizKey());
                // Only the default manager gets a sweep, and only when it is a
                // JalreVikImpl.
                if (impl instanceof JalreVikImpl) {
                    final ScheduleManager scheduler = ((JalreVikImpl) impl).internalManager.alarmScheduler;
                    final Handler handler = scheduler.handler;
                    // Removing before sending keeps at most one pending sweep of each kind, so
                    // repeated broadcasts push the sweep later instead of stacking sweeps.
                    handler.removeMessages(ScheduleManager.ScheduleHandler.WHAT_DELIVERY_SWEEP_DELAY);
                    handler.sendEmptyMessageDelayed(ScheduleManager.ScheduleHandler.WHAT_DELIVERY_SWEEP_DELAY,
                            PingbackConfiguration.getDbSweepDeliverInterval("Sweep_Deliver_From_NetworkChange"));
                    // Both sweep kinds go to the same handler and are told apart only by their
                    // what codes.
                    final Handler mmkvHandler = scheduler.handler;
                    mmkvHandler.removeMessages(ScheduleManager.ScheduleHandler.WHAT_DELIVERY_SWEEP_DELAY_MMKV);
                    mmkvHandler.sendEmptyMessageDelayed(ScheduleManager.ScheduleHandler.WHAT_DELIVERY_SWEEP_DELAY_MMKV,
                            PingbackConfiguration.getDbSweepDeliverInterval("Sweep_Deliver_From_NetworkChange"));
                    PingbackConfiguration.lastSweepTimestamp = -1L;
                }
            }
        }
    }
}
