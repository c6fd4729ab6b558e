/*
 * Runs the download engine as an Android service. onCreate builds the shared DownloadContextHolder
 * state in a fixed order: database, DownloadCenter, the video and cube downloaders, their
 * controllers, the message processor and the broadcast receivers. It also creates wifi and wake
 * locks kept in static fields. ServiceInnerListener, registered on both downloaders, acquires
 * those locks and posts message 1 to the static ServiceHandler on one callback, and releases them
 * on three others. shutdown, reached from either onTimeout overload, sets the timeout flag so
 * later callbacks stop taking locks, then pauses all work on the main thread; onDestroy
 * unregisters receivers and either tears down the cube loader or kills the process depending on
 * external switches.
 */
package com.iqiyi.video.download;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.download.constants.DownloadCommon;
import com.iqiyi.video.download.database.DownloadDBFactory;
import com.iqiyi.video.download.database.task.DBRequestController;
import com.iqiyi.video.download.ipc.MessageProcesser;
import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.iqiyi.video.download.module.DownloadServiceModule;
import com.iqiyi.video.download.notification.NotificationService;
import com.iqiyi.video.download.downloader.CubeDownloader;
import com.iqiyi.video.download.downloader.QiyiVideoDownloader;
import com.norvabex.cupid.Cupid;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.device.RomUtils;

import app.download3.ReddotSaveTask;

import app.download.callback.TaskListener;
import app.download.controller.BaseDownloadController;
import app.download.controller.CubeFileDownloadController;
import app.download.controller.VideoDownloadController;
import app.panel.StartupWorkRunnable;
import download.notification.DownloadNotifier;

import debug.DebugLog;
import logging.ErrorReporter;
import center.DownloadCenter;
import downloadcore.TaskDownloader;
import downloadcore.VideoTaskStore;
import downloadcore.CubeTaskStore;
import scheduler.TaskManager;
import download.task.CubeTaskManager;
import download.cube.CubeDestroyTask;
import download.cube.CubeLoadManager;
import download.cube.DownloadJobScheduler;
import download.cube.ForegroundHelper;
import download.cube.ServiceHandler;
import download.cube.DownloadBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.XTaskBean;

public class QiyiDownloadCenterService extends Service {

    /**
     * Static so releaseLocks and the static ServiceInnerListener, which hold no service reference,
     * can reach them; both locks are assigned only in onCreate.
     */
    public static volatile PowerManager.WakeLock wakeLock;
    public static volatile WifiManager.WifiLock wifiLock;
    /**
     * Bound to the main looper in onCreate. This class sends it messages 10, 1 and 2 and removes
     * pending message 1 entries in shutdown; what each message does is decided in ServiceHandler.
     */
    public static ServiceHandler handler;
    /**
     * Per-instance flag set by shutdown; together with timeoutOccurred it keeps onCreate from
     * starting the foreground notification.
     */
    public volatile boolean stopped = false;
    /**
     * Static so ServiceInnerListener can read it: once shutdown sets it, onTaskCompleted returns
     * before acquiring any lock.
     */
    public static volatile boolean timeoutOccurred;
    /**
     * Set to this in onCreate and passed to the external destroy switch check in onDestroy.
     */
    public QiyiDownloadCenterService service;

    public QiyiDownloadCenterService() {
    }

