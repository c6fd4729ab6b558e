/*
 * Verifies a downloaded library file and then reports the result to the download callback.
 * LibDownloadListener creates it on completion and posts it as a job. The verifier's unzipAndVerfy
 * result decides the outcome: true reports success with the download URL and library path. False
 * reports failure with the download object's path and the fixed message "Verify failed!".
 */
package player.adapter;

import org.velreren.android.coreplayer.bigcore.update.DLDownloadManager;
import org.velreren.android.coreplayer.bigcore.update.IDLFileVerifier;
import org.velreren.android.coreplayer.bigcore.update.LibraryItem;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import player.log.PlayerLog;

public final class LibVerifyTask2 implements Runnable {
    /**
     * Holds the download URL that LibDownloadListener passes in; it is the first argument of both
     * callbacks.
     */
    public final String libName;
    public final String libPath;
    public final IDLFileVerifier verifier;
    public final LibraryItem libInfo;
    public final DLDownloadManager.IDLDownloadCallback callback;
    public final FileDownloadObject downloadObject;

    public LibVerifyTask2(String download, String path, IDLFileVerifier fileVerifier, LibraryItem item, DLDownloadManager.IDLDownloadCallback callback, FileDownloadObject downloadObject) {
        this.libName = download;
        this.libPath = path;
        this.verifier = fileVerifier;
        this.libInfo = item;
        this.callback = callback;
        this.downloadObject = downloadObject;
    }

    @Override
    public final void run() {
        String currentThread = Thread.currentThread().getName();
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " UniversalDownloadAdapter", " handleDownloadFinish verify lib ", this.libName, " ", this.libPath, " Thread = ", currentThread);
        boolean flag = this.verifier.unzipAndVerfy(this.libPath, this.libInfo);
        DLDownloadManager.IDLDownloadCallback callback = this.callback;
        String download = this.libName;
        String path = this.libPath;
        if (!flag) {
            // Failure takes its path from the download object, while success below uses libPath.
            callback.onDownloadFail(download, this.downloadObject.getDownloadPath(), "Verify failed!");
        } else if (callback != null) {
            callback.onDownloadSuccess(download, path);
        }

    }
}
