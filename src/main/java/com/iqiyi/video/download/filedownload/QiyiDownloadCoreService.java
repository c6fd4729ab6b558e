/*
 * Runs the download core as an Android service. onCreate gets the DownloadCoreManager and fills it
 * in: a DownloadCenter holding three file downloaders, a DownloadTaskManager whose three queues
 * are bound to listeners, a RemoteMessageProcesser linked to the remote callback list, a
 * dual-Wi-Fi turbo callback for MultiLinkManager, the CubeModel instance and a storage-state
 * broadcast receiver. Clients reach the service through the DownloadCoreBinder returned by onBind.
 * onDestroy gets the manager again through getInstance(this), calls exit on its downloaders,
 * clears the center's initialized flag and unregisters both receivers held by the manager.
 */
package com.iqiyi.video.download.filedownload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.zaldaza.ExceptionUtils2;

import com.iqiyi.pexui.editinfo.SaveResultCallback;
import com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback;

import app.download.service.DownloadCoreBinder;
import app.download.service.DownloadCoreManager;
import app.download.service.SdCardScanTask;

import devicemanage.YouthModeCallback;

import debug.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import network.turbo.DualWifiTurboManager;
import network.turbo.BaseTurboManager;

import app.download7.DownloadTaskManager;
import app.download7.RemoteMessageProcesser;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import filedownload.task.UniversalTaskManager;
import filedownload.task.ExclusiveTaskManager;
import filedownload.task.SerialTaskManager;

import download.file.UniversalFileDownloader;
import download.file.ExclusiveFileDownloader;
import download.file.SerialFileDownloader;

import multilink.MultiLinkManager;

import app.cube.CubeModel;

import download3.StorageStateReceiver;

import center.DownloadCenter;

import download.core.Downloader;
import download.core.DownloadListener;

import download.queue.DownloadQueue;

public class QiyiDownloadCoreService extends Service {
    /**
     * Null until onCreate assigns this service to it.
     */
    public QiyiDownloadCoreService service = null;

