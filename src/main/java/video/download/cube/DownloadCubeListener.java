/*
 * Listener notified with the cube download object at each step: added, started, paused, resumed,
 * completed or failed.
 */
package video.download.cube;

import org.velreren.video.module.download.exbean.DownloadFileObjForCube;

public interface DownloadCubeListener {
    void onAdd(DownloadFileObjForCube cubeObj);

    void onStart(DownloadFileObjForCube cubeObj);

    void onPause(DownloadFileObjForCube cubeObj);

    void onResume(DownloadFileObjForCube cubeObj);

    void onComplete(DownloadFileObjForCube cubeObj);

    void onError(DownloadFileObjForCube cubeObj);
}
