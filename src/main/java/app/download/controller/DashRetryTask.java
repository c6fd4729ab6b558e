/*
 * Re-queues a task for another download attempt only when the device is on Wi-Fi, by posting it to
 * the controller's handler as a message with what 18. On any other network status it gives up
 * instead: it resets the controller's shared retry counter, puts the task back to the default
 * status and reports it to the owner.
 */
package app.download.controller;

import android.os.Message;

import com.velreren.baselib.net.NetworkStatus;
import com.velreren.baselib.utils.NumberUtils;

import debug.DebugLog;
import network2.NetworkTypeUtils;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

public final class DashRetryTask implements Runnable {
    public final VideoDownloadController.DownloadCallbackListener owner;
    public final DownloadObject task;

    public DashRetryTask(VideoDownloadController.DownloadCallbackListener owner, DownloadObject task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        final VideoDownloadController c = owner.controller;
        if (NetworkTypeUtils.getNetworkStatus(c.context) == NetworkStatus.WIFI) {
            // The retryCount entry in the task's kvMap is only read here for the log line and is
            // never written back.
            int currentTime = NumberUtils.toInt(0, task.kvMap.get("retryCount"));
            DebugLog.infoArgs("VideoDownloadController", task.getFullName(), ">>handleDashRetry有限重试创建任务，重试次数：", currentTime);

            Message msg = new Message();
            msg.what = Integer.parseInt("18");
            msg.obj = task;
            c.handler.sendMessage(msg);
        } else {
            DebugLog.infoArgs("VideoDownloadController", task.getFullName(), ">>handleDashRetry有限重试失败,蜂窝网络或无网");
            // The controller-wide counter is reset because the delay in the other retry tasks is
            // computed from it.
            c.retryCount = 0;
            task.errorCode = "";
            task.status = DownloadStatus.DEFAULT;
            c.setTaskStatus(task, 0);
            owner.updateDownloadObject(task, 0);
        }
    }
}
