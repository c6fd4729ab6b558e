/*
 * File downloader that adds only its own name to AbstractFileDownloader. The constructor passes
 * the context and task manager straight to the base class.
 */
package download.file;

import android.content.Context;

import com.iqiyi.video.download.filedownload.downloader.base.AbstractFileDownloader;

import filedownload.task.BaseFileTaskManager;

public final class UniversalFileDownloader extends AbstractFileDownloader {
    public String getName() {
        return "UniversalFileDownloader";
    }

    public UniversalFileDownloader(Context context, BaseFileTaskManager fileTaskManager) {
        super(context, fileTaskManager);
    }
}
