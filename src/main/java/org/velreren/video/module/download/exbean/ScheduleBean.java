package org.velreren.video.module.download.exbean;

import java.io.Serializable;

/**
 * How the download scheduler treats a task: whether it may run on mobile data, and the priority of
 * its group and of the task itself.
 */
public class ScheduleBean implements Serializable {
    public boolean allowDownloadInMobile;
    public int groupPriority;
    public int prority;

    @Override
    public String toString() {
        return "ScheduleBean{allowDownloadInMobile=" + allowDownloadInMobile + ", groupPriority=" + groupPriority
                + ", prority=" + prority + "}";
    }
}
