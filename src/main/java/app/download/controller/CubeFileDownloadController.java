/*
 * Controls Cube file downloads on top of BaseDownloadController. checkAndDownload starts one task,
 * or all tasks when given null, but only after it finds the store, a loaded Cube with a downloader
 * creator, and a live network; a single task also needs WiFi unless it allows mobile data.
 * CubeDownloadListener reacts to store events by broadcasting status codes through
 * CallbackActionUtils, posting sampled QoS records, and sending handler messages. New tasks post
 * code 1, a failure with retries left posts 18 with the task, and a failure with no retries left
 * removes the task and posts 19 to start the rest.
 */
package app.download.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import com.iqiyi.video.download.DownloadContextHolder;
import com.iqiyi.video.download.constants.DownloadCommon;
import com.iqiyi.video.download.deliver.CubeFileQosRunnable;
import com.iqiyi.video.download.ipc.CallbackActionUtils;
import com.velreren.baselib.net.NetworkStatus;

import debug.DebugLog;
import download.qos.QosSwitch;
import app.download.callback.TaskListener;
import network2.NetworkTypeUtils;
import app.download.store.TaskStore;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;

/**
 * Cube 任务下载管理器
 *
 */
public final class CubeFileDownloadController extends BaseDownloadController<DownloadFileObjForCube> {

    /**
     * Store callback for Cube tasks. It is an inner class so it can reach the controller's store,
     * handler and context.
     */
    public final class CubeDownloadListener implements TaskListener<DownloadFileObjForCube> {

        /**
         * Acts only when the device is on a mobile network and the task may not use mobile data.
         * Statuses 1 and 4 pause the task by id; any other status goes through checkAndDownload,
         * whose own network gate then applies.
         */
        public final void startOrPauseTask(Context context, @NonNull DownloadFileObjForCube object) {
            if (!object.isAllowInMobile() && NetworkTypeUtils.isMobileNetwork(context)) {
                DebugLog.infoObject("startOrPauseDownloadTask", "IDownloadController");
                // 状态为1或4时暂停任务，否则检查并下载
                if (object.getStatus() != 1 && object.getStatus() != 4) {
                    checkAndDownload(object);
                } else if (downloader != null) {
                    downloader.pauseTask(object.getId());
                }
                DebugLog.infoArgs("CubeFileDownloadController", object.getFileName(), " isAllowInMobile：", object.isAllowInMobile());
            }
        }

        @Override
        public void onTasksLoaded(int operation, List<DownloadFileObjForCube> objList) {
            if (objList != null && objList.size() != 0) {
                DebugLog.infoArgs("CubeFileDownloadController", "onDelete:", objList);
                CallbackActionUtils.notifyFileDownloadStatusChange(objList, 6);
                //数据统计
                for (DownloadFileObjForCube object : objList) {
                    postFileQos(1, object);
                    postFileQos(4, object);
                }
            }
        }

        @Override
        public void onTaskFailed(DownloadFileObjForCube object) {
            // A null task or a missing store means the failure is ignored.
            if (object != null) {
                if (downloader != null) {
                    DebugLog.infoArgs("CubeFileDownloadController", object.getFileName(), " onError");

                    postFileQos(1, object);
                    postFileQos(5, object);

                    // The retry count is read before minusTaskRetryTimes lowers it. The retry is
                    // posted as message 18, so checkAndDownload runs later on the handler thread
                    // instead of inside this callback.
                    if (object.getTaskRetryTimes() > 0) {
                        postFileQos(6, object);
                        DebugLog.infoArgs("CubeFileDownloadController", object.getFileName(), " retry ", object.getTaskRetryTimes());
                        object.minusTaskRetryTimes();
                        handler.obtainMessage(18, object).sendToTarget();

                    } else {
                        // No retries left: broadcast status 5, drop the task from the store, then
                        // post 19 so the remaining tasks are started.
                        DebugLog.infoArgs("CubeFileDownloadController", object.getFileName(), " onError: ", object.getErrorCode(), ", remove task");
                        notifyStatusChange(CubeFileDownloadController.this, object, 5);
                        downloader.removeTask(object.getId());
                        handler.obtainMessage(19).sendToTarget();
                    }
                }
            }
        }

