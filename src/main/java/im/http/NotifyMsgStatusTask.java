/*
 * Sends one status push built from the flags held in StatsFileStore, but only when a report is
 * pending and the store is loaded. It then resets every flag it read, so the next run does nothing
 * until they are set again.
 */
package im.http;

import com.iqiyi.im.core.utils.StatsFileStore;

import app.common.ImLogger;
import app.im.model.NotifyHelper;
import logging.ErrorReporter;

public final class NotifyMsgStatusTask implements Runnable {
    @Override
    public void run() {
        if (!StatsFileStore.reportPending || !StatsFileStore.loaded)
            return;
        ErrorReporter.report("MYMAIN", "IMHttpHelper", "notifyUpdateMsgStatus");
        ImLogger.debug("IMHttpHelper", "notifyUpdateMsgStatus");

        boolean cleared = StatsFileStore.saving || StatsFileStore.cleared;
        NotifyHelper.sendPushMsg(StatsFileStore.enabled, cleared);

        StatsFileStore.enabled = false;
        StatsFileStore.reportPending = false;
        StatsFileStore.loaded = false;
        StatsFileStore.saving = false;
        StatsFileStore.cleared = false;
    }
}
