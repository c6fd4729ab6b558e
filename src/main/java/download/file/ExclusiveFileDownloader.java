/*
 * File downloader that adds only its own name to AbstractFileDownloader. The constructor passes
 * the context and task manager straight to the base class.
 */
package download.file;

import android.content.Context;

import com.iqiyi.video.download.filedownload.downloader.base.AbstractFileDownloader;

import filedownload.task.BaseFileTaskManager;

public final class ExclusiveFileDownloader extends AbstractFileDownloader {
    public String getName() {
        return "ExclusiveFileDownloader";
    }

    public ExclusiveFileDownloader(Context context, BaseFileTaskManager fileTaskManager) {
        super(context, fileTaskManager);
    }
}
