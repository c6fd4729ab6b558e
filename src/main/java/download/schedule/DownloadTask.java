/*
 * Holds a scheduled download's key, its changeable priority, the executor set as its listener and
 * its schedule status; only key and priority come from the constructor.
 */
package download.schedule;

import app.download.task2.BaseTaskExecutor;
import org.velreren.video.module.download.exbean.XTaskBean;

import org.velreren.video.module.download.exbean.ScheduleBean;

public final class DownloadTask<B extends XTaskBean> {

    public final String taskKey;
    public int priority;
    public BaseTaskExecutor taskListener;
    public ScheduleBean status;

    public DownloadTask(String taskKey, int priority) {
        this.priority = priority;
        this.taskKey = taskKey;
    }
}
