/*
 * Holds one scheduled task's key, name, schedule, extras map and priority, with an executor slot
 * that is filled after construction.
 */
package app.download.task2;

import java.util.Map;

import org.velreren.video.module.download.exbean.ScheduleBean;
import org.velreren.video.module.download.exbean.XTaskBean;

public final class DownloadTaskRecord<B extends XTaskBean> {
    public BaseTaskExecutor executor;
    public final Map extras;
    /**
     * Mutable, unlike the identity fields.
     */
    public int priority;
    public final ScheduleBean schedule;
    public final String taskKey;
    public final String taskName;

    public DownloadTaskRecord(String taskKey, String taskName, int priority, Map map, ScheduleBean schedule) {
        this.priority = priority;
        this.taskKey = taskKey;
        this.taskName = taskName;
        this.schedule = schedule;
        this.extras = map;
    }
}
