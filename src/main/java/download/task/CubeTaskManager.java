/*
 * Fixes the generic video task manager to DownloadFileObjForCube beans and exposes the device's
 * available processor count.
 */
package download.task;

import org.velreren.video.module.download.exbean.DownloadFileObjForCube;

public final class CubeTaskManager extends VideoTaskManager<DownloadFileObjForCube> {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();

    public CubeTaskManager(int paraLimit) {
        super(paraLimit);
    }
}
