package filedownload.task;

import video.download.cube.DownloadObject2;

/**
 * True when the manager is working with its running list at the limit.
 */
public interface TaskManager<B extends DownloadObject2> {
    boolean hasTaskRunning();
}
