/*
 * Runs one check pass over the shared appointment list. It first takes the manager's refreshing
 * flag so passes never overlap, then asks the manager to refresh. Each entry whose publish time
 * has passed is then handled in one of three ways. If its package is installed, it is reported and
 * dropped. If its download URL is missing or the network type does not allow it, that failure is
 * reported once. Otherwise it is saved again and marked notified. All list work happens while
 * holding the list's monitor, the lock AppointmentSaveTask and deleteByApkName also take.
 */
package app.net.request;

import app.scan.AppointmentStore;

import android.text.TextUtils;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 预约检测任务
 */
public final class AppointmentCheckTask implements Runnable {

    /**
     * When true, the pass goes ahead even if the earliest publish time is still in the future.
     */
    public final boolean force;

    public AppointmentCheckTask(boolean force) {
        this.force = force;
    }

    @Override
    public final void run() {
        AppointmentManager manager = AppointmentManager.getInstance();
        // compareAndSet lets only one pass in; a concurrent run returns without touching the flag.
        if (!manager.refreshing.compareAndSet(false, true)) {
            Logger.logLongDebug("appoint running.");
            return;
        }
        synchronized (manager.appointments) {
            if (manager.appointments.isEmpty()) {
                Logger.logLongDebug("appoint isEmpty.");
            } else if (!force && manager.lastRefreshTime > 0
                    && manager.earliestPublishTime > System.currentTimeMillis() / 1000) {
                Logger.logLongDebug(" appoint no can: " + manager.earliestPublishTime);
            } else {
                manager.refreshAppointments();
                long currentTimeSecond = System.currentTimeMillis() / 1000;
                // Processing needs a due entry and a nonzero lastRefreshTime; while it still holds
                // its initial 0, every entry is left alone.
                if (manager.earliestPublishTime <= currentTimeSecond && manager.lastRefreshTime > 0) {
                    List<AppointmentBean> deleting = new ArrayList<>();
                    Iterator<AppointmentBean> iterator = manager.appointments.iterator();

                    while (iterator.hasNext()) {
                        AppointmentBean store = iterator.next();
                        // Strictly earlier than now: a publish time of 1000 s is due at 1001 s but
                        // not at 1000 s.
                        if (store.gamePublishTime < currentTimeSecond && !store.notified) {
                            if (CupidUtils2.isPackageInstalled(AdsClient._context, store.apkName)) {
                                AppointmentManager.sendPingback(2, store.tunnel);//预约-已安装的上报
                                deleting.add(store);
                                iterator.remove();
                            } else {
                                if (TextUtils.isEmpty(store.downloadUrl)) {
                                    // One failureReported flag covers both -5 and -6, so each
                                    // entry sends at most one of the two codes.
                                    if (!store.failureReported) {
                                        store.failureReported = true;
                                        AppointmentManager.sendPingback(-5, store.tunnel);
                                    }
                                } else if (CupidUtils2.networkType != 1) {
                                    if (!store.failureReported) {
                                        store.failureReported = true;
                                        AppointmentManager.sendPingback(-6, store.tunnel);
                                    }
                                } else {
                                    // Setting notified keeps later passes from handling this entry
                                    // again.
                                    AppointmentStore.saveAppointment(store);
                                    store.notified = true;
                                }
                            }
                        }
                    }

                    if (!deleting.isEmpty()) {
                        // Installed entries were already removed from memory above; this drops
                        // them from storage in one batch.
                        AppointmentStore.deleteAppointments(deleting);
                    }
                } else {
                    Logger.logLongDebug("appoint not or request error: " + manager.earliestPublishTime);
                }
            }
        }
        // Reached after the empty, skip and processing branches alike, so each of them releases
        // the guard for the next pass.
        manager.refreshing.set(false);
    }
}
