/*
 * File downloader that adds only its own name to AbstractFileDownloader. The constructor passes
 * the context and task manager to the base class.
 */
package download.file;

import android.content.Context;

import com.iqiyi.video.download.filedownload.downloader.base.AbstractFileDownloader;

import filedownload.task.BaseFileTaskManager;

public final class SerialFileDownloader extends AbstractFileDownloader {
    public String getName() {
        return "SerialFileDownloader";
    }

    public SerialFileDownloader(Context context, BaseFileTaskManager fileTaskManager) {
        super(context, fileTaskManager);
    }
}