    @Override
    public final IBinder onBind(Intent paramIntent) {
        DebugLog.infoObject("QiyiDownloadCoreService onBind", "QiyiDownloadCoreService");
        // Each bind call gets a new DownloadCoreBinder wrapping this service.
        return new DownloadCoreBinder(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        service = this;
        DownloadCoreManager manager = DownloadCoreManager.getInstance(this);
        // The SD card scan is queued as a job named "scan-sdcard" and is handed only the manager,
        // which the rest of this method fills in.
        JobManagerUtils.postRunnable(new SdCardScanTask(manager), 1, 0L, "", "scan-sdcard");

        Context context = manager.context;
        DownloadCenter center = new DownloadCenter();
        center.downloaders = new HashMap<>();
        if (context != null) {
            // When the manager has no context, center.context stays unset.
            center.context = context.getApplicationContext();
        }
        manager.downloadConfig = center;
        // A SecurityException or IllegalArgumentException from register is passed to
        // ExceptionUtils2, so the rest of the setup still runs.
        try {
            center.register();
        } catch (SecurityException | IllegalArgumentException e) {
            ExceptionUtils2.handle(e);
        }

        // Downloaders are keyed 1 = universal, 2 = exclusive, 3 = serial
        int cpuCount = DownloadCoreManager.CPU_COUNT;
        UniversalTaskManager universalTaskManager = new UniversalTaskManager<>("UniversalTaskManager");
        // Pool sizes follow CPU_COUNT but have floors. On 2 cores the core size is max(4, 2) = 4
        // and the max size is max(8, 4) = 8. On 6 cores they are 6 and 12.
        universalTaskManager.corePoolSize = Math.max(4, cpuCount);
        universalTaskManager.maxPoolSize = Math.max(8, cpuCount * 2);
        universalTaskManager.keepAliveSeconds = 3;
        // The universal downloader is kept in manager.storageCache, which onDestroy also calls
        // exit on directly, apart from the center's loop.
        manager.storageCache = new UniversalFileDownloader(manager.context, universalTaskManager);
        manager.downloadConfig.downloaders.put(1, manager.storageCache);

        ExclusiveTaskManager exclusiveTaskManager = new ExclusiveTaskManager<>("ExclusiveTaskManager");
        manager.fileCache = new ExclusiveFileDownloader(manager.context, exclusiveTaskManager);
        manager.downloadConfig.downloaders.put(2, manager.fileCache);

        SerialTaskManager serialTaskManager = new SerialTaskManager<>("SerialTaskManager");
        manager.dbCache = new SerialFileDownloader(manager.context, serialTaskManager);
        manager.downloadConfig.downloaders.put(3, manager.dbCache);

        DownloadCenter activeCenter = manager.downloadConfig;
        // The flag stops init from running twice on the same center. onDestroy sets it back to
        // false after calling exit on every downloader.
        if (activeCenter.initialized) {
            DebugLog.infoArgs("FileDownloadCenter", "QiyiDownloadCenter is already inited");
        } else {
            activeCenter.initialized = true;
            // init is called only after all three downloaders have been put into the map.
            for (Downloader downloader : activeCenter.downloaders.values()) {
                downloader.init();
            }
        }

        // Built only after all three downloaders exist, because it takes each of them plus the
        // context.
        manager.taskManager = new DownloadTaskManager(manager.storageCache, manager.fileCache,
                manager.dbCache, manager.context);
        // The shared RemoteMessageProcesser becomes the manager's listener. It gets the remote
        // callback list and then the task manager as its controller.
        RemoteMessageProcesser processer = RemoteMessageProcesser.getInstance();
        manager.downloadListener = processer;
        RemoteCallbackList<IDownloadCoreCallback> callbackList = manager.callbacks;
        // callbacks may still be null at this point. The processer stores whatever value it holds,
        // and the log only records whether a list was there.
        if (callbackList == null) {
            DebugLog.infoArgs("RemoteMessageProcesser", "setRemoteCallbackList is empty");
        } else {
            DebugLog.infoArgs("RemoteMessageProcesser", "setRemoteCallbackList");
        }
        processer.downloadCallbacks = callbackList;
        DownloadTaskManager taskManager = manager.taskManager;
        manager.downloadListener.controller = taskManager;

        HashMap<Integer, DownloadListener<FileDownloadObject>> listeners = taskManager.listeners;
        HashMap<Integer, DownloadQueue<FileDownloadObject>> queues = taskManager.queues;
        // Queues and listeners use keys 0, 1 and 2, unlike the center's downloader keys 1, 2 and
        // 3. Each queue gets its own QueueListener, and the initialized flag keeps a second pass
        // from replacing them.
        if (!taskManager.initialized) {
            taskManager.initialized = true;
            taskManager.universalListener = taskManager.new QueueListener();
            taskManager.exclusiveListener = taskManager.new QueueListener();
            taskManager.serialListener = taskManager.new QueueListener();
            queues.put(0, taskManager.universalQueue);
            queues.put(1, taskManager.exclusiveQueue);
            queues.put(2, taskManager.serialQueue);
            listeners.put(0, taskManager.universalListener);
            listeners.put(1, taskManager.exclusiveListener);
            listeners.put(2, taskManager.serialListener);
            // Attach each queue to the listener stored under the same key
            for (Map.Entry<Integer, DownloadQueue<FileDownloadObject>> entry : queues.entrySet()) {
                // An entry is skipped silently when its queue or its matching listener is null, so
                // that queue is left without a listener.
                if (entry.getValue() != null && listeners.get(entry.getKey()) != null) {
                    entry.getValue().setListener(listeners.get(entry.getKey()));
                    entry.getValue().registerListener();
                    DebugLog.infoArgs("FileDownloadController", entry.getValue().getName(), " register listener");
                }
            }
        }

        MultiLinkManager multiLinkManager = MultiLinkManager.getInstance();
        Context turboContext = manager.context;
        YouthModeCallback callback = new YouthModeCallback();
        // The DualWifiTurboManager is given the manager's context and wrapped as the target of a
        // YouthModeCallback. That callback is installed on MultiLinkManager before its init runs.
        BaseTurboManager turboManager = new DualWifiTurboManager();
        new AtomicInteger();
        new AtomicInteger();
        turboManager.context = turboContext;
        Log.i(BaseTurboManager.TAG, "daul wifi mix turbo");
        callback.target = turboManager;
        multiLinkManager.callback = callback;
        callback.init();
        Handler handler = multiLinkManager.handler;
        // Message 1 is posted with a 10000 ms delay. When MultiLinkManager has no handler, nothing
        // is scheduled.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 10000L);
        }

        DebugLog.debugFormat("CubeModel", "init cube manager");
        // Double-checked locking on CubeModel.class makes sure only one instance is created, even
        // if several threads get here at once. An instance that already exists is reused.
        if (CubeModel.instance == null) {
            synchronized (CubeModel.class) {
                if (CubeModel.instance == null) {
                    CubeModel.instance = new CubeModel();
                }
            }
        }
        // init runs on every onCreate, even when the instance already existed.
        CubeModel.instance.init(manager.context, new SaveResultCallback(manager));

        Context receiverContext = manager.context;
        // The storage receiver is only created and registered when the manager has a context.
        if (receiverContext != null) {
            manager.downloadSettings = new StorageStateReceiver();
            IntentFilter filter = new IntentFilter();
            // The filter covers two custom actions: one for the SD card not being full and one for
            // it being full.
            filter.addAction("com.velreren.download.data.sdnotfull");
            filter.addAction("com.velreren.download.data.sdfull");
            try {
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 33, registration goes through ContextCompat.registerReceiver. Below that, both branches call
                // registerReceiver directly. A failure is only printed, and onDestroy tolerates a
                // receiver that was never registered.
                if (sdkInt >= 26) {
                    if (sdkInt >= 33) {
                        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching
                        // this receiver.
                        ContextCompat.registerReceiver(receiverContext, manager.downloadSettings, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
                    } else {
                        receiverContext.registerReceiver(manager.downloadSettings, filter);
                    }
                } else {
                    receiverContext.registerReceiver(manager.downloadSettings, filter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DebugLog.infoObject("QiyiDownloadCoreService onDestroy", "QiyiDownloadCoreService");
        // onCreate replaced manager.downloadConfig with a new DownloadCenter, so the downloaders
        // released here are the ones created there.
        DownloadCoreManager manager = DownloadCoreManager.getInstance(this);
        DownloadCenter center = manager.downloadConfig;
        // Locking the center serializes the exit loop and the flag reset with any other code that
        // synchronizes on the same center.
        synchronized (center) {
            DebugLog.infoArgs("FileDownloadCenter", "exit QiyiDownloadCenter");
            for (Downloader downloader : center.downloaders.values()) {
                if (downloader != null) {
                    downloader.exit();
                }
            }
            // Clearing the flag lets init run again if this center is initialized later.
            center.initialized = false;
        }
        DownloadCenter currentCenter = manager.downloadConfig;
        DownloadCenter.SystemReceiver receiver = currentCenter.receiver;
        // center.receiver is unregistered only when it is set, and then cleared, so a second pass
        // does not unregister it again.
        if (receiver != null) {
            currentCenter.context.unregisterReceiver(receiver);
            currentCenter.receiver = null;
        }
        // The universal downloader held in storageCache is exited here as well as in the loop
        // above.
        manager.storageCache.exit();
        Context context = manager.context;
        if (context != null) {
            StorageStateReceiver storageReceiver = manager.downloadSettings;
            if (storageReceiver != null) {
                try {
                    context.unregisterReceiver(storageReceiver);
                } catch (Exception e) {
                    // the receiver may not have been registered
                }
            }
        }
    }

    @Override
    public final int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
        DebugLog.infoArgs("QiyiDownloadCoreService", "QiyiDownloadCoreService onStartCommand,flags:", Integer.valueOf(paramInt1), ",startId:", Integer.valueOf(paramInt2));
        // With START_NOT_STICKY, the system does not recreate the service after killing it until
        // it is started or bound again. The start intent is only logged.
        return Service.START_NOT_STICKY;
    }
}
