/*
 * Singleton that runs ad APK downloads and reports their state. addApkDownloadTask chooses a
 * DownloadHandler for a config. startOrResumeTask creates or drives a DownloadStarter kept in
 * runningTasks under the config's download key. updateNotification posts or cancels a progress
 * notification and passes each DownloadState to that task's listeners. The constructor and
 * ensureRegistered hook the manager into background-state changes and a PackageChangeReceiver.
 * When notifications are allowed, the constructor also registers TaskActionReceiver, so a tapped
 * notification restarts its task; that receiver and removeDownloadTask both lock on the manager.
 */
package app.net.check;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.ad.tracking.AdEventTracker;
import app.config.AdConfig;
import app.download.ApkDownloadConfig;
import app.download.DownloadDao;
import app.download.DownloadHandler;
import app.download.DownloadHandlerFactory;
import app.download.DownloadStarter;
import app.download.FileDownloader;
import app.download.PauseDownloadTask;
import app.executor.UiRunnerHolder;
import app.log.util.AppState;
import app.log.util.SspLog;
import app.log.util.SspUtils;
import app.scan.ScanLineRunnable;
import app.store.LocalStore;
import app.text2.AppUtils;
import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.EventKey;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadManager {
    /**
     * Maps a task id to a List of WeakReference listeners. It is guarded by listenerLock, and
     * cleared references are pruned while updates are delivered.
     */
    public final HashMap listenersByTask = new HashMap();
    /**
     * Zero-length array that serves only as the lock for listenersByTask.
     */
    public final int[] listenerLock = new int[0];
    public final AtomicBoolean firstRun = new AtomicBoolean(true);
    /**
     * Maps a download key to its DownloadStarter. startOrResumeTask adds entries and
     * removeDownloadTask drops them.
     */
    public final ConcurrentHashMap runningTasks = new ConcurrentHashMap<>();
    /**
     * Handed to PackageChangeReceiver as its owner, giving the receiver a path back to this
     * manager.
     */
    public final ChoiceListener choiceListener = new ChoiceListener() {
    };

    /** The package receiver's link back to the download manager that owns it. */
    public class ChoiceListener {
        public final DownloadManager manager = DownloadManager.this;
    }
    public final DownloadDao downloadConfig;
    /**
     * The current process name plus a fixed suffix. It is set only when notifications are allowed,
     * and TaskActionReceiver is registered only in that case.
     */
    public String notificationAction;
    /**
     * Non-null while the manager listens to background-state changes. ensureRegistered removes it
     * once the package receiver is registered for background listening.
     */
    public ForegroundListener lifecycleCallback;
    public PackageChangeReceiver backgroundMonitor;
    /**
     * Null when notifications aren't allowed; updateNotification then only informs listeners.
     */
    public NotificationHelper notificationHelper;
    public volatile static DownloadManager instance;

    public DownloadManager() {
        SspLog.debugObjects("ssp_download", "onCreate: ", AppState.enabled ? "first" : "not first");
        this.downloadConfig = DownloadDao.getInstance();
        // Scene 0 always installs the background-state listener. It creates the package receiver
        // only if the minimum scene stored under "ql_misc" is 0 or lower.
        this.ensureRegistered(0);
        QyCustomMade customMade = AdConfig.customMade;
        if (customMade != null && customMade.canUseNotification()) {
            this.notificationAction = AppState.getCurrentProcessName() + ".download_notice_action";
            this.notificationHelper = new NotificationHelper(AppState.appContext, this.notificationAction);
            BroadcastReceiver receiver = new TaskActionReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(this.notificationAction);
            if (Build.VERSION.SDK_INT >= 33) {
                // Android 13 and later register through the flag-aware helper
                ContextCompat.registerReceiver(AppState.appContext, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            } else {
                AppState.appContext.registerReceiver(receiver, filter);
            }
        }
    }

    /**
     * Builds a custom-info string and reports the event under the config's download key and extra
     * info. For example, action "pause", tool type 2, scene "s" and apk "a.apk" give
     * action:pause;dw:2;scene:s;apk:a.apk;.
     */
    public static void reportDownloadEvent(AdEventType eventType0, ApkDownloadConfig config, String action) {
        HashMap downloadInfoMap = new HashMap();
        StringBuilder info = new StringBuilder();
        info.append("action:");
        info.append(action);
        info.append(";dw:");
        info.append(config.downloadToolType);
        info.append(";scene:");
        info.append(config.scene);
        info.append(";apk:");
        info.append(config.apkName);
        info.append(";");
        String customInfo = info.toString();
        downloadInfoMap.put(EventKey.KEY_DOWNLOAD_CUSTOM_INFO, customInfo);
        AdEventTracker.getInstance();
        String downloadKey = config.getDownloadKey();
        String extraInfo = config.extraInfo;
        AdEventTracker.onAdEvent(downloadKey, extraInfo, eventType0, downloadInfoMap);
    }

    /**
     * Marks the task's downloader with pauseState 3 and always drops the key, even when no starter
     * exists. The lock on the manager matches TaskActionReceiver, so a notification tap can't
     * restart the task midway through removal.
     */
    public static void removeDownloadTask(DownloadManager manager, String taskId) {
        synchronized (manager) {
            SspLog.debugObjects("ssp_download", "removeDownloadTask: ", taskId);
            DownloadStarter starter = (DownloadStarter) manager.runningTasks.get(taskId);

            if (starter != null) {
                starter.task.pauseState = 3;
                SspLog.debugObjects("ssp_downloader", ((FileDownloader) starter.task).downloadId, "this file is stop download." );
            }

            manager.runningTasks.remove(taskId);
        }
    }

    /**
     * Double-checked creation. A thread that finds the instance already set inside the lock
     * returns it directly.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance != null) {
                    return instance;
                }

                instance = new DownloadManager();
            }
        }

        return instance;
    }

    /**
     * onUpdate is called under listenerLock, on the thread that called updateNotification.
     */
    public static interface DownloadListener2 {
        void onUpdate(DownloadState state);
    }

    /**
     * The scene gates the package receiver: it is created only once the scene reaches the minimum
     * read from "ql_misc". For example, with a minimum of 10, the constructor's scene 0 installs
     * only the background-state listener, and addApkDownloadTask's scene 10 creates the receiver.
     */
    public synchronized void ensureRegistered(int scene) {
        if (scene == 0 && this.lifecycleCallback == null) {
            SspLog.debugObjects("ssp_download", "ensureActivityLifeCallbackRegistered");
            this.lifecycleCallback = new ForegroundListener(this);
            AppState.listeners.add(this.lifecycleCallback);
            // Fed the current background flag at once, so it acts without waiting for the next
            // change.
            this.lifecycleCallback.onValueChanged(AppState.inBackground);
        }

        int minScene = SspUtils.parseIntOrDefault(0, LocalStore.getInstance(AppState
                .appContext).getString("ql_misc"));
        SspLog.debugObjects("ssp_download", "minScene:", minScene, "scene:", scene);
        if (scene >= minScene) {
            // Created once per manager; later qualifying calls skip this whole block.
            if (this.backgroundMonitor == null) {
                this.backgroundMonitor = new PackageChangeReceiver();
                this.backgroundMonitor.owner = this.choiceListener;
                boolean monitor;
                // Test mode needs the developer preference "ql_cbmi" to equal "1". Otherwise
                // background listening is allowed unless customMade exists and forbids it.
                if (AdConfig.isTestMode()) {
                    monitor = "1".equals(AppState.appContext.getSharedPreferences("iad_dev", 0)
                            .getString("ql_cbmi", "0"));
                } else {
                    QyCustomMade customMade = AdConfig.customMade;
                    monitor = customMade == null || customMade.canListeningBackground();
                }

                SspLog.debugObjects("ssp_download", "can register background:",
                        monitor);
                if (monitor) {
                    this.backgroundMonitor.register();
                    // With the receiver registered, the background-state listener is removed, so
                    // state changes no longer queue the ActionTask.
                    if (this.lifecycleCallback != null) {
                        SspLog.debugObjects("ssp_download",
                                "unregisterActivityLifeCallbackIfExists");
                        ForegroundListener callback = this.lifecycleCallback;
                        AppState.listeners.remove(callback);
                        this.lifecycleCallback = null;
                    }
                } else {
                    // Without background listening, the state listener is kept or re-added. The
                    // receiver also gets a single ReceiverCallback on the same state listeners,
                    // fed the current flag at once.
                    if (this.lifecycleCallback == null) {
                        SspLog.debugObjects("ssp_download",
                                "ensureActivityLifeCallbackRegistered");
                        this.lifecycleCallback = new ForegroundListener(this);
                        AppState.listeners.add(this.lifecycleCallback);
                        this.lifecycleCallback.onValueChanged(AppState.inBackground);
                    }

                    PackageChangeReceiver monitorReceiver = this.backgroundMonitor;
                    if (monitorReceiver.callback == null) {
                        ReceiverCallback monitorListener = new ReceiverCallback(monitorReceiver);
                        monitorReceiver.callback = monitorListener;
                        AppState.listeners.add(monitorListener);
                        monitorListener.onValueChanged(AppState.inBackground);
                    }
                }
            }
        }

    }

    /**
     * Ignores a blank download key. For an app that is already installed, it sends state 7 at
     * 100%, which cancels any notification for the key, and does not download. Otherwise it tries
     * handlers in this order: the config's first type, then its tool type (each only when 3 or
     * higher), then type 0. The first handler whose handle returns true ends the search. The
     * LinkedHashSet keeps that order and holds an identical handler only once.
     */
    public final synchronized void addApkDownloadTask(@NonNull ApkDownloadConfig config) {
        SspLog.debugObjects("ssp_download", "addApkDownloadTask: ", config.downloadUrl);
        this.ensureRegistered(10);
        String name = config.getDownloadKey();
        if (AppUtils.isBlank(name)) {
            SspLog.debugObjects("ssp_download", "addApkDownloadTask: name is empty");
        } else if (AppUtils.isPackageInstalled(config.apkName)) {
            SspLog.debugObjects("ssp_download", "addApkDownloadTask: isAppExist");
            DownloadState apkState = new DownloadState(7, 100.0F);
            this.updateNotification(config.getDownloadKey(), config.appName, apkState);
        } else {
            config.dbEventType = 9;
            int defaultDownloadType = config.firstDownloadType;
            int downloadType = config.downloadToolType;
            HashSet<DownloadHandler> downloadTypeSet = new LinkedHashSet<>();
            // With no app context the set stays empty, so no handler runs.
            if (AppState.appContext != null) {
                if (defaultDownloadType >= 3) {
                    downloadTypeSet.add(DownloadHandlerFactory
                            .getHandler(defaultDownloadType));
                }

                if (downloadType >= 3) {
                    downloadTypeSet.add(DownloadHandlerFactory.getHandler(downloadType));
                }

                downloadTypeSet.add(DownloadHandlerFactory.getHandler(0));
            }

            Iterator handlerIterator = downloadTypeSet.iterator();

            // the first handler that accepts the task ends the search
            while (handlerIterator.hasNext()) {
                DownloadHandler appContext = (DownloadHandler) handlerIterator.next();
                if (appContext.handle(config)) {
                    break;
                }
            }
        }

    }

    /**
     * Types 3 and 7 cancel the task's notification and forget its id. Type 0 leaves the
     * notification untouched, and every other type posts or refreshes one. Listeners are told of
     * every type, even when there is no notification helper.
     */
    public final void updateNotification(String taskId, String apkName, DownloadState state) {
        if (this.notificationHelper != null) {
            NotificationHelper helper = this.notificationHelper;
            int type = state.type;
            if (type != 3 && type != 7) {
                if (type != 0) {
                    Context context = helper.context;
                    HashMap notificationCache = helper.cache;
                    // Each task id takes the helper's next id once and keeps it, so later updates
                    // replace the same notification.
                    if (!notificationCache.containsKey(taskId)) {
                        notificationCache.put(taskId, helper.notificationId++);
                    }

                    Integer notificationId = (Integer) notificationCache.get(taskId);
                    Intent intent = new Intent(helper.channelId);
                    intent.putExtra("taskId", taskId);
                    String apkName0 = state.apkName;
                    float progress = state.progress;
                    intent.putExtra("apkName", apkName0);
                    // The request code from taskId.hashCode() gives one PendingIntent per task,
                    // and FLAG_UPDATE_CURRENT refreshes its extras. TaskActionReceiver reads the
                    // taskId extra.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, taskId.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    int state0 = state.type;
                    String title;
                    String text;
                    // Types 5, 2 and 6 get fixed title and text pairs that include the app name.
                    // Any other type shows the percentage with two decimals; for example, 42.5
                    // gives 下载进度: 42.50%.
                    if (state0 == 5) {
                        title = "\u300a" + apkName + "\u300b\u4e0b\u8f7d\u5b8c\u6210";
                        text = "点击安装";
                    } else if (state0 == 2) {
                        title = "\u300a" + apkName + "\u300b\u4e0b\u8f7d\u6682\u505c";
                        text = "点击继续";
                    } else if (state0 == 6) {
                        title = "\u300a" + apkName + "\u300b\u4e0b\u8f7d\u9519\u8bef";
                        text = "点击重试";
                    } else {
                        title = "正在下载\u300a" + apkName + "\u300b";
                        text = String.format("下载进度: %.2f%%", Float.valueOf(progress));
                    }

                    // The progress bar truncates the float, so 42.9 shows as 42 of 100.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "download_channel")
                            .setSmallIcon(R.drawable.qy_exit_dialog).setContentTitle(
                                    title).setContentText(text).
                            setProgress(100, (int) progress, false).
                            setOnlyAlertOnce(true).setAutoCancel(false).setPriority(1).
                            setContentIntent(pendingIntent);
                    helper.notificationManager.notify(notificationId, builder.build());
                }
            } else {
                HashMap notificationCache0 = helper.cache;
                Integer notificationId0 = (Integer) notificationCache0.get(taskId);
                if (notificationId0 != null) {
                    helper.notificationManager.cancel(notificationId0);
                    notificationCache0.remove(taskId);
                }
            }

        }

        // Listeners whose referents have been collected are removed from the list while it is
        // walked.
        synchronized (this.listenerLock) {
            List listeners = (List) this.listenersByTask.get(taskId);
            if (listeners != null && !listeners.isEmpty()) {
                Iterator iterator = listeners.iterator();

                while (iterator.hasNext()) {
                    WeakReference ref = (WeakReference) iterator.next();
                    DownloadListener2 listener = (DownloadListener2) ref.get();
                    if (listener != null) {
                        listener.onUpdate(state);
                    } else {
                        iterator.remove();
                    }
                }

            }

        }
    }

    /**
     * A key already in runningTasks is driven by its state. Status 5 starts it again. A task with
     * pauseState 1 is set to pauseState 2 and reported as "pause". Any other task shows its
     * current progress and is started again, reported as "resume". An unknown key gets a new
     * FileDownloader restored from DownloadDao history; it is stored, started and reported as
     * "start" or "resume".
     */
    public final void startOrResumeTask(@NonNull ApkDownloadConfig downloadConfig) {
        String name = downloadConfig.getDownloadKey();
        String reportInfo = downloadConfig.appName;
        DownloadStarter downloadStarter = (DownloadStarter) this.runningTasks.get(name);
        if (downloadStarter != null) {
            String reportInfo0 = "resume";

            int status = downloadStarter.task.status;
            if (status == 5) {
                downloadStarter.start();

            } else if (downloadStarter.task.pauseState == 1) {
                if (status != 5) {
                    SspLog.debugObjects("ssp_downloader", downloadStarter.task.downloadId,
                            "this file is pause download.");
                    downloadStarter.task.pauseState = 2;
                    // Percentage as a float; for example, 250 of 1000 bytes gives 250/1000*1000/10
                    // = 25.0.
                    float progress = (float) downloadStarter.task.downloadedBytes / (float) downloadStarter.task.totalSize * 1000.0F / 10.0F;
                    if (downloadStarter.task.listener != null &&
                            downloadStarter.task.adInfo != null) {
                        UiRunnerHolder.uiRunner.runOnUiThread(new PauseDownloadTask(downloadStarter.task, progress));
                    }
                }

                reportInfo0 = "pause";
            } else {
                int progress0 = 0;
                if (downloadStarter.task.totalSize > 0L) {
                    // Integer percentage guarded against a zero total; for example, 250 of 1000
                    // bytes gives 25, and a total of 0 leaves it at 0.
                    progress0 = (int) (downloadStarter.task.downloadedBytes * 100L / downloadStarter.task.totalSize);
                }

                this.updateNotification(downloadConfig.getDownloadKey(), reportInfo, new DownloadState(1, (float) progress0));
                downloadStarter.start();
            }

            reportDownloadEvent(AdEventType.AD_EVENT_CREATIVE_LOADED, downloadConfig,
                    reportInfo0);
        } else {
            Context context = AppState.appContext;
            AiFastForwardCallback callback = new AiFastForwardCallback(this);
            downloadStarter = new DownloadStarter();
            downloadStarter.task = null;
            FileDownloader downloader = new FileDownloader(context);
            downloadStarter.task = downloader;
            SspLog.debugObjects("ssp_downloader", "setConfig: ");
            downloader.adInfo = downloadConfig;
            downloader.downloadId = downloadConfig.getDownloadKey();
            downloader.listener = callback;
            String downloadKey = downloader.downloadId;

            // restore progress from an earlier download of the same key
            ApkDownloadConfig apkDownloadConfig1 = DownloadDao.query(downloadKey);
            if (apkDownloadConfig1 == null) {
                SspLog.debugObjects("ssp_downloader", downloader.downloadId, "readHistory: no");
                downloader.adInfo.status = 0;
            } else if (downloader.downloadDir == null) {
                SspLog.debugObjects("ssp_downloader", downloader.downloadId, "save dir is null");
                downloader.adInfo.status = 0;
            } else {
                // The length of the file on disk becomes the resume offset, so 3 MB on disk of a
                // 10 MB file continues from 3 MB. A stored status of 5 is carried over.
                downloader.saveFile = new File(downloader.downloadDir, apkDownloadConfig1.getFileName());
                if (downloader.saveFile.exists()) {
                    downloader.downloadedBytes = downloader.saveFile.length();
                    downloader.totalSize = apkDownloadConfig1.fileSize;
                    if (apkDownloadConfig1.status == 5) {
                        downloader.status = 5;
                    }
                    SspLog.debugObjects("ssp_downloader", downloader.downloadId, "readHistory: ", downloader.downloadedBytes, ",", downloader.totalSize);
                    long totalBytes = downloader.totalSize;
                    long downloadedBytes = downloader.downloadedBytes;
                    if (downloader.listener != null && downloader.adInfo != null) {
                        UiRunnerHolder.uiRunner.runOnUiThread(new ScanLineRunnable(downloader, totalBytes, downloadedBytes));
                    }

                    // Copies the stored URL, status, name, size and error back into the current
                    // config and persists it. isStarted records that history was restored.
                    downloader.adInfo.downloadUrl = apkDownloadConfig1.downloadUrl;
                    downloader.adInfo.status = apkDownloadConfig1.status;
                    downloader.adInfo.fileName = apkDownloadConfig1.getFileName();
                    downloader.adInfo.fileSize = apkDownloadConfig1.fileSize;
                    downloader.adInfo.errorCode = apkDownloadConfig1.errorCode;
                    DownloadDao.update(downloader.adInfo);
                    downloader.isStarted = true;
                } else {
                    SspLog.debugObjects("ssp_downloader", downloader.downloadId, "readHistory: db exist but file not exist.");
                    // The stale record is deleted, so the task starts from scratch at status 0.
                    DownloadDao.delete(downloader.downloadId);
                    downloader.adInfo.status = 0;
                }
            }

            // Stored before starting, so removeDownloadTask and notification taps can find the
            // task.
            this.runningTasks.put(downloadConfig.getDownloadKey(), downloadStarter);
            // Statuses 0, 2, 3 and 6 show a 0% notification first; other statuses, such as a
            // restored 5, skip it.
            if (downloader.status == 0 || downloader.status == 2 || downloader.status == 3 || downloader.status == 6) {
                this.updateNotification(downloadConfig.getDownloadKey(), reportInfo, new DownloadState(1, 0.0F));
            }

            downloadStarter.start();
            String reportInfo1;
            if (!downloader.isStarted) {
                // isStarted is true only when a history record with an existing file was restored.
                reportInfo1 = "start";
            } else
                reportInfo1 = "resume";
            reportDownloadEvent(AdEventType.AD_EVENT_CREATIVE_LOADED, downloadConfig, reportInfo1);
        }

    }
}
