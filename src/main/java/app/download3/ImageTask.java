/*
 * Downloads the main image of a DownloadObject from imgUrl into its save directory. The file name
 * comes from ImageNames.buildImageFileName with the album flag off, and the task id is
 * "download_video_img_" plus DOWNLOAD_KEY. A null name or an existing file stops the task without
 * queuing anything. On completion the listener posts message 40 with arg1 1 and the
 * FileDownloadObject to the handler, which runs it on that handler's looper thread.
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

public final class ImageTask implements Runnable {
    public final DownloadObject downloadObject;
    public final Handler handler;

    public ImageTask(DownloadObject downloadObject, Handler handler) {
        this.downloadObject = downloadObject;
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The thread keeps this name after run returns.
        Thread.currentThread().setName("download-downloadImg");
        DownloadObject downloadObject = this.downloadObject;
        String fileName = ImageNames.buildImageFileName(downloadObject, false);
        if (fileName != null) {
            String filePath = downloadObject.getSaveDir() + fileName;
            FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
            builder.url = downloadObject.imgUrl;
            builder.fileName = fileName;
            builder.filePath = filePath;
            builder.allowedInMobile(DownloadExternalHelper.allowDownloadInMobile());
            StringBuilder sb = new StringBuilder("download_video_img_");
            sb.append(downloadObject.DOWNLOAD_KEY);
            builder.taskId(sb.toString());
            builder.bizType(16);
            FileDownloadObject task = builder.build();
            File file = new File(filePath);
            DebugLog.infoArgs("DownloadImgUtil", "fileName:", fileName);
            DebugLog.infoArgs("DownloadImgUtil", "filePath:", filePath);
            // When the file already exists, the handler is never told, so a receiver cannot rely
            // on message 40 arriving.
            if (!file.exists()) {
                DownloadTaskManager.addFileDownloadTask(QyContext.getAppContext(), task, new ImageNames.DownloadListenerAdapter() {

                    @Override
                    public final void onComplete(FileDownloadObject fileDownloadObject) {
                        Message message = new Message();
                        message.what = 40;
                        // arg1 1 marks the main image, while AlbumImageTask sends arg1 2 with the
                        // same what.
                        message.arg1 = 1;
                        message.obj = fileDownloadObject;
                        ImageTask.this.handler.sendMessage(message);
                    }
                });
            }
        }
    }
}
