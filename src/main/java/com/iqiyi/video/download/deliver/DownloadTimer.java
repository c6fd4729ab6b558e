/*
 * Adds the wall-clock time since startTime to a task's stored download time and, for
 * DownloadObject tasks, queues a database update that saves the new value. The method is
 * synchronized, so concurrent calls cannot count one interval twice.
 */
package com.iqiyi.video.download.deliver;

import com.iqiyi.video.download.database.DBTaskUpdateDownloadList;
import com.iqiyi.video.download.database.task.DBRequestController;

import debug.DebugLog;

import java.util.ArrayList;

import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * 下载计时器
 */
public final class DownloadTimer<T extends XTaskBean> {
    public long startTime;

    public DownloadTimer() {
    }

    public synchronized void accumulateDownloadTime(final T task, final DBRequestController dbRequestController) {
        // A zero or negative startTime means timing was not started, so nothing is added and
        // startTime is not touched.
        if (startTime <= 0) {
            return;
        }
        long deltaTime, downloadTime;
        deltaTime = System.currentTimeMillis() - startTime;
        // Intervals of one second or less are dropped rather than added; for example, 800 ms
        // leaves the total unchanged but still resets startTime.
        if (deltaTime > 1000) {
            downloadTime = task.getDownloadTime();
            downloadTime += deltaTime;
            task.setDownloadTime(downloadTime);

            final ArrayList<DownloadObject> downloadObjectArrayList;
            final String nameStr;
            if (task instanceof DownloadObject) {
                DownloadObject object = (DownloadObject) task;
                nameStr = object.getName();
                downloadObjectArrayList = new ArrayList<>();
                downloadObjectArrayList.add(object);
            } else {
                nameStr = task.getDownloadPath();
                downloadObjectArrayList = null;
            }

            DebugLog.infoArgs("DownloadTimer", nameStr, " cost time:", task.getDownloadTime());

            // Only DownloadObject tasks are saved. Other XTaskBean types keep the new time in
            // memory only.
            if (dbRequestController != null && downloadObjectArrayList != null) {
                dbRequestController.addDBTask(new DBTaskUpdateDownloadList(downloadObjectArrayList, null));
            }
        }
        // The caller must set startTime again before the next accumulation can count anything.
        startTime = 0;
    }
}
