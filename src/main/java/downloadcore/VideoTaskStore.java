package downloadcore;

import org.velreren.video.module.download.exbean.DownloadObject;

import taskstore.TaskStore;

/** The video downloader's task store (QiyiDownloadCenterService gives it to QiyiVideoDownloader). */
public final class VideoTaskStore extends TaskStore<DownloadObject> {
}
