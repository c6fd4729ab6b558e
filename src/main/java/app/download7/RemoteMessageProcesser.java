/*
 * Runs inside the download service process: it carries out download actions received from clients
 * and sends events back to them. handleAction turns each message type into calls on the
 * DownloadTaskManager held in controller, and returns a reply bean only for the status queries.
 * broadcastMessage pushes one event bean to every client callback registered in downloadCallbacks,
 * serialized by callbackLock. Both fields must be set from outside before use; controller is
 * needed for nearly every action.
 */
package app.download7;

import android.os.BaseBundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback;
import com.velreren.xlog.QyXlog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.zaldaza.ExceptionUtils2;
import app.download.list.NamedTask;
import debug.DebugLog;
import download.task2.DownloadView;
import logging.ErrorReporter;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class RemoteMessageProcesser {
    public DownloadTaskManager controller;

    /**
     * Client callbacks for events; while it is null, broadcastMessage only logs.
     */
    public RemoteCallbackList<IDownloadCoreCallback> downloadCallbacks;

    /**
     * Serializes broadcasts, since RemoteCallbackList allows only one
     * beginBroadcast/finishBroadcast pass at a time.
     */
    public final Object callbackLock = new Object();

    public static volatile RemoteMessageProcesser instance;

    /**
     * Same double-checked lazy singleton as FileDownloadManager, relying on the volatile instance
     * field.
     */
    public static RemoteMessageProcesser getInstance() {
        if (null == instance) {
            synchronized (RemoteMessageProcesser.class) {
                if (null == instance) {
                    instance = new RemoteMessageProcesser();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a null message, for unknown types and for every action type except the
     * queries 1008 and 1011, which reply with a new bean whose state holds the status.
     */
    public final FileDownloadExBean handleAction(FileDownloadExBean message) {
        FileDownloadExBean result = null;
        // Read once so the whole switch works on one controller even if the field is reassigned
        // meanwhile.
        DownloadTaskManager controller = this.controller;
        if (message != null) {
            BaseBundle extras = message.extras;
            DebugLog.infoArgs("MessageCenter", "actionId = ", message.type);
            switch (message.type) {
                case 1000: {
                    List<FileDownloadObject> list = message.objectList;
                    if (list != null && list.size() != 0) {
                        controller.addTasks(list);
                    }
                }
                break;
                case 1001: {
                    FileDownloadObject obj = message.downloadObject;
                    if (obj == null) {
                        break;
                    }
                    // A single task goes through the same addTasks path as a batch, wrapped in a
                    // one-item list.
                    ArrayList<FileDownloadObject> list = new ArrayList<>();
                    list.add(obj);
                    controller.addTasks(list);
                }
                break;
                case 1002: {
                    controller.operateTask(message.downloadObject);
                }
                break;
                case 1003: {
                    controller.handleTaskIds(message.stringList);
                }
                break;
                case 1005: {
                    controller.deleteGroup(message.title);
                }
                break;
                case 1006: {//按id操作下载
                    if (extras != null) {
                        String url = extras.getString("url");
                        // The url from extras selects the task, and the lookup result goes to
                        // operateTask even when no task matched.
                        controller.operateTask(controller.findTaskByUrl(url));
                    } else {
                        DebugLog.infoArgs("MessageCenter", "ACTION_DOWNLOAD_OPERATE_TASK_BY_ID url is empty");
                    }
                }
                break;
                case 1007: {//按id启动下载
                    if (extras != null) {
                        String url = extras.getString("url");
                        FileDownloadObject obj = controller.findTaskByUrl(url);
                        if (null != obj) {
                            controller.startTask(obj);
                        }

                        // Exclusive tasks are also moved to position 0 of the download view,
                        // placing them ahead of the other tasks.
                        if (null != obj && obj.isExclusiveTask()) {
                            ArrayList<String> list = new ArrayList<String>();
                            list.add(obj.getId());
                            DownloadView downloadView = controller.downloadView;
                            if (downloadView != null) {
                                downloadView.moveTask(list, 0);
                            }
                        }
                    } else {
                        DebugLog.infoArgs("MessageCenter", "ACTION_DOWNLOAD_START_TASK_BY_ID url is empty");
                    }
                }
                break;
                case 1008: {//按id查询状态
                    if (extras != null) {
                        String url = extras.getString("url");
                        result = new FileDownloadExBean();//查询结果的bean
                        FileDownloadObject obj = controller.findTaskByUrl(url);
                        // -999 marks that no task matched the url.
                        int status = obj != null ? obj.getStatus() : -999;
                        result.state = status;
                        DebugLog.infoArgs("FileDownloadController", "query task:", url, " status:", status);
                    } else {
                        DebugLog.infoArgs("MessageCenter", "ACTION_DOWNLOAD_QUERY_TASK_STATUS url is empty");
                    }
                }
                break;
                case 1009: {//按id停止下载
                    if (extras != null) {
                        String url = extras.getString("url");
                        controller.stopTask(url);
                    } else {
                        DebugLog.infoArgs("MessageCenter", "ACTION_DOWNLOAD_STOP_TASK_BY_ID url is empty");
                    }
                }
                break;
                case 1010: {
                    List<FileDownloadObject> list = message.objectList;
                    if (list != null && list.size() != 0) {
                        controller.addTasks(list);
                    }
                }
                break;
                case 1011: {//按组名查询状态
                    if (extras == null) {
                        break;
                    }
                    String groupName = extras.getString("groupName");
                    result = new FileDownloadExBean();//查询结果的bean
                    int status = -999;
                    if (!TextUtils.isEmpty(groupName)) {
                        // Iterates over a copy of taskList so the scan does not work directly on
                        // the controller's list.
                        ArrayList<FileDownloadObject> allTasks = new ArrayList<>(controller.taskList);
                        ArrayList<FileDownloadObject> groupTasks = new ArrayList<>();
                        for (FileDownloadObject obj : allTasks) {
                            if (groupName.equals(obj.getGroupName())) {
                                groupTasks.add(obj);
                            }
                        }
                        if (!groupTasks.isEmpty()) {
                            int size = groupTasks.size();
                            int minusOneCount = 0;
                            int zeroCount = 0;
                            int oneCount = 0;
                            // 统计组内各状态的任务数，遇到状态为3的任务时停止统计
                            for (FileDownloadObject obj : groupTasks) {
                                DebugLog.infoArgs("FileDownloadController", "task:", obj.getFileName(), ":", obj.getDownloadStatus().ordinal());
                                if (obj.getStatus() == 3) {
                                    break;
                                }
                                if (obj.getStatus() == -1) {
                                    minusOneCount++;
                                    continue;
                                }
                                if (obj.getStatus() == 0) {
                                    zeroCount++;
                                    continue;
                                }
                                if (obj.getStatus() == 1) {
                                    oneCount++;
                                }
                            }
                            // Worked cases: statuses [-1,-1] give -1, [0,0] give 0, [1,0,-1] give
                            // 1, and [3,0] stop at once, so no count matches and status stays
                            // -999.
                            if (size == minusOneCount) {
                                status = -1;
                            } else if (size == zeroCount) {
                                status = 0;
                            } else if (oneCount > 0) {
                                status = 1;
                            }
                        }
                    }
                    result.state = status;
                    DebugLog.infoArgs("FileDownloadController", "query group task:", groupName, " status:", status);
                }
                break;
                case 1012: {
                    String groupName = message.title;
                    controller.deleteGroup(groupName);
                }
                break;
                case 1013: {
                    DebugLog.infoObject("startAllWaitingTask", "FileDownloadController");
                    // Every non-null downloader is resumed, and the name logged is the
                    // downloader's, not a task's.
                    for (Map.Entry<Integer, NamedTask<FileDownloadObject>> entry : controller.downloaders.entrySet()) {
                        if (entry.getValue() != null) {
                            entry.getValue().resume();
                            DebugLog.infoArgs("FileDownloadController", entry.getValue().getName(), " start all download");
                        }
                    }
                }
                break;
                case 1014: {
                    DebugLog.infoObject("stopAllRunningAndWaitingTask", "FileDownloadController");
                    // Pauses every non-null downloader, mirroring the resume loop of 1013.
                    for (Map.Entry<Integer, NamedTask<FileDownloadObject>> entry : controller.downloaders.entrySet()) {
                        if (entry.getValue() != null) {
                            entry.getValue().pause();
                            DebugLog.infoArgs("FileDownloadController", entry.getValue().getName(), " stop all download");
                        }
                    }
                }
                break;
                case 1015:{
                    DebugLog.infoObject("flush xlog", "MessageCenter");
                    // When the xlog reporter is present and enabled, both it and QyXlog are
                    // flushed; otherwise only the default reporter is.
                    if (ErrorReporter.xlogReporter != null && ErrorReporter.xlogReporter.isEnabled()) {
                        ErrorReporter.xlogReporter.flush();
                        QyXlog.flush();
                        DebugLog.infoObject("QyXlog.flush", "QyXlog");
                    } else {
                        ErrorReporter.defaultReporter.flush();
                    }
                }
                break;
                default:
                    break;
            }
        }
        return result;
    }


    /**
     * A failure for one client does not stop delivery to the rest; only a RemoteException for that
     * item is caught.
     */
    public final void broadcastMessage(FileDownloadExBean exBean) {
        if (downloadCallbacks == null) {
            DebugLog.infoArgs("RemoteMessageProcesser", "send message when mDownloadCallbacks is null");
        } else {
            synchronized (callbackLock) {
                try {
                    // beginBroadcast returns how many callbacks are registered at this moment;
                    // getBroadcastItem is valid only for indexes below that count.
                    int N = downloadCallbacks.beginBroadcast();
                    if (N > 0) {
                        for (int i = 0; i < N; i++) {
                            try {
                                downloadCallbacks.getBroadcastItem(i).onEvent(exBean);
                            } catch (RemoteException e) {
                                DebugLog.infoArgs("RemoteMessageProcesser", "send message when action ", exBean.type, " fail," + e.getMessage());
                            }
                        }
                    }
                    // Must follow every successful beginBroadcast, or the next beginBroadcast
                    // fails with IllegalStateException.
                    downloadCallbacks.finishBroadcast();
                } catch (IllegalStateException e) {
                    // An IllegalStateException, such as one from broadcast calls out of order, is
                    // reported instead of propagating to the caller.
                    ExceptionUtils2.reportThrowable(e);
                }
            }
        }
    }
}
