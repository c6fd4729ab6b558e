package downloadcore;

import org.velreren.video.module.download.exbean.DownloadFileObjForCube;

import taskstore.TaskStore;

/** The cube (file) downloader's task store (QiyiDownloadCenterService gives it to CubeDownloader). */
public final class CubeTaskStore extends TaskStore<DownloadFileObjForCube> {
}
