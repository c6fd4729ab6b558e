/*
 * Runnable that unpacks and verifies a downloaded library file, then reports the outcome to the
 * download callback. On success it passes the library name and path. On failure it passes the Cube
 * object's download path and the message "Verify failed!".
 */
package player.adapter;

import org.velreren.android.coreplayer.bigcore.update.DLDownloadManager;
import org.velreren.android.coreplayer.bigcore.update.IDLFileVerifier;
import org.velreren.android.coreplayer.bigcore.update.LibraryItem;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;

import player.log.PlayerLog;

public final class LibVerifyTask implements Runnable {
    public final String libName;
    public final String libPath;
    public final IDLFileVerifier verifier;
    public final LibraryItem libInfo;
    public final DLDownloadManager.IDLDownloadCallback callback;
    public final DownloadFileObjForCube cube;

    public LibVerifyTask(String libName, String libPath, IDLFileVerifier verifier, LibraryItem libInfo, DLDownloadManager.IDLDownloadCallback callback, DownloadFileObjForCube cube) {
        this.libName = libName;
        this.libPath = libPath;
        this.verifier = verifier;
        this.libInfo = libInfo;
        this.callback = callback;
        this.cube = cube;
    }

    @Override
    public final void run() {
        // The thread name is logged to show where verification ran.
        String thName = Thread.currentThread().getName();
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", "CubeDownloadAdapter", " handleDownloadFinish verify lib ", libName, " ", libPath, " Thread = ", thName);
        // Blocks while the verifier unpacks and checks libPath against the library item.
        boolean result = verifier.unzipAndVerfy(libPath, libInfo);
        if (result) {
            if (this.callback != null) {
                this.callback.onDownloadSuccess(libName, libPath);
            }
        }
        else {
            // Unlike the success path, failure calls the callback without a null check.
            callback.onDownloadFail(libName, cube.getDownloadPath(), "Verify failed!");
        }
    }
}