    @RequiresApi(api = 21)
    @Override
    public void onCreate() {
        ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "onCreate().." + "");
        service = this;
        // Both flags are cleared for the new instance because the static one outlives a destroyed
        // service.
        stopped = false;
        timeoutOccurred = false;
        if (service != null) {
            WifiManager wm = null;
            try {
                // A SecurityException here only leaves wm null, so the service runs without a wifi
                // lock and every later wifi lock step is skipped.
                wm = (WifiManager) service.getSystemService(Context.WIFI_SERVICE);
            } catch (SecurityException ex) {
                ExceptionUtils2.reportException(ex);
            }
            if (wm != null) {
                wifiLock = wm.createWifiLock("qiyi_download");
                try {
                    // Turning off reference counting means one release undoes any number of
                    // acquire calls, which matters because onTaskCompleted acquires on every call
                    // while releaseLocks releases once. NoSuchMethodError is handled so a platform
                    // without the method keeps the default counting.
                    wifiLock.setReferenceCounted(false);
                } catch (NoSuchMethodError ex) {
                    ExceptionUtils2.handleError(ex);
                }
            }
            // getSystemService may return null, in which case no wake lock exists and the wake
            // lock steps in releaseLocks and onTaskCompleted are skipped.
            PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                // A partial wake lock keeps the CPU running with the screen off; it gets the same
                // non-counted setup as the wifi lock.
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "qiyi_download");
                try {
                    wakeLock.setReferenceCounted(false);
                } catch (NoSuchMethodError ex) {
                    ExceptionUtils2.handleError(ex);
                }
            }
        }

        try {
            // On devices that isMiuiBelow10 matches, a separate NotificationService is started; a
            // SecurityException or IllegalStateException from startService is reported and
            // creation goes on.
            if (isMiuiBelow10()) {
                ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "start notification service");
                Intent intent = new Intent(this, NotificationService.class);
                startService(intent);
            }
        } catch (SecurityException ex) {
            ExceptionUtils2.reportException(ex);
        } catch (IllegalStateException ex) {
            ExceptionUtils2.reportException(ex);
        }

        // The same device check decides whether a grey notification puts this service in the
        // foreground; the step is skipped while either stop flag is set.
        if (stopped || timeoutOccurred) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "startGreyForeground: timeout occurred, skip");
        } else if (isMiuiBelow10()) {
            Notification reddotGrey = DownloadNotifier.getInstance(service).getGreyNotification();
            startGreyForeground(reddotGrey);
        }

        // The handler runs on the main thread, so its messages and the runnable posted by shutdown
        // execute there. Message 10 is queued at once.
        Looper serviceLooper = Looper.getMainLooper();
        handler = new ServiceHandler(serviceLooper, this);
        handler.sendEmptyMessage(10);

        // Every component built below is stored on this holder, which is how onDestroy,
        // onTaskRemoved and shutdown find them later.
        final DownloadContextHolder contextHolder = DownloadContextHolder.getInstance(this);
        // startTime feeds both cost logs below, so the second log measures the whole setup up to
        // that point, not only the business part.
        long startTime = System.currentTimeMillis();
        ApkInfoUtil.isGlayPackage(contextHolder.context);
        // The database is initialised before the DBRequestController shared by both downloaders is
        // created and initialised.
        DownloadDBFactory.getInstance().initDB();
        contextHolder.dbRequestController = new DBRequestController();
        contextHolder.dbRequestController.init();

        // DownloadCenter is filled in by hand: an empty downloader map and, when the holder has a
        // context, its application context.
        DownloadCenter downloadCenter = new DownloadCenter();
        downloadCenter.downloaderMap = new HashMap<>();
        if (contextHolder.context != null) {
            downloadCenter.context = contextHolder.context.getApplicationContext();
        }
        contextHolder.cubeControllerMap = downloadCenter;
        // The parallel video download count comes from shared preferences with a default of 1 and
        // is stored before the video TaskManager reads it on the next line.
        DownloadCommon.setDownloadParalleNum(
                SharedPrefsHelper.getInt(contextHolder.context, "SP_KEY_DOWNLOAD_PARALLE_NUM", 1));

        // Video downloader
        TaskManager<DownloadObject> videoTaskManager = new TaskManager<>(DownloadCommon.getDownloadParalleNum());
        QiyiVideoDownloader videoDownloader = new QiyiVideoDownloader(videoTaskManager);
        // SchedulerListener is an inner instance bound to videoDownloader, so the manager reports
        // scheduling events back to that downloader.
        QiyiVideoDownloader.SchedulerListener videoSchedulerListener = videoDownloader.new SchedulerListener();
        synchronized (videoTaskManager) {
            videoTaskManager.taskListener = videoSchedulerListener;
        }
        videoDownloader.taskStore = new VideoTaskStore();
        videoDownloader.context = contextHolder.context;
        videoDownloader.dbRequestController = contextHolder.dbRequestController;
        contextHolder.videoDownloader = videoDownloader;
        // One ServiceInnerListener instance is registered on both the video and the cube
        // downloader, so callbacks from either take or release the same static locks.
        ServiceInnerListener innerListener = new ServiceInnerListener();
        videoDownloader.registerListener(innerListener);

        // Cube file downloader, at least 4 parallel tasks
        TaskManager<DownloadFileObjForCube> cubeTaskManager =
                new CubeTaskManager(Math.max(4, CubeTaskManager.processorCount));
        // Example of the pool size: with processorCount 2 the manager gets max(4, 2) = 4 slots;
        // with 8 it gets 8.
        CubeDownloader cubeDownloader = new CubeDownloader(cubeTaskManager);
        cubeDownloader.context = contextHolder.context;
        cubeDownloader.dbRequestController = contextHolder.dbRequestController;
        cubeTaskManager.setTaskListener(cubeDownloader.new SchedulerListener());
        // Each downloader gets its own task store, while both share the holder's context and
        // DBRequestController.
        cubeDownloader.taskStore = new CubeTaskStore();
        contextHolder.pluginDownloader = cubeDownloader;
        cubeDownloader.registerListener(innerListener);

        // The map is keyed by bean class, so a lookup with DownloadObject yields the video
        // downloader and with DownloadFileObjForCube the cube downloader.
        contextHolder.cubeControllerMap.downloaderMap.put(DownloadObject.class, contextHolder.videoDownloader);
        contextHolder.cubeControllerMap.downloaderMap.put(DownloadFileObjForCube.class, contextHolder.pluginDownloader);

        DownloadCenter center = contextHolder.cubeControllerMap;
        Context centerContext = center.context;
        // The receiver is created once per DownloadCenter and serves both the storage filter
        // and the network filter.
        if (center.receiver == null) {
            center.receiver = center.new SystemReceiver(centerContext);
        }
        // Media broadcasts carry file URIs, so the file data scheme must be on this filter or
        // those intents would not match it.
        IntentFilter storageFilter = new IntentFilter();
        storageFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        storageFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        storageFilter.addAction("android.intent.action.MEDIA_REMOVED");
        storageFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        storageFilter.addDataScheme("file");
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        try {
            // From API 33 the receiver is registered through ContextCompat with
            // RECEIVER_NOT_EXPORTED, so only this app and the system can deliver to it; older
            // levels use the plain call. A SecurityException is reported and the rest of onCreate
            // still runs.
            if (Build.VERSION.SDK_INT >= 33) {
                ContextCompat.registerReceiver(centerContext, center.receiver, storageFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                ContextCompat.registerReceiver(centerContext, center.receiver, networkFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            } else {
                centerContext.registerReceiver(center.receiver, storageFilter);
                centerContext.registerReceiver(center.receiver, networkFilter);
            }
        } catch (SecurityException ex) {
            ExceptionUtils2.reportException(ex);
        }
        // init runs only after both downloaders are in the map and the system receiver is
        // registered.
        contextHolder.cubeControllerMap.init();

        VideoDownloadController videoController =
                new VideoDownloadController(contextHolder.context, contextHolder.videoDownloader);
        // Retry counters and flags start at zero or false, with retryRound at 1, for each new
        // service instance.
        videoController.retryCount = 0;
        videoController.deepRetryCount = 0;
        videoController.retrying = false;
        videoController.deepRetrying = false;
        videoController.waitingRetry = false;
        videoController.retryDelayIndex = 0;
        videoController.retryRound = 1;
        ArrayList<String> retryErrorCodes = new ArrayList<>();
        videoController.retryErrorCodes = retryErrorCodes;
        ArrayList<String> deepRetryErrorCodes = new ArrayList<>();
        videoController.deepRetryErrorCodes = deepRetryErrorCodes;
        ArrayList<String> secondaryErrorCodes = new ArrayList<>();
        videoController.secondaryErrorCodes = secondaryErrorCodes;
        ArrayList<String> tertiaryErrorCodes = new ArrayList<>();
        videoController.tertiaryErrorCodes = tertiaryErrorCodes;
        new DBRequestController().init();
        // The lists were handed to the controller before being filled, so the controller sees
        // these additions through the same list objects. Codes are stored as strings with the
        // leading minus included.
        retryErrorCodes.add("-8401");
        retryErrorCodes.add("-8502");
        retryErrorCodes.add("-376");
        retryErrorCodes.add("-9001");
        retryErrorCodes.add("-8374");
        // Deep retry codes come from comma separated config values
        Collections.addAll(deepRetryErrorCodes,
                SharedPrefsHelper.getString(QyContext.getAppContext(), "download_deep_retry_codes", "").split(","));
        // Both preference keys add to the same list; for example a stored value of -100,-200 adds
        // the two codes -100 and -200. An ArrayList keeps duplicates, so a code listed under both
        // keys appears twice.
        Collections.addAll(deepRetryErrorCodes,
                SharedPrefsHelper.getString(QyContext.getAppContext(), "download_deep_retry_codes_2", "").split(","));
        secondaryErrorCodes.add("-369");
        secondaryErrorCodes.add("-8355");
        secondaryErrorCodes.add("-8358");
        secondaryErrorCodes.add("-8360");
        secondaryErrorCodes.add("-8361");
        tertiaryErrorCodes.add("-8399");
        tertiaryErrorCodes.add("-8478");
        tertiaryErrorCodes.add("-8105");
        tertiaryErrorCodes.add("-8477");
        tertiaryErrorCodes.add("-8476");
        // The holder receives the video controller only after all four code lists are filled.
        contextHolder.videoController = videoController;
        // The file controller wraps the cube downloader in the same way the video controller wraps
        // the video downloader.
        contextHolder.cubeController =
                new CubeFileDownloadController(contextHolder.context, contextHolder.pluginDownloader);
        contextHolder.msgProcesser = MessageProcesser.getInstance();
        // The message processor is wired only after the video controller and DownloadCenter
        // exist, since it receives those references here.
        contextHolder.msgProcesser.setVideoController(contextHolder.videoController);
        contextHolder.msgProcesser.setDownloadCenter(contextHolder.cubeControllerMap);
        contextHolder.msgProcesser.setRemoteCallbacks(contextHolder.downloadCallbacks);
        // DownloadServiceModule receives the same controller instances as the message processor,
        // so both act on one set of downloaders.
        DownloadServiceModule.getInstance().setVideoDownloadController(contextHolder.videoController);
        DownloadServiceModule.getInstance().setFileDownloadController(contextHolder.cubeController);
        StorageCheckor.scanSDCards(contextHolder.context);
        ErrorReporter.logValues("ADD_DOWNLOAD", "QiyiDownloadCenterService", "initDownloadCenter cost time:",
                System.currentTimeMillis() - startTime);

        // The cube library loads once the controllers above exist; its callback resumes them.
        contextHolder.initCube();
        // The business receiver is created only if the holder has none yet, so a later onCreate
        // reuses the existing instance.
        contextHolder.autoDownloadListener = contextHolder.new AutoDownloadListener();
        Context holderContext = contextHolder.context;
        if (contextHolder.bizReceiver == null) {
            contextHolder.bizReceiver = contextHolder.new DownloadBizReceiver();
        }
        // Each action group gets its own IntentFilter, and all eight filters are registered on the
        // same bizReceiver, which therefore receives every action listed below.
        IntentFilter autoDownloadFilter = new IntentFilter();
        autoDownloadFilter.addAction("AUTO_DOWNLOAD_NEXT_REQUEST");
        autoDownloadFilter.addAction("AUTO_DOWNLOAD_NEXT_RETRY");
        IntentFilter playerCoreFilter = new IntentFilter();
        playerCoreFilter.addAction("qy.player.core.type");
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction("android.intent.action.SCREEN_ON");
        screenFilter.addAction("android.intent.action.SCREEN_OFF");
        IntentFilter transferFilter = new IntentFilter();
        transferFilter.addAction("org.velreren.videotransfer.download.broadcast");
        IntentFilter flowFilter = new IntentFilter();
        flowFilter.addAction("action_liantong_flow_pesudocode_changed");
        IntentFilter passDataFilter = new IntentFilter();
        passDataFilter.addAction("org.velreren.video.download.passdata.todownloader");
        IntentFilter volumeFilter = new IntentFilter();
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        IntentFilter appStateFilter = new IntentFilter();
        appStateFilter.addAction("org.velreren.video.action.ENTER_BACKGROUND");
        appStateFilter.addAction("org.velreren.video.action.ENTER_FOREGROUND");
        try {
            // Same API 33 split as for the system receiver; a SecurityException skips the
            // remaining registrations but not the rest of onCreate.
            if (Build.VERSION.SDK_INT >= 33) {
                ContextCompat.registerReceiver(holderContext, contextHolder.bizReceiver, autoDownloadFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                ContextCompat.registerReceiver(holderContext, contextHolder.bizReceiver, playerCoreFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                ContextCompat.registerReceiver(holderContext, contextHolder.bizReceiver, screenFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                ContextCompat.registerReceiver(holderContext, contextHolder.bizReceiver, transferFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                ContextCompat.registerReceiver(holderContext, contextHolder.bizReceiver, flowFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                ContextCompat.registerReceiver(holderContext, contextHolder.bizReceiver, passDataFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                ContextCompat.registerReceiver(holderContext, contextHolder.bizReceiver, volumeFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                ContextCompat.registerReceiver(holderContext, contextHolder.bizReceiver, appStateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            } else {
                holderContext.registerReceiver(contextHolder.bizReceiver, autoDownloadFilter);
                holderContext.registerReceiver(contextHolder.bizReceiver, playerCoreFilter);
                holderContext.registerReceiver(contextHolder.bizReceiver, screenFilter);
                holderContext.registerReceiver(contextHolder.bizReceiver, transferFilter);
                holderContext.registerReceiver(contextHolder.bizReceiver, flowFilter);
                holderContext.registerReceiver(contextHolder.bizReceiver, passDataFilter);
                holderContext.registerReceiver(contextHolder.bizReceiver, volumeFilter);
                holderContext.registerReceiver(contextHolder.bizReceiver, appStateFilter);
            }
        } catch (SecurityException ex) {
            ExceptionUtils2.reportException(ex);
        }
        // Further business setup is posted as a job with no delay instead of running inline, so
        // the cost log below stops before that job has run.
        JobManagerUtils.postRunnable(new StartupWorkRunnable(contextHolder, 1), 1, 0L, "", "initDownloadBiz");
        ErrorReporter.logValues("ADD_DOWNLOAD", "QiyiDownloadCenterService", "initDownloadBiz cost time:",
                System.currentTimeMillis() - startTime);

        // Under this one package name the job scheduler is never started; otherwise it is posted
        // with an 8000 ms delay, and only on API levels below 26.
        if ("com.iqiyi.paopao".equals(getPackageName())) {
            DebugLog.debug("QiyiDownloadCenterService", "paopao dont startJobService");
        } else {
            int apiLevel = Build.VERSION.SDK_INT;
            if (apiLevel < 26) {
                JobManagerUtils.postRunnable(new DownloadJobScheduler(this), 1, 8000L, "", "startJobService");
            }
        }
    }

    /**
     * Returns true only below API 24 when the parsed ROM version is under 10. The version name is
     * read from a system property only when RomUtils.isXiaomi() is true; otherwise it stays empty,
     * the number stays 0 and any device below API 24 returns true. The first character is dropped
     * before NumberUtils.toInt converts the rest, so a name such as V9 gives 9 and returns true,
     * while V12 gives 12 and returns false.
     */
    public static boolean isMiuiBelow10() {
        final boolean isNougatOrHigh = Build.VERSION.SDK_INT >= 24;
        if (isNougatOrHigh) return false;
        boolean supportNotification = true;
        String miuiVersion = RomUtils.isXiaomi() ? RomUtils.getSystemProperty("ro.miui.ui.version.name") : "";
        int miuiVersionInt = 0;
        if (!TextUtils.isEmpty(miuiVersion)) {
            int versionLength = 1;
            miuiVersionInt = NumberUtils.toInt(0, miuiVersion.substring(versionLength));
        }
        if (miuiVersionInt < 10) {
            supportNotification = false;
        }
        return !supportNotification;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "onStartCommand" + "");
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                boolean initDownloader = bundle.getBoolean("initDownloader");
                boolean isFromJobService = bundle.getBoolean("fromJobService");
                boolean stopSelf = bundle.getBoolean("FLAG_STOP_DOWNLOAD_SERVICE");
                ErrorReporter.logValues("ADD_DOWNLOAD", "QiyiDownloadCenterService", "initDownloader:", initDownloader);
                ErrorReporter.logValues("ADD_DOWNLOAD", "QiyiDownloadCenterService", "fromJobService:", isFromJobService);
                if (initDownloader) {
                    DownloadContextHolder contextHolder = DownloadContextHolder.getInstance(this);
                    contextHolder.initDownloader(false);
                }
                if (stopSelf) {
                    stopSelf();
                }
            }
        }
        super.onStartCommand(intent, flags, startId);
        // The restart mode depends on an external switch: START_STICKY lets the system recreate
        // the service after it is killed, START_NOT_STICKY does not.
        if (DownloadExternalHelper.allowServiceRestart(this)) {
            return START_STICKY;
        } else {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", " switch is OFF, QiyiDownloadCenterService no sticky!");
            return START_NOT_STICKY;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "onBind");
        // A new binder wrapping this service is returned on each onBind call.
        return new DownloadBinder(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "onDestroy");
        // When the destroy switch is off, the method returns right after logging and leaves locks,
        // receivers and downloads as they are.
        if (!DownloadExternalHelper.getServiceDestroySwitch(service)) {
            return;
        }
        // Locks are released and the foreground state is dropped before the download state is torn
        // down.
        releaseLocks();
        stopForegroundSafely(this, true);

        DownloadContextHolder contextHolder = DownloadContextHolder.getInstance(this);
        // Captured before exitDownload() and used for every unregister call and posted job below.
        Context context = contextHolder.context;
        contextHolder.exitDownload();

        DownloadCenter cubeControllerMap = contextHolder.cubeControllerMap;
        // The receiver is unregistered only when set and is nulled afterwards, so running this
        // path again skips the unregister call.
        if (cubeControllerMap.receiver != null) {
            cubeControllerMap.context.unregisterReceiver(cubeControllerMap.receiver);
            cubeControllerMap.receiver = null;
        }

        DownloadContextHolder.DownloadBizReceiver bizReceiver = contextHolder.bizReceiver;
        if (bizReceiver != null && context != null) {
            context.unregisterReceiver(bizReceiver);
        }

        DebugLog.infoObject("saveAlbumReddotList", "ReddotHelper");
        // Saving the red dot list is posted as a job instead of running inline.
        JobManagerUtils.postRunnable(new ReddotSaveTask(context), 1, 0L, "", "saveAlbumReddotList");

        // A cubeExit of 0 leads to an in-process teardown of the cube loader; any other value
        // leaves it running, and the whole process is then killed when the kill switch is on.
        int cubeExit = DownloadExternalHelper.getCubeExit(context);
        ErrorReporter.logValues("ADD_DOWNLOAD", "QiyiDownloadCenterService", "download cubeExit:", cubeExit);
        if (cubeExit == 0) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "exit cube normal");
            CubeLoadManager cubeLoadManager = CubeLoadManager.getInstance(context);
            // The receiver and the quit steps need the global task. The receiver is unregistered
            // only when both it and the manager's context exist, and it is cleared afterwards.
            if (cubeLoadManager.globalTask != null) {
                CubeLoadManager.CubeReceiver cubeReceiver = cubeLoadManager.receiver;
                if (cubeReceiver != null) {
                    Context managerContext = cubeLoadManager.context;
                    if (managerContext != null) {
                        managerContext.unregisterReceiver(cubeReceiver);
                        cubeLoadManager.receiver = null;
                    }
                }
                // Device state is reported as all zeros before quit2 is called on the task.
                cubeLoadManager.globalTask.reportDeviceState(0, 0, 0, 0);
                cubeLoadManager.globalTask.quit2();
                DebugLog.infoObject("globalTask.cancel", "{CubeLoadManager}");
            }
            try {
                // An UnsatisfiedLinkError from this call is handled so the destroy job below is
                // still posted.
                Cupid.destroyCupid();
            } catch (UnsatisfiedLinkError ex) {
                ExceptionUtils2.handleError(ex);
            }
            // The final cube cleanup is posted even when globalTask was null.
            JobManagerUtils.postRunnable(new CubeDestroyTask(cubeLoadManager), 1, 0L, "", "DestroyHCDNDownloaderCreator");
        } else if (DownloadExternalHelper.getKillProcessSwitch(context)) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "kill process");
            // Killing this process ends every thread in it at once, so nothing after this call
            // runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
        // Removing the app's task stops the current video task with the code 0002 regardless of
        // the switch; the service itself stops only when restart is not allowed.
        DownloadContextHolder.getInstance(this).videoController.stopCurrentTask(null, "0002");
        if (DownloadExternalHelper.allowServiceRestart(this)) {
            return;
        }
        ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "Service restart switch is OFF, stop service on task removed");
        stopSelf();
    }

    /**
     * Does nothing for a null notification. The id 1111 is fixed, so repeated calls replace the
     * same notification. NullPointerException and AndroidRuntimeException from startForeground are
     * reported, and the service then stays in the background.
     */
    private void startGreyForeground(Notification reddotGrey) {
        if (reddotGrey != null) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "start foreground service");
            try {
                startForeground(1111, reddotGrey);
            } catch (NullPointerException ex) {
                ExceptionUtils2.reportException(ex);
            } catch (AndroidRuntimeException ex) {
                ExceptionUtils2.reportException(ex);
            }
        }
    }

    /**
     * With force the foreground state and notification are always removed; without it this happens
     * only on API 24 and above, so older levels keep the notification. Exceptions are reported
     * rather than thrown, including the NullPointerException a null service would cause.
     */
    public static void stopForegroundSafely(QiyiDownloadCenterService service, boolean force) {
        try {
            if (force) {
                ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "forceStop stopForeground");
                service.stopForeground(true);
                return;
            }
            boolean isNougatOrHigh = Build.VERSION.SDK_INT >= 24;
            if (isNougatOrHigh) {
                ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "isNougatOrHigh stopForeground");
                service.stopForeground(true);
            }
        } catch (NullPointerException ex) {
            ExceptionUtils2.reportException(ex);
        } catch (SecurityException ex) {
            ExceptionUtils2.reportException(ex);
        }
    }

    @Override
    public void onTimeout(int startId) {
        ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "onTimeout startId:" + startId);
        shutdown();
    }

    /**
     * Order matters: the foreground state is dropped first, then both stop flags are set so later
     * ServiceInnerListener callbacks skip taking locks, pending message 1 entries are removed, and
     * the service is asked to stop. The remaining cleanup is posted to the main thread handler, so
     * it runs after the current main thread work; without a handler it is skipped.
     */
    public final void shutdown() {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                // API 24 and above go through ForegroundHelper; any exception from either branch
                // is reported and shutdown continues.
                ForegroundHelper.stopForegroundService(this);
            } else {
                stopForeground(true);
            }
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "stopForeground completed");
        } catch (Exception ex) {
            ExceptionUtils2.reportException(ex);
        }
        stopped = true;
        timeoutOccurred = true;
        if (handler != null) {
            // Removes queued message 1 entries, which onTaskCompleted posts on each call, so none
            // of them are handled after shutdown.
            handler.removeMessages(1);
        }
        stopSelf();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Locks are released inside the posted runnable, then video tasks are
                        // paused and the cube downloader's downloads stopped; a null controller or
                        // downloader is skipped, and any exception is reported.
                        QiyiDownloadCenterService.releaseLocks();
                        DownloadContextHolder contextHolder =
                                DownloadContextHolder.getInstance(QiyiDownloadCenterService.this);
                        ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "pauseAllDownloads");
                        VideoDownloadController videoController = contextHolder.videoController;
                        if (videoController != null) {
                            videoController.pauseAllTasks();
                        }
                        BaseDownloadController fileController = contextHolder.cubeController;
                        if (fileController != null) {
                            DebugLog.infoObject("stopAllTask", "IDownloadController");
                            TaskDownloader downloader = fileController.downloader;
                            if (downloader != null) {
                                DebugLog.infoObject("mDownloader.stopAllDownload", "IDownloadController");
                                downloader.stopAllDownload();
                            }
                        }
                    } catch (Exception ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                }
            });
        }
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        // fgsType is only logged; this overload takes the same shutdown path as the one-argument
        // version.
        ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "onTimeout startId:" + startId + ", fgsType:" + fgsType);
        shutdown();
    }

    /**
     * Releases each lock that exists and reports a SecurityException or other RuntimeException
     * instead of throwing, so callers continue even if a release fails. When a handler exists, it
     * then sends message 2 even if neither lock was created.
     */
    public static void releaseLocks() {
        if (wifiLock != null) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "release wifi lock");
            try {
                wifiLock.release();
            } catch (SecurityException ex) {
                ExceptionUtils2.reportException(ex);
            } catch (RuntimeException ex) {
                ExceptionUtils2.reportException(ex);
            }
        }
        if (wakeLock != null) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "release power lock");
            try {
                wakeLock.release();
            } catch (SecurityException ex) {
                ExceptionUtils2.reportException(ex);
            } catch (RuntimeException ex) {
                ExceptionUtils2.reportException(ex);
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Static, so it reaches only the static locks, handler and timeoutOccurred. onTaskCompleted
     * takes the locks, onPause, onResume and onStart release them, and every other callback only
     * logs or does nothing.
     */
    public static final class ServiceInnerListener implements TaskListener {

        @Override 
        public final void onTaskCompleted(final XTaskBean obj) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onStart");
            if (timeoutOccurred) {
                ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "acquireLock: timeout occurred, skip foreground start");
                return;
            }
            if (wakeLock != null) {
                ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "acquire power lock");
                try {
                    wakeLock.acquire();
                } catch (SecurityException ex) {
                    ExceptionUtils2.reportException(ex);
                }
            }
            if (wifiLock != null) {
                ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "acquire wifi lock");
                try {
                    wifiLock.acquire();
                } catch (SecurityException ex) {
                    ExceptionUtils2.reportException(ex);
                }
            }
            if (handler != null) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = obj.getId().hashCode();
                message.obj = obj;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onFinish() {
        }

        @Override public void onTaskFailed(XTaskBean obj) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onError");
        }

        @Override public void onMountedSdCard() {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onMountedSdCard");
        }

        @Override public void onNetworkNotWifi() {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onNetworkNotWifi");
        }

        @Override public void onClear() {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onClear");
        }

        @Override
        public void onTasksLoaded(int status, List list) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onDelete");
        }

        @Override public void onNetworkWifi() {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onNetworkWifi");
        }

        @Override public void onTaskStarted(XTaskBean task) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onPause");
        }

        @Override public void onTaskUpdated(XTaskBean task) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onDownloading");
        }

        @Override public void onTasksAdded(List tasks) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onAdd");
        }

        @Override public void onSetEnabled(boolean state) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onUnmountedSdCard");
        }

        /**
         * Releases both locks and, through releaseLocks, sends message 2 to the handler.
         */
        @Override public void onPause() {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onNoDowningTask");
            releaseLocks();
        }

        @Override public void onTasksChanged(int type, List tasks) {
            DebugLog.infoObject("ServiceInnerListener onUpdate", "QiyiDownloadCenterService");
        }

        @Override public void onTaskAdded(XTaskBean task) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onTaskAdded");
        }

        /**
         * Same lock release as onPause, including message 2.
         */
        @Override public void onResume() {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onFinishAll");
            releaseLocks();
        }

        @Override public void onLoad() {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onLoad");
        }

        @Override public void onStart() {
            // Same lock release as onPause, including message 2.
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onPauseAll");
            releaseLocks();
        }

        @Override public void onPrepare() {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onPrepare");
        }

        @Override
        public void onSDFull(XTaskBean task) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onSDFull");
        }

        @Override public void onNoNetwork() {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onNoNetwork");
        }

        @Override public void onTaskPaused(XTaskBean task) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "ServiceInnerListener onComplete");
        }

        @Override
        public void onRelease() {
        }
    }
}
