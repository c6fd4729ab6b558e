/*
 * Holds the download module's process-wide state in one lazily created instance and connects the
 * video and cube-file download controllers, the download center map and the cube loader. A caller
 * gets the holder from getInstance. initDownloader then marks it initialized, runs
 * initDownloadController to attach listeners to each task store, and hands auto-download and
 * once-per-day statistics work to JobManagerUtils. initCube loads the cube on a shared
 * single-thread executor and restarts idle controllers once a creator is ready. exitDownload
 * removes those listeners, stops every store and clears notifications, while the nested receiver
 * and auto-download listener route broadcasts and auto-download results back into these methods.
 */
package com.iqiyi.video.download;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import download.directflow.DirectFlowHelper;

import com.iqiyi.video.download.constants.DownloadCommon;
import com.iqiyi.video.download.constants.DownloadConstants;
import com.iqiyi.video.download.database.task.DBRequestController;
import com.iqiyi.video.download.deliver.NetworkErrorReporter;
import com.iqiyi.video.download.downloader.CubeDownloader;
import com.iqiyi.video.download.downloader.QiyiVideoDownloader;
import com.iqiyi.video.download.ipc.CallbackActionUtils;
import com.iqiyi.video.download.ipc.MessageProcesser;
import com.iqiyi.video.download.ipc.aidl.IDownloadCallback;
import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.iqiyi.video.download.module.DownloadServiceModule;
import com.velreren.baselib.net.NetworkStatus;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.hcdndownloader.CheckQSV;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;

import app.download3.AppUtils;

import logging.ErrorReporter;

import debug.DebugLog;

import center.DownloadCenter;

import network2.NetworkTypeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import download.cube.CubeLoadManager;
import download.cube.CubeLoadTask;
import download.cube.DownloadRequestTask;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.video.module.client.exbean.ClientExBean;
import org.velreren.video.module.deliver.exbean.ClickPingbackStatistics;
import org.velreren.video.module.deliver.exbean.DeliverDownloadStatistics;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

import intents.IntentUtils;

import autodownload.AutoDownloadController;
import autodownload.AutoDownloadUtils;
import autodownload.PassportConfigSync;

import download.cfg.SerialExecutorHolder;
import download.cfg.TaskRunnable;

import app.download.controller.BaseDownloadController;
import app.download.controller.CubeFileDownloadController;
import app.download.controller.VideoDownloadController;

import app.download.store.TaskStore;

import app.handler.MainHandler;

import download.notification.DownloadNotifier;

/**
 * getInstance sets only context, audioManager, downloadCallbacks, bizReceiver and initializeState,
 * and initCube's callback sets hcdnDownloaderCreator and checkQsv. initDownloadController and
 * exitDownload read videoController, cubeController and cubeControllerMap without null checks, so
 * those fields need values before either method is called.
 */
public final class DownloadContextHolder {

    /**
     * Created once under the class lock in getInstance; nothing in this class sets it back to
     * null.
     */
    public static DownloadContextHolder instance;

    /**
     * Always the application context rather than the caller's, so the long-lived singleton does
     * not hold on to an activity or receiver context.
     */
    public Context context;

    /**
     * Null until the cube loader invokes initCube's callback, which stores the creator it is
     * given.
     */
    public HCDNDownloaderCreator hcdnDownloaderCreator;

    public CheckQSV checkQsv;

    /**
     * initDownloadController calls init on it every time, and exitDownload stops each store in its
     * downloaderMap and resets its initialized flag while holding the object's monitor.
     */
    public DownloadCenter cubeControllerMap;

    public DBRequestController dbRequestController;

    public QiyiVideoDownloader videoDownloader;

    public VideoDownloadController videoController;

    public CubeDownloader pluginDownloader;

    public CubeFileDownloadController cubeController;

    public MessageProcesser msgProcesser;

    /**
     * Passed to AutoDownloadUtils.handleAutoNextRequest both from initDownloader's job and from
     * the receiver's auto-download actions; its callback builds a DownloadRequestTask.
     */
    public AutoDownloadListener autoDownloadListener;

    public RemoteCallbackList<IDownloadCallback> downloadCallbacks;

    /**
     * Starts null in getInstance; DownloadBizReceiver is an inner class, so an instance can only
     * be created from an existing holder.
     */
    public DownloadBizReceiver bizReceiver;

    /**
     * Used by the receiver to compare a reported volume against the stream's maximum.
     */
    public AudioManager audioManager;

