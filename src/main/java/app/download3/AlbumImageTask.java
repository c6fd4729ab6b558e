/*
 * Downloads the album image of a DownloadObject into that object's save directory, on whatever
 * thread runs this task. The file name comes from ImageNames.buildImageFileName with the album
 * flag set, and the URL comes from fDownloadRequestUrl. The task is queued with
 * DownloadTaskManager only when the target file is missing. When the download completes, the
 * listener posts message 40 with arg1 2 to the handler it was given.
 */
package app.download3;

import android.os.Handler;
import android.os.Message;

import com.iqiyi.video.download.module.DownloadExternalHelper;

import java.io.File;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import debug.DebugLog;
import download3.DownloadTaskManager;

public final class AlbumImageTask implements Runnable {
    public final DownloadObject downloadObject;
    public final Handler handler;

    public AlbumImageTask(DownloadObject downloadObject, Handler handler) {
        this.downloadObject = downloadObject;
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The thread keeps this name after run returns, so a pooled thread that runs this task
        // keeps it too.
        Thread.currentThread().setName("download-downloadAlbumImg");
        DownloadObject downloadObject = this.downloadObject;
        String fileName = ImageNames.buildImageFileName(downloadObject, true);
        // A null file name stops the task, so nothing is queued and the handler receives no
        // message.
        if (fileName != null) {
            // The save directory is joined to the name with no separator added, so the path is
            // well formed only when getSaveDir ends with one.
            String filePath = downloadObject.getSaveDir() + fileName;
            FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
            builder.url = downloadObject.fDownloadRequestUrl;
            builder.fileName = fileName;
            builder.filePath = filePath;
            builder.allowedInMobile(DownloadExternalHelper.allowDownloadInMobile());
            StringBuilder sb = new StringBuilder("download_video_albumImg_");
            sb.append(downloadObject.DOWNLOAD_KEY);
            // Gives ids like "download_video_albumImg_k1" for DOWNLOAD_KEY "k1", which keeps them
            // apart from the main-image ids built in ImageTask.
            builder.taskId(sb.toString());
            builder.bizType(16);
            FileDownloadObject task = builder.build();
            File file = new File(filePath);
            DebugLog.infoArgs("DownloadImgUtil", "albumFileName:", fileName);
            DebugLog.infoArgs("DownloadImgUtil", "albumFilePath:", filePath);
            // An existing file is left as it is, and the handler is not told about it.
            if (!file.exists()) {
                DownloadTaskManager.addFileDownloadTask(QyContext.getAppContext(), task, new ImageNames.DownloadListenerAdapter() {

                    @Override
                    public final void onComplete(FileDownloadObject fileDownloadObject) {
                        Message message = new Message();
                        message.what = 40;
                        // arg1 2 marks the album image, while ImageTask sends the same what 40
                        // with arg1 1, so the handler can tell the two apart by arg1.
                        message.arg1 = 2;
                        message.obj = fileDownloadObject;
                        AlbumImageTask.this.handler.sendMessage(message);
                    }
                });
            }
        }
    }
}
