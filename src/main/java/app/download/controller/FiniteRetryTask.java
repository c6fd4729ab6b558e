/*
 * Waits a random delay and then re-posts a failed task to the controller's handler as message 18,
 * but only if the device is on Wi-Fi. The delay comes from DownloadUtils, using the controller's
 * shared retryCount and the maxSleep given at construction. The wait ends early once the
 * controller reports a running task. Off Wi-Fi the task is left as it is, with no status change.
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

public final class FiniteRetryTask implements Runnable {
    public final VideoDownloadController.DownloadCallbackListener owner;
    public final DownloadObject task;
    public final int maxSleep;

    public FiniteRetryTask(VideoDownloadController.DownloadCallbackListener owner, DownloadObject task, int maxSleep) {
        this.owner = owner;
        this.task = task;
        this.maxSleep = maxSleep;
    }

    @Override
    public final void run() {
        Random random = new Random();
        VideoDownloadController c = owner.controller;
        int sleepTime = DownloadUtils.calcRetryDelayLimited(random, c.retryCount, maxSleep);
        DebugLog.infoArgs("VideoDownloadController", task.getFullName(), " finite retry>>retryTimes = ", c.retryCount);
        DebugLog.infoArgs("VideoDownloadController", task.getFullName(), " finite retry>>sleepTime =", sleepTime);
        // The wait is split into 100 ms steps, and integer division drops the remainder, so 2350
        // ms gives 23 steps, or 2.3 s.
        long count = sleepTime / 100;
        // The counter is raised before waiting, so the next retry of any task computes its delay
        // from a higher count.
        c.retryCount += 1;
        long current = 0;
        // The loop stops early once hasRunningTask() is true, but the network check below still
        // runs and may post the task anyway.
        while (!c.hasRunningTask() && current < count) {
            try {
                Thread.sleep(100);
                current++;
            } catch (InterruptedException ex) {
                ExceptionUtils2.reportException(ex);
                Thread.currentThread().interrupt();
            }
        }
        
        DownloadObject task = this.task;
        VideoDownloadController c1 = c;
        if (NetworkTypeUtils.getNetworkStatus(c1.context) == NetworkStatus.WIFI) {
            DebugLog.infoArgs("VideoDownloadController", task.getFullName(), ">>有限重试创建任务");

            Message msg = new Message();
            msg.what = Integer.parseInt("18");
            msg.obj = task;
            c1.handler.sendMessage(msg);
        }
    }
}