    /**
     * Set true before any setup in initDownloader. Nothing in this class sets it back to false, so
     * after the first call only force true repeats the setup.
     */
    public boolean initializeState = false;

    /**
     * Synchronized on the class so concurrent first callers share one object. The context argument
     * is only read when the instance is created; later calls ignore it.
     */
    public static synchronized DownloadContextHolder getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadContextHolder();

            instance.downloadCallbacks = new RemoteCallbackList<>();

            instance.bizReceiver = null;

            instance.initializeState = false;

            instance.context = context.getApplicationContext();

            instance.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }

        return instance;
    }

    /**
     * 初始化下载器
     */
    public final void initDownloader(boolean force) {
        // With force false, a call returns here once initializeState is true. With force true,
        // controller setup and the posted job run again every time.
        ErrorReporter.logValues("ADD_DOWNLOAD", "QiyiDownloadCenterService", "forceInit:", force);

        if (initializeState && !force) {
            ErrorReporter.logMessage("ADD_DOWNLOAD", "QiyiDownloadCenterService", "initDownloader has inited");
            return;
        }

        ErrorReporter.logMessage("ADD_DOWNLOAD", "QiyiDownloadCenterService", "initDownloader");

        // Set before initDownloadController runs, so the flag is already true even if that setup
        // throws.
        initializeState = true;

        this.initDownloadController();

        // The rest is handed to JobManagerUtils as a runnable, so this method returns right after
        // controller setup.
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                DownloadExternalHelper.synPlayRc(videoController);

                // Passes -1 as the count here. The receiver passes 0 for a new request and the
                // incremented retryCount for retries.
                AutoDownloadUtils.handleAutoNextRequest(context, autoDownloadListener, -1);

                AutoDownloadController.getInstance().setNextRequestAlarm(true);
                // Day key in year-month-day form. Each statistic below is sent at most once per
                // calendar day by storing this key in the AutoDownloadConfig preferences.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String nowDate = sdf.format(new Date());
                if (!SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_DELIVER_OPEN_SWITCH", "", "AutoDownloadConfig").equals(nowDate)) {
                    DebugLog.infoObject("first enter deliver open switch list!", "AutoTools");
                    ClickPingbackStatistics clickPingbackStatistics = new ClickPingbackStatistics("autodownload_switchNum1");
                    String switchedOnIds = AutoDownloadController.getInstance().getSwitchedOnIds();
                    int switchNum = 0;
                    // Counts comma-separated ids, with an empty or null string giving zero. For
                    // example, "a,b,c" gives 3, and "a,b," also gives 2 because String.split drops
                    // trailing empty parts.
                    if (!TextUtils.isEmpty(switchedOnIds)) {
                        switchNum = switchedOnIds.split(",").length;
                    }

                    // With zero switches nothing is sent and the day key is not stored, so a later
                    // initDownloader on the same day checks again.
                    if (switchNum != 0) {
                        clickPingbackStatistics.setDownloadVideoNumberValue("autodownload_switchNum1", "" + switchNum);
                        clickPingbackStatistics.rpage = "download_auto";
                        AppUtils.deliverClickPingback(context, clickPingbackStatistics);
                        SharedPrefsHelper.putString(QyContext.getAppContext(), "KEY_DELIVER_OPEN_SWITCH", nowDate, "AutoDownloadConfig", true);
                    } else {
                        DebugLog.infoObject("do not deliver auto download pingback", "AutoTools");
                    }
                } else {
                    DebugLog.infoObject("open switch list already deliver!", "AutoTools");
                }

                // Uses a separate day key, so the cube-type statistic goes out once per day
                // whether or not the switch statistic did. A load status of 2 selects the remote
                // label, and any other value selects the local one.
                if (!SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_SET_DELIVER_CUBE_TYPE", "", "AutoDownloadConfig").equals(nowDate)) {
                    String cubeType = DownloadCommon.getCubeLoadStatus() == 2 ? "download_remote" : "download_local";
                    AppUtils.deliverClickPingback(context, new ClickPingbackStatistics(cubeType));
                    SharedPrefsHelper.putString(QyContext.getAppContext(), "KEY_SET_DELIVER_CUBE_TYPE", nowDate, "AutoDownloadConfig", true);
                }
            }
        }, 1, 0L, "", "initDownloader");
    }

    /**
     * Wraps a callback in a CubeInitTask and a CubeLoadTask, then runs it on the shared serial
     * executor. When the creator is ready, the callback stores it, creates a new CheckQSV and
     * restarts idle downloads on each controller that exists.
     */
    public final void initCube() {
        DebugLog.debug("QiyiDownloadCenterService", "initCube");
        CubeLoadManager cubeLoadManager = CubeLoadManager.getInstance(context);
        DownloadCallbacks.Callback callback = new DownloadCallbacks.Callback() {
            @Override
            public void onCubeCreatorReady(HCDNDownloaderCreator hcdnDownloaderCreator) {
                DownloadContextHolder.this.hcdnDownloaderCreator = hcdnDownloaderCreator;
                checkQsv = new CheckQSV();
                // Video downloads restart only when the controller reports isLoad; the cube
                // controller only has to be non-null.
                if (videoController != null && videoController.isLoad) {
                    videoController.startDownloadIfIdle(null);
                    videoController.showOfflineOrContinueDialog();
                    DebugLog.debug("QiyiDownloadCenterService", "loadSuccess auto start download");
                } else {
                    DebugLog.debug("QiyiDownloadCenterService", "loadSuccess not auto start download");
                }
                if (cubeController != null) {
                    cubeController.startDownloadIfIdle(null);
                }
            }
        };
        CubeLoadManager.CubeInitTask resultHandler = cubeLoadManager.new CubeInitTask(callback);
        CubeLoadTask loadTask = new CubeLoadTask(cubeLoadManager, resultHandler);
        TaskRunnable taskRunnable = new TaskRunnable(loadTask, 0);
        // 在单线程执行器中加载
        Executor executor;
        // Creates the shared executor lazily under the SerialExecutorHolder class lock, so
        // concurrent callers never build two. Tasks on this single-thread executor run one at a
        // time in submission order.
        synchronized (SerialExecutorHolder.class) {
            if (SerialExecutorHolder.executor == null) {
                SerialExecutorHolder.executor = Executors.newSingleThreadExecutor();
            }
            executor = SerialExecutorHolder.executor;
        }
        executor.execute(taskRunnable);
    }

    /**
     * Attaches listeners to the video and cube task stores and marks both stores not running. Full
     * video setup runs only while the controller's initialized flag is false; otherwise the method
     * just sends message 2 to the video handler.
     */
    public final void initDownloadController() {
        ErrorReporter.logMessage("ADD_DOWNLOAD", "QiyiDownloadCenterService", "initDownloadController");

        cubeControllerMap.init();

        VideoDownloadController video = videoController;
        TaskStore videoStore = video.downloader;
        // exitDownload clears initialized, so the first call after it takes the else branch and
        // registers a new video listener.
        if (video.initialized) {
            long startTime = System.currentTimeMillis();
            DebugLog.infoObject("VideoDownloadController is already load", "VideoDownloadController");
            video.handler.obtainMessage(2, null).sendToTarget();
            DebugLog.infoArgs("VideoDownloadController", "init video download controller costs:",
                    System.currentTimeMillis() - startTime, " ms");
        } else {
            video.initialized = true;
            if (videoStore != null) {
                // The listener is kept on the controller so exitDownload can later unregister that
                // same object.
                videoStore.registerListener(video.listener = video.new DownloadCallbackListener());
                videoStore.setRunning(false);
            }
            Context videoContext = video.context;
            // isIgnoringBatteryOptimizations needs API 23. On older versions, or with no
            // controller context, no statistic is sent.
            if (videoContext != null && Build.VERSION.SDK_INT >= 23) {
                PowerManager powerManager = (PowerManager) videoContext.getSystemService(Context.POWER_SERVICE);
                boolean ignoringBatteryOptimizations = powerManager != null
                        ? powerManager.isIgnoringBatteryOptimizations(videoContext.getPackageName())
                        : false;
                DeliverDownloadStatistics statistics = new DeliverDownloadStatistics();
                statistics.dltype = "1";
                statistics.stat = String.valueOf(103);
                statistics.qpid = "isIgnoring";
                statistics.ra = "0";
                statistics.filesz = "0";
                // "1" when the package is exempt from battery optimizations; "0" when it is not or
                // when PowerManager is null.
                statistics.qpvid = !ignoringBatteryOptimizations ? "0" : "1";
                NetworkErrorReporter.sendEvtPingback(statistics, null, null);
            }
        }

        // Unlike the video side, this block has no guard and runs on every call. Each call
        // replaces cube.listener with a new CubeDownloadListener. exitDownload unregisters
        // whichever listener cube.listener holds at that time.
        CubeFileDownloadController cube = cubeController;
        TaskStore cubeStore = cube.downloader;
        if (cubeStore != null) {
            cubeStore.registerListener(cube.listener = cube.new CubeDownloadListener());
            cubeStore.setRunning(false);
        }
    }

    /**
     * Starts video downloads only when the pending list is non-null and non-empty and the network
     * status is WIFI. A null controller does nothing.
     */
    public final void autoStartOnWifi() {
        BaseDownloadController controller = videoController;
        if (controller != null) {
            boolean hasDownloadList = controller.pendingTasks != null && !controller.pendingTasks.isEmpty();
            DebugLog.infoArgs("VideoDownloadController", "hasDownloadList:", hasDownloadList);
            if (hasDownloadList && NetworkTypeUtils.getNetworkStatus(context) == NetworkStatus.WIFI) {
                videoController.startDownloadOnWifi();
            }
        }
    }

    /**
     * Tears down in order: the cube store's listener and pending list, then the video controller,
     * then every store in the center map, then notifications. Clearing video.initialized lets the
     * next initDownloadController redo full video setup.
     */
    public final void exitDownload() {
        ErrorReporter.logMessage("ADD_DOWNLOAD", "QiyiDownloadCenterService", "exitDownload");

        BaseDownloadController cube = cubeController;
        DebugLog.infoObject("FileDownloadController>>stopAndClear", "CubeFileDownloadController");
        TaskStore cubeStore = cube.downloader;
        if (cubeStore != null) {
            // Removes whichever listener cube.listener holds right now. The pending list is
            // cleared only when a store exists.
            cubeStore.unregisterListener(cube.listener);
            cube.pendingTasks.clear();
        }

        VideoDownloadController video = videoController;
        // stopDownload runs even when the store is null. Only the listener removal, list clearing,
        // handler message and data-change notice below depend on the store.
        video.stopDownload(null, "0002");
        DebugLog.infoObject("VideoDownloadController>>stopAndClear", "VideoDownloadController");
        TaskStore<DownloadObject> videoStore = video.downloader;
        if (videoStore != null) {
            videoStore.unregisterListener(video.listener);
            video.pendingTasks.clear();
            video.handler.sendEmptyMessage(2);
            CallbackActionUtils.notifyDataSetChanged();
        }
        // Both flags are reset whether or not a store exists.
        video.initialized = false;
        video.downloading = false;

        DownloadCenter controllerMap = cubeControllerMap;
        // Iterates under the center's monitor. Null map values are skipped, and initialized is
        // reset before the lock is released.
        synchronized (controllerMap) {
            for (TaskStore store : controllerMap.downloaderMap.values()) {
                if (store != null) {
                    store.stop();
                }
            }
            controllerMap.initialized = false;
        }

        // 清理所有通知
        DownloadNotifier notifier = DownloadNotifier.getInstance(context);
        notifier.cancel(20);
        notifier.cancel(21);
        notifier.cancel(22);
        notifier.cancelAll();
    }


    /**
     * Handles every broadcast on the main thread. When delivered on another thread, it reposts
     * itself through MainHandler. Otherwise it compares the action against each known value in
     * turn and ignores actions it does not recognize.
     */
    public final class DownloadBizReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            if (Looper.myLooper() == Looper.getMainLooper()) {
                Context ctx = DownloadContextHolder.this.context;

                // A null action becomes empty, so the equals calls below cannot throw and none of
                // them matches.
                final String action = StringUtils.getOrDefault(intent.getAction(), "");
                ErrorReporter.logValues("ADD_DOWNLOAD", "QiyiDownloadCenterService", "downloadBizReceiver type:", action);
                int volumeStreamType;

                if (action.equals("AUTO_DOWNLOAD_NEXT_REQUEST")) {
                    ErrorReporter.logMessage("ADD_DOWNLOAD", "QiyiDownloadCenterService", "downloadBizReceiver type:AUTO_DOWNLOAD_NEXT_REQUEST");
                    AutoDownloadUtils.handleAutoNextRequest(ctx, autoDownloadListener, 0);
                } else if (action.equals("AUTO_DOWNLOAD_NEXT_RETRY")) {
                    //handle自动下载重试
                    AutoDownloadListener listener = autoDownloadListener;
                    // retryCount is incremented before logging and the new value is passed on, so
                    // the first retry passes 1.
                    DebugLog.infoArgs("AutoDownloadController", "handleAutoNextRetry ", ++AutoDownloadUtils.retryCount, " times retry!");
                    AutoDownloadUtils.log("handleAutoNextRetry " + AutoDownloadUtils.retryCount + " times retry!");
                    AutoDownloadUtils.handleAutoNextRequest(ctx, listener, AutoDownloadUtils.retryCount);
                } else if (action.equals("qy.player.core.type")) {
                    ErrorReporter.logMessage("ADD_DOWNLOAD", "QiyiDownloadCenterService", "downloadBizReceiver type:PLAY_CORE_ACTION");
                    String playCore = intent.getStringExtra("current_play_core");
                    if (!TextUtils.isEmpty(playCore)) {
                        ErrorReporter.logValues("ADD_DOWNLOAD", "QiyiDownloadCenterService", "playCore:", playCore);
                        // Writes the play core to AutoDownloadConfig only when it differs from the
                        // value PassportConfigSync reports. A null or empty extra is ignored.
                        if (!PassportConfigSync.getPlayCoreConfig().equals(playCore)) {
                            SharedPrefsHelper.putString(QyContext.getAppContext(), "KEY_PLAY_CORE", playCore, "AutoDownloadConfig", false);
                        }
                    }
                } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    //亮屏时弹出提示toast
                    ErrorReporter.logMessage("ADD_DOWNLOAD", "QiyiDownloadCenterService", "downloadBizReceiver type:ACTION_SCREEN_ON");
                    // When the stored toast type is 1, the success toast is shown. The key is then
                    // reset to 0, so later screen-on events stay silent until something sets it to
                    // 1 again.
                    if (SharedPrefsHelper.getInt(QyContext.getAppContext(), "KEY_SET_TOAST_TYPE", 0, "AutoDownloadConfig") == 1) {
                        ToastUtils.defaultToast(ctx, R.string.phone_download_auto_success);
                    }
                    SharedPrefsHelper.putInt(QyContext.getAppContext(), "KEY_SET_TOAST_TYPE", 0, "AutoDownloadConfig", true);

                    DebugLog.error("LockScreen_", "---SCREEN_ON");
                    // Passes the receiver's context argument, not the holder's application
                    // context.
                    handleScreenEvent(DownloadContextHolder.this, context, Intent.ACTION_SCREEN_ON);
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    DebugLog.error("LockScreen_", "---SCREEN_OFF");
                    handleScreenEvent(DownloadContextHolder.this, context, Intent.ACTION_SCREEN_OFF);
                } else if (action.equals("org.velreren.videotransfer.download.broadcast")) {
                    ErrorReporter.logMessage("ADD_DOWNLOAD", "QiyiDownloadCenterService", "downloadBizReceiver type:ACTION_TRANSFER");
                    // After a transfer broadcast the video store is marked running again; nothing
                    // happens if the store is null.
                    TaskStore<DownloadObject> downloader = videoController.downloader;
                    if (downloader != null) {
                        downloader.setRunning(true);
                    }
                } else if (action.equals("action_liantong_flow_pesudocode_changed")) {//联通用户标识变更
                    ErrorReporter.logMessage("ADD_DOWNLOAD", "QiyiDownloadCenterService", "downloadBizReceiver type:ACTION_UNICOM_USER_ID_CHANGE");
                    Bundle args = intent.getExtras();
                    IntentUtils.getStringExtra(args, "key_wo_flow_userid");
                    DirectFlowHelper.getDirectParams2();

                } else if (action.equals("org.velreren.video.download.passdata.todownloader")) {
                    ErrorReporter.logMessage("ADD_DOWNLOAD", "QiyiDownloadCenterService", "downloadBizReceiver type:ACTION_PASS_DATA_TO_DOWNLOADER");

                    // -1 is the fallback when the extra is missing or reading it throws. That
                    // value falls to the default branch, which only logs.
                    int paramType = -1;
                    try {
                        paramType = intent.getIntExtra("DOWNLOAD_PARAM_TYPE", -1);
                    } catch (RuntimeException e) {
                        // 忽略异常的 extra
                    }
                    DebugLog.infoArgs("DownloadParamReceiver", "paramType:", paramType);

                    // Types 1 and 2 record a visibility flag and call autoStartOnWifi when the
                    // view became visible. Type 3 only records its flag.
                    switch (paramType) {
                        case 1: {
                            boolean isDownloadViewVisible = false;
                            try {
                                isDownloadViewVisible = intent.getBooleanExtra("KEY_DOWNLOAD_VIEW_VISIBLE", false);
                            } catch (RuntimeException e) {
                                // 忽略异常的 extra
                            }
                            DownloadConstants.setDownloadViewVisible(isDownloadViewVisible);
                            if (isDownloadViewVisible) {
                                DownloadContextHolder.this.autoStartOnWifi();
                            }
                            DebugLog.infoArgs("DownloadParamReceiver", "DownloadCommon.downloadViewVisible:", DownloadConstants.isDownloadViewVisible());
                            break;
                        }
                        case 2: {
                            boolean isDownloadCenterVisible = false;
                            try {
                                isDownloadCenterVisible = intent.getBooleanExtra("KEY_DOWNLOAD_CENTER_VISIBLE", false);
                            } catch (RuntimeException e) {
                                // 忽略异常的 extra
                            }
                            DownloadConstants.setDownloadCenterVisible(isDownloadCenterVisible);
                            if (isDownloadCenterVisible) {
                                DownloadContextHolder.this.autoStartOnWifi();
                            }
                            DebugLog.infoArgs("DownloadParamReceiver", "DownloadCommon.downloadCenterVisible:", DownloadConstants.isDownloadCenterVisible());
                            break;
                        }
                        case 3: {
                            boolean isMyMainViewVisible = false;
                            try {
                                isMyMainViewVisible = intent.getBooleanExtra("KEY_MYMAIN_VIEW_VISIBLE", false);
                            } catch (RuntimeException e) {
                                // 忽略异常的 extra
                            }
                            DownloadConstants.setMyMainViewVisible(isMyMainViewVisible);
                            DebugLog.infoArgs("DownloadParamReceiver", "DownloadCommon.myMainViewVisible:", DownloadConstants.isMyMainViewVisible());
                            break;
                        }
                        default:
                            DebugLog.infoArgs("DownloadParamReceiver", "illegal paramType:", paramType);
                            break;
                    }
                } else if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                    ErrorReporter.logMessage("ADD_DOWNLOAD", "QiyiDownloadCenterService", "downloadBizReceiver type:VOLUME_CHANGED_ACTION");
                    try {
                        volumeStreamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                        // Only stream types 2 and 3 are handled; these are
                        // AudioManager.STREAM_RING and STREAM_MUSIC.
                        if ((volumeStreamType == 2) || (volumeStreamType == 3)) {
                            int volumn = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0);
                            int oldVolumn = intent.getIntExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", 0);
                            Intent in = new Intent("qy.audio.change");

                            // Up is sent when the volume rose or sits at the stream maximum, and
                            // down when it fell or reached zero. For example, new 5 and old 3
                            // sends up only, new 15 and old 15 with a maximum of 15 sends up, and
                            // new 0 and old 0 sends down.
                            if ((volumn > oldVolumn) || (volumn == audioManager.getStreamMaxVolume(volumeStreamType))) {
                                //音量增加
                                ErrorReporter.logMessage("ADD_DOWNLOAD", "QiyiDownloadCenterService", "audiomanager: UP");
                                in.putExtra("volume_up", 1);
                                if (ctx != null) {
                                    ctx.sendBroadcast(in);
                                }
                            }
                            if ((volumn < oldVolumn) || (volumn == 0)) {
                                //音量减少
                                ErrorReporter.logMessage("ADD_DOWNLOAD", "QiyiDownloadCenterService", "audiomanager: DOWN");

                                in.putExtra("volume_up", -1);
                                if (ctx != null) {
                                    ctx.sendBroadcast(in);
                                }
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        // Any IllegalArgumentException in this branch is reported and ends the
                        // branch without further broadcasts.
                        ExceptionUtils2.reportException(e);
                    }

                } else if ("org.velreren.video.action.ENTER_BACKGROUND".equals(action)) {
                    // Entering the background calls onMobileSwitch(true) and sets the cube
                    // background parameter to "1". The foreground action below reverses both.
                    videoController.onMobileSwitch(true);

                    DownloadServiceModule.getInstance().setCubeParam("background", "1");
                } else if ("org.velreren.video.action.ENTER_FOREGROUND".equals(action)) {
                    videoController.onMobileSwitch(false);

                    DownloadServiceModule.getInstance().setCubeParam("background", "0");
                }
            } else {
                // 非主线程时切到主线程处理
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            }
        }
    }

    /**
     * 处理锁屏模式
     *
     * @param context  上下文
     * @param broadAct 屏幕亮灭广播类型
     */
    public static void handleScreenEvent(DownloadContextHolder instance, final Context context, final String broadAct) {
        // Checks run in order and each can return early: null context, Android Q or newer, then
        // the Taiwan-mode and isPpsPackage checks. The lockscreen activity starts only when the
        // cloud value is 1, the user switch is on and the client module reports ready.
        if (context == null) {
            return;
        }

        //>=Q后不再处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }

        //云端配置
        int lockScreenProjectionCloud = SharedPrefsHelper.getInt(QyContext.getAppContext(), "SP_KEY_LOCK_SCREEN_PROJECTION", 0);
        //用户开关
        boolean userSwitcherOpen = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "lock_screen_projection_switcher", false);

        DebugLog.infoObject("lockScreenProjectionCloud:" + lockScreenProjectionCloud + ";userSwitcher:" + userSwitcherOpen, "LockScreen_");

        if (ModeContext.isTaiwanMode() || ApkInfoUtil.isPpsPackage(QyContext.getAppContext())) {
            //不支持台湾地区
            //不支持pps
            return;
        }

        if (lockScreenProjectionCloud == 1 && userSwitcherOpen) {//支持锁屏，打开用户开关(默认false)
            try {
                boolean lockScreenReady = false;
                //模块间通信
                ICommunication callback = ModuleManager.getInstance().getClientModule();
                if (callback != null) {
                    // Counts as ready only when the answer is a Boolean true. A null or
                    // non-Boolean answer, or a missing client module, leaves it false and the
                    // method returns.
                    Object result = callback.getDataFromHostProcessModule(new ClientExBean(1047));
                    DebugLog.infoArgs("LockScreen_", "ACTION_IS_LOCKSCREEN_READY:", result);
                    if (result instanceof Boolean) {
                        lockScreenReady = (Boolean) result;
                    }
                } else {
                    DebugLog.error("LockScreen_", "ClientExBean=null");
                }

                if (!lockScreenReady) {
                    DebugLog.infoArgs("LockScreen_", "isLockScreenReady:", lockScreenReady);
                    return;
                }

                Intent intent = new Intent();
                intent.setAction("com.velreren.video.lockscreen");
                // Both branches set NEW_TASK, which startActivity needs when called from a
                // non-activity context. Screen off also sets CLEAR_TASK, which clears any existing
                // task for that activity before starting it.
                if (Intent.ACTION_SCREEN_OFF.equals(broadAct)) {//熄灭屏幕
                    DebugLog.infoObject("start Activity screen off", "LockScreen_");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {//点亮屏幕
                    DebugLog.infoObject("start Activity screen on", "LockScreen_");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Raised when no activity handles the lockscreen action; the error is reported and
                // the method ends.
                ExceptionUtils2.reportException(e);
            }
        }
    }

    /**
     * Turns auto-download results into a DownloadRequestTask handed to JobManagerUtils.
     */
    public final class AutoDownloadListener implements AutoDownloadController.Listener {

        @Override
        public final void onAutoDownload(final String propertys, final String albumId, final HashMap videoQipuidIndexMap, final String title, final int duration, final String isEpisode, final int flag, final int isMultipleChoice, final int isFinished) {
            // Does nothing until a video controller has been assigned.
            if (videoController == null) {
                return;
            }

            // Reads the rate from AutoDownloadConfig, using 16 when no value is stored.
            final int downloadRate = SharedPrefsHelper.getInt(QyContext.getAppContext(), "KEY_DOWNLOAD_RATE", 16, "AutoDownloadConfig");
            ErrorReporter.logValues("ADD_DOWNLOAD", "QiyiDownloadCenterService", "当前自动下载码率:", downloadRate);
            AutoDownloadUtils.log("当前自动下载码率：" + downloadRate);

            // Runs controller setup first so the store listeners are attached before the request
            // task is posted.
            initDownloadController();

            // The task receives this holder, every callback argument and the rate read above.
            JobManagerUtils.postRunnable(new DownloadRequestTask(DownloadContextHolder.this, propertys, albumId, videoQipuidIndexMap, title, duration, isEpisode, flag, isMultipleChoice, downloadRate, isFinished), 1, 1000L, "", "autoAddDownloadTask");
        }
    }
}
