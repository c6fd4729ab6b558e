/*
 * Connects this process to the download core service over AIDL and routes download messages to it.
 * bindService starts and binds the service once, queuing BindListener callbacks that arrive while
 * a bind is in progress; the connection object receives this manager. processMessage first does
 * local bookkeeping for some message types, registering or removing per-task listeners,
 * delete-group callbacks and group progress trackers in LocalCallbackRegistry. It then forwards
 * every message to the remote service through the shared downloadCoreService field, which must
 * already be set for the service to see the message.
 */
package app.download7;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreAidl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.DownloadThreadPools;
import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import download.handler.CompletionCallback;
import download.handler.DownloadListener2;
import download.handler.SuccessCallback;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import download.group.GroupProgressInfo;
import process.ProcessUtils;

public final class FileDownloadManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    public static volatile FileDownloadManager instance;

    //放置binder的callback
    public final CopyOnWriteArrayList<BindListener> bindCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Set when a bind starts; while it stays true, later bindService calls only queue their
     * listener in bindCallbacks instead of binding again.
     */
    public volatile boolean binding = false;

    public DownloadServiceConnection serviceConnection = null;

    /**
     * Remote service handle used by bindService to test liveness and by processMessage to send
     * events; while it is null, messages are logged and not sent.
     */
    public IDownloadCoreAidl downloadCoreService = null;

    /**
     * Lazy singleton: the unsynchronized first check avoids locking once the instance exists, and
     * the second check inside the lock stops two racing threads from each creating one.
     */
    public static FileDownloadManager getInstance() {
        if (null == instance) {
            synchronized (FileDownloadManager.class) {
                if (null == instance) {
                    instance = new FileDownloadManager();
                }
            }
        }

        return instance;
    }

    //注意：bindService方法可能执行失败，如果执行失败，不会回调bindCallback
    public final void bindService(Context context, BindListener bindCallback) {
        // With no context nothing can be bound, so the listener is told of failure at once rather
        // than queued.
        if (null == context) {
            bindCallback.onBindFailed();
            return;
        }

        //之前如果绑定了那么直接返回
        boolean serviceAlive = false;
        try {
            // The service counts as bound only if the handle exists and its binder is still alive,
            // so a handle whose remote process died leads to a fresh bind.
            serviceAlive = downloadCoreService != null && downloadCoreService.asBinder() != null && downloadCoreService.asBinder().isBinderAlive();
        } catch (NullPointerException e) {
            //ignored
        }
        if (serviceAlive) {
            DebugLog.infoObject("bind service already inited", "FileDownloadManager");
            bindCallback.bindSuccess();
            return;
        }

        // A bind is already in flight, so the listener waits in bindCallbacks for that bind's
        // outcome and no second connection is made.
        if (binding) {
            bindCallbacks.add(bindCallback);
            DebugLog.infoArgs("FileDownloadManager", "service is binding,will callback result later:", bindCallback.toString());
            return;
        } else {
            binding = true;
            bindCallbacks.add(bindCallback);

            // A new connection object is built for each bind attempt and kept in
            // serviceConnection.
            serviceConnection = new DownloadServiceConnection(this);
            Intent connIntent = new Intent();
            connIntent.setClass(context, QiyiDownloadCoreService.class);
            try {
                // Binding with BIND_AUTO_CREATE creates the service if needed, and the explicit
                // start keeps it running as a started service beyond the binding.
                context.bindService(connIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                context.startService(connIntent);
            } catch (SecurityException | IllegalStateException | IllegalArgumentException e) {
                // A failed bind or start is reported but does not reach the queued listeners here.
                ExceptionUtils2.reportThrowable(e);
            }
        }
    }

    /**
     * extraBean.type picks the local step, and types without a case go straight to the remote send
     * at the end; for type 1001 downloadObject must be non-null, and for 1010 tag must be a
     * CompletionCallback or null, or the cast throws.
     */
    public final void processMessage(final FileDownloadExBean extraBean) {
        switch (extraBean.type) {
            case 1001: {
                // 注册下载回调
                if (DebugLog.enabled) {
                    DebugLog.infoArgs("MessageCenter", extraBean.downloadObject.getId() + "register callback，current process name = ", ProcessUtils.getProcessName());
                }
                String id = extraBean.downloadObject.getId();
                // The listener in tag is filed under the task id so local progress events for that
                // task can reach it.
                LocalCallbackRegistry.registerCallback(extraBean.tag, id);
            }
            break;
            case 1004: {
                // 反注册下载回调
                String callbackId = extraBean.title;
                Object callbackObj = extraBean.tag;
                // Removal needs both a non-empty key in title and a DownloadListener2 in tag;
                // anything else is skipped silently.
                if (!TextUtils.isEmpty(callbackId) && callbackObj != null && (callbackObj instanceof DownloadListener2)) {
                    DebugLog.infoArgs("MessageCenter", "unregisterDownloadFileCallback>>key = ", callbackId, "--value = ", callbackObj.toString());
                    LocalCallbackRegistry registry = LocalCallbackRegistry.getInstance();
                    DownloadListener2 listener = (DownloadListener2) callbackObj;
                    HashMap<String, CopyOnWriteArrayList<DownloadListener2>> callbacks = registry.fileDownloadCallbacks;
                    if (!TextUtils.isEmpty(callbackId)) {
                        // An unknown key only logs, and a key mapped to a null list is treated as
                        // a successful removal.
                        if (!callbacks.containsKey(callbackId)) {
                            DebugLog.infoArgs("LocalMessageProcesser", callbackId, " key not exist,unregister callback fail");
                        } else {
                            if (callbacks.get(callbackId) != null) {
                                callbacks.get(callbackId).remove(listener);
                            }
                            DebugLog.infoArgs("LocalMessageProcesser", "unregister FileDownloadCallback = ", callbackId, "--callback = ", listener.toString());
                        }
                    } else {
                        DebugLog.errorFormat("LocalMessageProcesser", "unregisterCallback key == null || callback == null");
                    }
                }
            }
            break;
            case 1012: {
                // 注册删除组的回调
                String callbackId = extraBean.title;
                Object callbackObj = extraBean.tag;
                if (!TextUtils.isEmpty(callbackId) && (callbackObj instanceof SuccessCallback)) {
                    LocalCallbackRegistry registry = LocalCallbackRegistry.getInstance();
                    SuccessCallback callback = (SuccessCallback) callbackObj;
                    HashMap<String, SuccessCallback> callbacks = registry.deleteGroupCallbacks;
                    if (!TextUtils.isEmpty(callbackId)) {
                        // Only the first callback registered for a group name is kept, so a later
                        // callback for the same name is dropped.
                        if (!callbacks.containsKey(callbackId)) {
                            callbacks.put(callbackId, callback);
                        }
                        DebugLog.infoArgs("LocalMessageProcesser", "registerCallback IDeleteGroupCallback = ", callbackId, " callback = ", callback.toString());
                    } else {
                        DebugLog.errorFormat("LocalMessageProcesser", "registerDeleteGroupCallback groupName == null || callback == null");
                    }
                }
            }
            break;
            case 1010: {
                // 添加组下载任务
                ArrayList<FileDownloadObject> groupTaskList = extraBean.objectList;
                CompletionCallback listener = (CompletionCallback) extraBean.tag;
                boolean showTotalSize = false;
                // Group-level progress is decided by the first task alone; for example, if
                // objectList[0].isGroupProgress() is true, the whole group is tracked as one size.
                if (groupTaskList != null && groupTaskList.size() > 0 && groupTaskList.get(0).isGroupProgress()) {//下载进度是否按照组，默认为否
                    showTotalSize = true;
                }
                GroupTaskDownloadManager manager = new GroupTaskDownloadManager();
                // The manager gets fresh maps, a fresh lock and a fresh GroupProgressInfo for each
                // group message.
                manager.totalSizeStatus = -1;
                manager.groupInfo = new GroupProgressInfo();
                manager.statusMap = new HashMap<>();
                manager.sizeMap = new HashMap<>();
                manager.lock = new Object();
                manager.fileObjects = groupTaskList;
                manager.listener = listener;
                manager.needTotalSize = showTotalSize;
                if (groupTaskList != null && groupTaskList.size() > 0) {
                    // 累计组内所有任务的总大小
                    for (FileDownloadObject object : groupTaskList) {
                        // Negative sizes are left out of the sum: tasks of 100, -1 and 50 bytes
                        // give a totalSize of 150.
                        if (object.totalSize >= 0L) {
                            manager.totalSize += object.totalSize;
                        }
                        // Every task starts at status 0 and 0 bytes done, keyed by its id; tasks
                        // with the same id share one entry.
                        manager.statusMap.put(object.getId(), 0);
                        manager.sizeMap.put(object.getId(), 0L);
                    }
                    GroupProgressInfo progressInfo = manager.groupInfo;
                    progressInfo.completeSize = 0L;
                    progressInfo.totalSize = manager.totalSize;
                    // The group name shown in progress comes from the first task only.
                    manager.groupInfo.groupName = groupTaskList.get(0).getGroupName();
                    if (showTotalSize) {
                        // The size calculation runs on the shared download pool rather than on the
                        // calling thread, and only when group progress was requested.
                        DownloadThreadPools.executor.submit(new GroupSizeCalculator(manager));
                    }
                }
                if (groupTaskList != null && !groupTaskList.isEmpty()) {
                    for (FileDownloadObject object : groupTaskList) {
                        String id = object.getId();
                        // Each task gets its own GroupTaskListener, but all of them share one
                        // manager, so events from any task update the same group totals.
                        LocalCallbackRegistry.registerCallback(new GroupTaskListener(manager), id);
                    }
                }
            }
            break;
        }

        // Read into a local so the null check and the call use the same reference, even if the
        // field changes between them.
        IDownloadCoreAidl universalDownloader = downloadCoreService;
        if (universalDownloader != null) {
            try {
                // A RemoteException here is printed and the message is dropped without a retry.
                universalDownloader.sendEvent(extraBean);
            } catch (RemoteException e) {

                e.printStackTrace();

            }
        } else {
            DebugLog.errorFormat("FileDownloadManager", "process send message when mUniversalDownloader is null");
        }
    }
}
