/*
 * Waits a random delay computed from the controller's shared retryCount, then either restarts the
 * task or gives it up. If another task started running during the wait, or the device is not on
 * Wi-Fi afterwards, the counter is reset and the task is returned to the default status and
 * reported to the owner. Otherwise the task is posted back to the controller's handler as message
 * 18. Unlike the finite variant, no maximum delay is passed in.
 */
package app.download.controller;

import android.os.Message;

import com.velreren.baselib.net.NetworkStatus;

import java.util.Random;

import app.zaldaza.ExceptionUtils2;
import app.download3.DownloadUtils;
import debug.DebugLog;
import network2.NetworkTypeUtils;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

public final class InfiniteRetryTask implements Runnable {
    public final VideoDownloadController.DownloadCallbackListener owner;
    public final DownloadObject task;

    public InfiniteRetryTask(VideoDownloadController.DownloadCallbackListener owner, DownloadObject task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        DownloadObject object = task;
        DebugLog.infoArgs("VideoDownloadController", "infiniteRetry error code:", object.errorCode);
        Random random = new Random();
        VideoDownloadController c = owner.controller;
        int sleepTime = DownloadUtils.calcRetryDelayByTimes(random, c.retryCount);
        DebugLog.infoArgs("VideoDownloadController", object.getFullName(), " infinite>>retry times:", c.retryCount, ">>sleepTime:", sleepTime);
        // This uses the same 100 ms stepping as the finite retry. For example, 1250 ms becomes 12
        // polls of hasRunningTask().
        long count = sleepTime / 100;
        c.retryCount += 1;
        long current = 0;
        while (!c.hasRunningTask() && current < count) {
            try {
                Thread.sleep(100);
                current++;
            } catch (InterruptedException ex) {
                ExceptionUtils2.reportException(ex);
                Thread.currentThread().interrupt();
            }
        }
        // A running task that appeared during the wait takes precedence, so this retry is
        // abandoned instead of being queued behind it.
        if (c.hasRunningTask()) {
            DebugLog.infoArgs("VideoDownloadController", object.getFullName(), " 无限重试中断");
            c.retryCount = 0;
            object.errorCode = "";
            object.status = DownloadStatus.DEFAULT;
            c.setTaskStatus(object, 0);
            owner.updateDownloadObject(object, 0);
        } else {
            if (NetworkTypeUtils.getNetworkStatus(c.context) == NetworkStatus.WIFI) {
                DebugLog.infoArgs("VideoDownloadController", object.getFullName(), " 无限重试,重新启动任务");
                Message msg = new Message();
                msg.what = Integer.parseInt("18");
                msg.obj = object;
                c.handler.sendMessage(msg);
                // Returning here skips the reset below, so retryCount keeps its raised value for
                // the next attempt.
                return;
            }
            DebugLog.infoArgs("VideoDownloadController", object.getFullName(), " 无限重试失败,蜂窝网络或无网");
            c.retryCount = 0;
            object.errorCode = "";
            object.status = DownloadStatus.DEFAULT;
            c.setTaskStatus(object, 0);
            owner.updateDownloadObject(object, 0);
        }
    }
}
