/*
 * Downloads the image whose URL is stored under "h1_img" in the object's kvMap into the save
 * directory, unless that file already exists. The file is named "h1_img" plus the URL's extension,
 * and the task id is "download_video_h1_img_" followed by DOWNLOAD_KEY. Completion is only logged
 * through H1ImageCallback. Unlike ImageTask and AlbumImageTask, no handler is told and the thread
 * name is left alone.
 */
package app.download3;

import com.iqiyi.video.download.module.DownloadExternalHelper;

import java.io.File;
import java.util.HashMap;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import debug.DebugLog;
import download3.DownloadTaskManager;

public final class H1ImageTask implements Runnable {
    public final DownloadObject downloadObject;

    public H1ImageTask(DownloadObject downloadObject) {
        this.downloadObject = downloadObject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadObject downloadObject = this.downloadObject;
        HashMap kvMap = downloadObject.kvMap;
        // A missing map, a missing key or a non-String value makes the task do nothing.
        if (kvMap != null && (kvMap.get("h1_img") instanceof String)) {
            HashMap currentKvMap = downloadObject.kvMap;
            String fileName = null;
            String imageUrl = currentKvMap == null ? null : (String) currentKvMap.get("h1_img");
            if (imageUrl != null) {
                int lastIndexOf = imageUrl.lastIndexOf(".");
                fileName = "h1_img" + (lastIndexOf != -1 ? imageUrl.substring(lastIndexOf) : "");
            }
            // The path is joined with no separator, as in the other image tasks.
            String filePath = downloadObject.getSaveDir() + fileName;
            FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
            builder.url = (String) downloadObject.kvMap.get("h1_img");
            builder.fileName = fileName;
            builder.filePath = filePath;
            builder.allowedInMobile(DownloadExternalHelper.allowDownloadInMobile());
            StringBuilder sb = new StringBuilder("download_video_h1_img_");
            sb.append(downloadObject.DOWNLOAD_KEY);
            builder.taskId(sb.toString());
            builder.bizType(16);
            FileDownloadObject task = builder.build();
            File file = new File(filePath);
            DebugLog.infoArgs("DownloadImgUtil", "fileName:", fileName);
            DebugLog.infoArgs("DownloadImgUtil", "filePath:", filePath);
            // An existing file is not downloaded again and is not logged as complete.
            if (!file.exists()) {
                DownloadTaskManager.addFileDownloadTask(QyContext.getAppContext(), task, new H1ImageCallback(filePath));
            }
        }
    }
}