        @Override
        public void onTaskStarted(DownloadFileObjForCube object) {
            if (object == null) {
                return;
            }
            DebugLog.infoArgs("CubeFileDownloadController", object.getFileName(), " onPause");
            // Broadcasts status 6 for this task, then records QoS levels 1 and 3.
            notifyStatusChange(CubeFileDownloadController.this, object, 6);

            //数据统计
            postFileQos(1, object);
            postFileQos(3, object);
        }

        @Override
        public void onTaskCompleted(DownloadFileObjForCube object) {
            if (object == null) {
                return;
            }
            DebugLog.infoArgs("CubeFileDownloadController", object.getFileName(), " onStart");
            // Applies the mobile-data rule before broadcasting status 2, so a task that may not
            // use mobile data is paused or rechecked first.
            startOrPauseTask(context, object);
            notifyStatusChange(CubeFileDownloadController.this, object, 2);
        }

        @Override
        public void onTaskAdded(DownloadFileObjForCube object) {

        }

        @Override
        public void onTaskUpdated(DownloadFileObjForCube object) {
            // Broadcasts status 3 first, then applies the same mobile-data rule as
            // onTaskCompleted.
            notifyStatusChange(CubeFileDownloadController.this, object, 3);
            startOrPauseTask(context, object);
        }

        @Override
        public void onTaskPaused(DownloadFileObjForCube object) {
            // The object must not be null; the store check only guards what follows.
            if (CubeFileDownloadController.this.downloader != null) {
                DebugLog.infoArgs("CubeFileDownloadController", object.getFileName(), " onComplete");
                notifyStatusChange(CubeFileDownloadController.this, object, 4);

                //数据统计
                postFileQos(1, object);
                postFileQos(2, object);

                // A status of 2 leads to removal from the store, after status 4 has been broadcast
                // and QoS levels 1 and 2 recorded.
                if (object.getStatus() == 2) {
                    DebugLog.infoArgs("CubeFileDownloadController", object.getFileName(), " onComplete, remove task");
                    CubeFileDownloadController.this.downloader.removeTask(object.getId());
                }
            }
        }

        @Override
        public void onTasksAdded(List<DownloadFileObjForCube> taskList) {
            DebugLog.infoObject("onAdd", "CubeFileDownloadController");
            if (downloader == null || taskList == null || taskList.isEmpty()) {
                return;
            }
            // Only the first task whose download config supports jumping the queue is kept. For
            // example, in [A, B, C] where B and C support it, B is passed on. With none, null is
            // sent, and message 1 then reaches checkAndDownload(null), which starts all tasks if
            // nothing is running.
            DownloadFileObjForCube firstJumpCube = null;
            for (DownloadFileObjForCube task : taskList) {
                if (firstJumpCube == null && task.getDownloadConfig().supportJumpQueue) {
                    firstJumpCube = task;
                    DebugLog.infoArgs("CubeFileDownloadController", task.getFileName(), " supportJumpQueue");
                }
                postFileQos(7, task);
            }
            // Every added task is broadcast with status 1 and gets QoS level 7, whether or not it
            // can jump the queue.
            CallbackActionUtils.notifyFileDownloadStatusChange(taskList, 1);
            handler.obtainMessage(1, firstJumpCube).sendToTarget();
        }

        @Override
        public void onTasksChanged(int operation, List<DownloadFileObjForCube> taskList) {
            if (taskList != null && taskList.size() != 0) {
                DebugLog.infoArgs("CubeFileDownloadController", "onUpdate:", taskList);
            }
        }

        @Override
        public void onSDFull(DownloadFileObjForCube object) {
            if (object != null) {
                DebugLog.infoArgs("CubeFileDownloadController", object.getFileName(), " onSDFull");
                // Status 3 and the error code are written on the object itself before status 5 is
                // broadcast, so listeners read the updated fields.
                object.setStatus(3);
                object.setErrorCode("10000");

                //数据统计
                postFileQos(1, object);
                postFileQos(5, object);

                notifyStatusChange(CubeFileDownloadController.this, object, 5);
            }
        }

