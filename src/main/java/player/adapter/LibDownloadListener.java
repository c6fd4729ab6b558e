/*
 * Receives download events for one library file and relays them to a DLDownloadManager callback.
 * On completion it reports success at once when no verifier was supplied. Otherwise it posts a
 * LibVerifyTask2 job tagged "BigCore_verify", and that job decides between success and failure.
 * Progress forwards the completed size keyed by the object's id, and errors forward its url, path
 * and error code. Start and abort are only logged.
 */
package player.adapter;

import org.velreren.android.coreplayer.bigcore.update.DLDownloadManager;
import org.velreren.android.coreplayer.bigcore.update.IDLFileVerifier;
import org.velreren.android.coreplayer.bigcore.update.LibraryItem;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import download.handler.DownloadListener2;
import player.log.PlayerLog;

public final class LibDownloadListener implements DownloadListener2 {
    public final DLDownloadManager.IDLDownloadCallback callback;
    /**
     * The directory passed to BigcoreLibDownloader, reported back as the path on success.
     */
    public final String libPath;
    public final LibraryItem libInfo;
    public final IDLFileVerifier verifier;

    public LibDownloadListener(DLDownloadManager.IDLDownloadCallback callback, String libPath, LibraryItem libInfo, IDLFileVerifier verifier) {
        this.callback = callback;
        this.libPath = libPath;
        this.libInfo = libInfo;
        this.verifier = verifier;
    }

    @Override
    public final void onComplete(FileDownloadObject downloadObject) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " UniversalDownloadAdapter", " >>onComplete " + downloadObject.getFileName());
        String download = libInfo.downloadUrl;
        String path = libPath;
        IDLFileVerifier verifier = this.verifier;
        DLDownloadManager.IDLDownloadCallback callback = this.callback;
        // With no verifier the file counts as usable as soon as the download ends; success carries
        // the item's download URL and libPath, not the downloaded object's own path.
        if (verifier == null) {
            callback.onDownloadSuccess(download, path);
        } else {
            LibVerifyTask2 task = new LibVerifyTask2(download, path, verifier, this.libInfo, callback, downloadObject);
            // The outcome is reported later by the posted task, not from inside this callback.
            JobManagerUtils.postRunnable(task, 1000, 0L, "", "BigCore_verify");
        }
    }

    @Override
    public final void onStart(FileDownloadObject downloadObject) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " UniversalDownloadAdapter", " >>onStart " + downloadObject.getFileName());
    }

    @Override
    public final void onDownloading(FileDownloadObject downloadObject) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " UniversalDownloadAdapter", downloadObject.getFileName() + " >>onDownloading>> " + downloadObject.getDownloadPercent() + "% ");
        DLDownloadManager.IDLDownloadCallback callback = this.callback;
        if (callback != null) {
            // Only the completed size reaches the callback; the percent goes to the log alone.
            callback.onDownloadSizeChange(downloadObject.getId(), downloadObject.getCompleteSize());
        }
    }

    @Override
    public final void onError(FileDownloadObject downloadObject) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " UniversalDownloadAdapter", " >>onError " + downloadObject.getFileName());
        DLDownloadManager.IDLDownloadCallback callback = this.callback;
        if (callback != null) {
            // Failure uses the download object's own url and path, unlike success, which uses the
            // library item and libPath.
            callback.onDownloadFail(downloadObject.getDownloadUrl(), downloadObject.getDownloadPath(), downloadObject.getErrorCode());
        }
    }

    @Override
    public final void onAbort(FileDownloadObject downloadObject) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " UniversalDownloadAdapter", " >>onAbort " + downloadObject.getFileName());
    }
}
