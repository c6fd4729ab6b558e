/*
 * Deletes the downloading file of each object in a list on the calling thread, then reports the
 * objects whose delete succeeded. Each result is logged, and a final log line gives the successes
 * over the total.
 */
package app.download.list;

import com.iqiyi.video.download.filedownload.downloader.base.BaseDownloader;

import java.util.ArrayList;

import app.download8.FileDownloadAgent;
import debug.DebugLog;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class DeleteFilesTask implements Runnable {
    public final ArrayList files;
    public final BaseDownloader.DeleteCallback callback;

    public DeleteFilesTask(ArrayList<FileDownloadObject> files,
                                    BaseDownloader.DeleteCallback callback) {
        this.files = files;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // An empty list returns without calling the callback at all.
        if (files.isEmpty()) return;

        ArrayList success = new ArrayList();
        ArrayList files = this.files;
        final int totalCount = files.size();

        for (Object next : files) {
            FileDownloadObject item = (FileDownloadObject) next;
            boolean result = false;

            result = FileDownloadAgent.deleteFileByPath(item.getDownloadingPath());

            if (result) {
                success.add(item);
            }
            DebugLog.infoArgs("BaseFileDownloader", "delete file:", new StringBuilder().append(item.getDownloadingPath()).append(" result:").append(result).toString());
        }
        // Both branches pass the same list, so the callback always runs once for a non-empty
        // input, even with an empty success list: with 3 files and 2 deletes it gets 2 items and
        // the log reads 2 / 3.
        if (success.size() > 0) {
            BaseDownloader.DeleteCallback deleteCallback = this.callback;
            deleteCallback.onFilesDeleted(success);
        } else {
            BaseDownloader.DeleteCallback deleteCallback2 = this.callback;
            deleteCallback2.onFilesDeleted(success);
        }
        DebugLog.infoArgs("BaseFileDownloader", "delete file statistics:", success.size(), "/", totalCount);
    }
}