        @Override
        public void onNetworkWifi() {
            DebugLog.infoObject(" onNetworkWifi", "CubeFileDownloadController");
        }

        @Override
        public void onNetworkNotWifi() {
            DebugLog.infoObject(" onNetworkNotWifi", "CubeFileDownloadController");
        }

        @Override
        public void onNoNetwork() {
            DebugLog.infoObject(" onNoNetwork", "CubeFileDownloadController");
        }

        @Override
        public void onMountedSdCard() {
            DebugLog.infoObject(" onMountedSdCard", "CubeFileDownloadController");
        }

        @Override
        public void onSetEnabled(boolean unmounted) {
            DebugLog.infoObject("onUnmountedSdCard", "CubeFileDownloadController");
        }

        @Override
        public void onStart() {
            DebugLog.infoObject(" onPauseAll", "CubeFileDownloadController");
            // Broadcasts status 6 for the whole pendingTasks snapshot, which may lag behind the
            // store until an add task refreshes it.
            CallbackActionUtils.notifyFileDownloadStatusChange(pendingTasks, 6);
        }

        @Override
        public void onPause() {
            DebugLog.infoObject(" onNoDowningTask", "CubeFileDownloadController");
        }

        @Override
        public void onLoad() {
            // Goes through the idle gate with null, so all tasks start only when none is running.
            startDownloadIfIdle(null);
        }

        @Override
        public void onResume() {
            DebugLog.infoObject(" onFinishAll", "CubeFileDownloadController");
        }

        @Override
        public void onFinish() {
            DebugLog.infoObject(" onFinish", "CubeFileDownloadController");
        }

        @Override
        public void onClear() {

        }

        @Override
        public void onRelease() {

        }

        @Override
        public void onPrepare() {
            DebugLog.infoObject("onPrepare", "CubeFileDownloadController");
            // Skips the idle gate and asks to start every task.
            checkAndDownload(null);
        }

        /**
         * QoS records are dropped for a null task and when QosSwitch.isSampled() is false.
         * Otherwise the record is run as a job under the name download-file-qos.
         */
        public static void postFileQos(int qosLevel, DownloadFileObjForCube task) {
            if (task == null) {
                return;
            }
            if (!QosSwitch.isSampled()) {
                return;
            }
            JobManagerUtils.postRunnable(new CubeFileQosRunnable(qosLevel, task), "download-file-qos");
        }
    }

    @Override
    public final void checkAndDownload(DownloadFileObjForCube download) {
        if (downloader == null) {
            DebugLog.infoObject("checkAndDownload>>mDownloader == null,do not download!", "CubeFileDownloadController");
            return;
        }

        boolean start = DownloadCommon.isCubeLoadSuccess() && DownloadContextHolder.getInstance(context).hcdnDownloaderCreator != null;
        if (!start) {
            DebugLog.infoObject("checkAndDownload >> Cube not loaded,do not download!", "CubeFileDownloadController");
            return;
        }

        final NetworkStatus netStatus = NetworkTypeUtils.getNetworkStatus(context);

        if (netStatus == NetworkStatus.OFF) {
            DebugLog.infoObject("checkAndDownload >> No network, do not download!", "CubeFileDownloadController");
            return;
        }

        if (download == null) {
            downloader.startAll();
            return;
        }

        if (netStatus != NetworkStatus.WIFI && !download.isAllowInMobile()) {
            DebugLog.infoObject("checkAndDownload >> Mobile network and not allowed download in mobile, do not download!", "CubeFileDownloadController");
            return;
        }

        downloader.startTask(download.getId());
    }

    public CubeFileDownloadController(Context context, TaskStore<DownloadFileObjForCube> store) {
        super(context, store);
    }

    /**
     * 通知Cube状态变化
     * @param controller 下载管理器
     * @param object 任务对象
     * @param status 下载状态
     */
    public static void notifyStatusChange(CubeFileDownloadController controller, DownloadFileObjForCube object, int status) {
        // Wraps the one task in a single-element list because the broadcast takes a list.
        List<DownloadFileObjForCube> list = new ArrayList<>(1);
        list.add(object);
        CallbackActionUtils.notifyFileDownloadStatusChange(list, status);
    }
}
