/*
 * Adapts Cube download events for a player library into the player's download callback. Errors and
 * progress go straight to the callback when one is set. On completion, with no verifier, success
 * is reported at once. With a verifier, a LibVerifyTask is posted to the job manager to unpack and
 * verify the file off the event thread, and that task reports success or failure.
 */
package player.adapter;

import org.velreren.android.coreplayer.bigcore.update.DLDownloadManager;
import org.velreren.android.coreplayer.bigcore.update.IDLFileVerifier;
import org.velreren.android.coreplayer.bigcore.update.LibraryItem;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;

import player.log.PlayerLog;
import video.download.cube.DownloadCubeListener;

public final class CubeDownloadListener implements DownloadCubeListener {
    /**
     * May be null; onError and onResume skip it, but onComplete and LibVerifyTask call it.
     */
    public final DLDownloadManager.IDLDownloadCallback callback;
    /**
     * The path given to the verifier and reported on success.
     */
    public final String libPath;
    /**
     * Its downloadUrl serves as the library identifier in success and verify reports.
     */
    public final LibraryItem libInfo;
    /**
     * If null, completion counts as success without any check.
     */
    public final IDLFileVerifier verifier;

    public CubeDownloadListener(DLDownloadManager.IDLDownloadCallback callback, String libPath, LibraryItem libInfo, IDLFileVerifier verifier) {
        this.callback = callback;
        this.libPath = libPath;
        this.libInfo = libInfo;
        this.verifier = verifier;
    }

    /**
     * 下载发生异常
     */
    @Override
    public final void onError(DownloadFileObjForCube downloadObject) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", "CubeDownloadAdapter", " >>onError " + downloadObject.getDownloadPath());
        if (callback != null) {
            // Reports the Cube object's URL, path and error code as the failure.
            callback.onDownloadFail(downloadObject.getDownloadUrl(), downloadObject.getDownloadPath(), downloadObject.getErrorCode());
        }
    }

    /**
     * 下载任务添加
     */
    @Override
    public final void onAdd(DownloadFileObjForCube downloadObject) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", "CubeDownloadAdapter", " >>onAdd " + downloadObject.getDownloadPath());
    }

    /**
     * 下载开始
     */
    @Override
    public final void onStart(DownloadFileObjForCube downloadObject) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", "CubeDownloadAdapter", " >>onStart " + downloadObject.getDownloadPath());
    }

    /**
     * 下载中止
     */
    @Override
    public final void onPause(DownloadFileObjForCube downloadObject) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", "CubeDownloadAdapter", " >>onAbort " + downloadObject.getDownloadPath());
    }

    /**
     * 下载完成
     */
    @Override
    public final void onComplete(DownloadFileObjForCube downloadObject) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", "CubeDownloadAdapter", " >>onComplete " + downloadObject.getDownloadPath());
        // The URL is used as the library name in callback reports.
        final String id = this.libInfo.downloadUrl;
        final String targetPath = this.libPath;
        final IDLFileVerifier vf = this.verifier;
        final DLDownloadManager.IDLDownloadCallback cb = this.callback;
        if (vf == null) {
            cb.onDownloadSuccess(id, targetPath);
        } else {
            final DownloadFileObjForCube cube = downloadObject;
            final LibraryItem item = this.libInfo;
            // Verify the downloaded file off the callback thread
            Runnable task = new LibVerifyTask(id, targetPath, vf, item, cb, cube);
            // Posted under the BigCore_verify tag; the result arrives later through the callback.
            JobManagerUtils.postRunnable(task,
                    1000,
                    0L,
                    "",
                    "BigCore_verify");
        }
    }

    /**
     * 下载进度更新
     */
    @Override
    public final void onResume(DownloadFileObjForCube downloadObject) {
        // Used as the progress event: the completed size, keyed by the Cube task id, is forwarded.
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", "CubeDownloadAdapter", downloadObject.getDownloadPath() + " >>onDownloading>> " + downloadObject.getProgress() + "% ");

        if (callback != null) {
            callback.onDownloadSizeChange(downloadObject.getId(), downloadObject.getCompleteSize());
        }
    }
}
