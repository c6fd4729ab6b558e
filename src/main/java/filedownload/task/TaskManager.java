/*
 * Declares one query, hasTaskRunning, which each task manager implements.
 */
package filedownload.task;

import org.velreren.video.module.download.exbean.XTaskBean;

public interface TaskManager<B extends XTaskBean> {
    boolean hasTaskRunning();
}
