/*
 * Tracks app installs and removals. Once registered, each broadcast is handled on the main thread.
 * An install of a package with a stored download record reports an installed event, clears the
 * record and the download task, updates its notification and queues a dialog reminder. An
 * untracked install updates a notification and runs the white-list check. Installs and removals
 * are then forwarded to the scan manager while it runs. ReceiverCallback shares the registered
 * flag so it can unregister this receiver and register it again.
 */
package app.net.check;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;

import androidx.compose.ui.graphics.o2_2;

import app.ad.tracking.AdEventTracker;
import app.download.ApkDownloadConfig;
import app.download.DownloadDao;
import app.handler.MainHandler;
import app.log.util.AppState;
import app.log.util.SspLog;
import app.scanner.ScanManager;
import app.text2.AppUtils;
import com.norvabex.sspsdk.constant.EventKey;
import com.norvabex.sspsdk.constant.AdEventType;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listens for PACKAGE_ADDED and PACKAGE_REMOVED broadcasts.
 */
public final class PackageChangeReceiver extends BroadcastReceiver {

    /**
     * Set by register and cleared by ReceiverCallback through compareAndSet, so repeated calls
     * neither register twice nor unregister twice.
     */
    public final AtomicBoolean registered;

    /**
     * While this is null, onReceive ignores every intent. It supplies the DownloadManager used for
     * notification updates and task removal.
     */
    public DownloadManager.ChoiceListener owner;
    public ReceiverCallback callback;

    public PackageChangeReceiver() {
        registered = new AtomicBoolean(false);
    }

    /**
     * Registers this receiver once until it is unregistered again.
     */
    public final void register() {
        // Only the call that flips the flag from false to true registers. The flag stays true even
        // if registration below throws, so later calls do nothing until it is cleared.
        if (registered.compareAndSet(false, true)) {
            try {
                SspLog.debugObjects("ssp_server", "registerReceiver PACKAGE_ADDED");
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                // Package broadcasts carry the package name as a package: URI, so without this
                // data scheme the filter would match none of them.
                filter.addDataScheme("package");
                if (Build.VERSION.SDK_INT >= 33) {
                    o2_2.d(AppState.appContext, this, filter);
                } else {
                    AppState.appContext.registerReceiver(this, filter);
                }
            } catch (Exception e) {
                SspLog.errorWithThrowable("ssp_server", "register install re ex:", e);
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts arriving off the main thread are wrapped and posted to the main handler
        // instead of being handled here, so the code below only runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            return;
        }

        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                || Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null && owner != null) {
                String apkName = uri.getSchemeSpecificPart();
                String action = intent.getAction();
                DownloadManager manager = owner.manager;
                SspLog.debugObjects("ssp_download", "registerInstallReceiver: ", apkName, ",action:", action);
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    ApkDownloadConfig config = DownloadDao.query(apkName);
                    DownloadState status = new DownloadState(7, 0.0F);
                    status.apkName = apkName;
                    if (config != null) {
                        String appName = config.appName;
                        String taskKey = config.getDownloadKey();
                        SspLog.debugObjects("ssp_download", "registerInstallReceiver taskKey: ", taskKey);
                        int installEventType = config.dbEventType;
                        // For install event type 0 or 5, the whole broadcast is dropped when the
                        // filter disallows it. This happens before the record is deleted, so no
                        // event, notification, reminder or scan message follows.
                        if ((installEventType == 0 || installEventType == 5) && !InstallEventFilter.isAllowed()) {
                            return;
                        }
                        DownloadDao.delete(taskKey);
                        HashMap map = new HashMap<>();
                        map.put(EventKey.KEY_DOWNLOAD_TYPE, config.realDownloadType);
                        map.put(EventKey.KEY_INSTALL_EVENT_TYPE, config.dbEventType);
                        PackageInfo info = AppUtils.getPackageInfo2(apkName);
                        if (info != null) {
                            map.put(EventKey.KEY_AD_INSTALL_TIME, info.firstInstallTime);
                            AppStatusManager.getInstance().saveInstallTime(apkName, info.firstInstallTime);
                        }
                        AdEventTracker.getInstance();
                        AdEventTracker.onAdEvent(taskKey, config.extraInfo, AdEventType.AD_EVENT_DOWNLOAD_INSTALLED, map);
                        DownloadManager.removeDownloadTask(manager, taskKey);
                        manager.updateNotification(taskKey, appName, status);
                        // Priority 1 means ReminderThread runs this task once and never requeues
                        // it. The scheduler ignores it if a task for the same package is already
                        // queued.
                        ReminderTask task = new DialogReminderTask(appName, apkName, 1);
                        task.deeplink = config.downloadDeepLink;
                        ReminderScheduler.getInstance().addTask(task);
                    } else {
                        manager.updateNotification(apkName, "", status);
                        AppStatusManager statusManager = AppStatusManager.getInstance();
                        try {
                            SspLog.debugObjects("ssp_app",
                                    "checkApkStatus: Entered checkApkStatus for package: " + apkName);
                            // Any exception from the white-list check is swallowed, so the scan
                            // message below is still sent.
                            if (((List) statusManager.whiteList).contains(apkName)) {
                                statusManager.onWhiteListPackage(apkName);
                            } else {
                                SspLog.debugObjects("ssp_app",
                                        "checkApkStatus: Package " + apkName
                                        + " not found in white list.");
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                    ScanManager scanManager = ScanManager.getInstance();
                    if (scanManager.running.get()) {
                        Message message = new Message();
                        // The running scanner gets message 2 for an added package and message 3
                        // below for a removed one, each carrying the package name. Nothing is sent
                        // while the scanner is stopped.
                        message.what = 2;
                        message.obj = apkName;
                        scanManager.handler.sendMessage(message);
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    ScanManager scanManager = ScanManager.getInstance();
                    if (scanManager.running.get()) {
                        Message message = new Message();
                        message.what = 3;
                        message.obj = apkName;
                        scanManager.handler.sendMessage(message);
                    }
                }
            }
        }
    }
}
