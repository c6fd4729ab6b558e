/*
 * Queues a download of one library file through DownloadTaskManager after making sure its target
 * directory exists. The FileDownloadObject it builds asks for verification against the item's md5
 * value and uses the supplied retry count. It also turns off unzipping, forces the download and
 * puts the task back on error. All later events go to a LibDownloadListener, which relays them to
 * the callback and runs the verifier when one is given.
 */
package player.adapter;

import android.content.Context;

import java.io.File;

import org.velreren.android.coreplayer.bigcore.update.DLDownloadManager;
import org.velreren.android.coreplayer.bigcore.update.IDLDownloader;
import org.velreren.android.coreplayer.bigcore.update.IDLFileVerifier;
import org.velreren.android.coreplayer.bigcore.update.LibraryItem;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import download3.DownloadTaskManager;
import player.log.PlayerLog;

public final class BigcoreLibDownloader implements IDLDownloader {

    @Override
    public final void downloadLibFile(Context context, String dir, LibraryItem libraryItem, boolean isOnlyWifi,
                                      IDLFileVerifier dlFileVerifier, DLDownloadManager.IDownloadConfig downloadConfig, DLDownloadManager.IDLDownloadCallback callback) {
        // isDirectory is false both for a file path and for a path that does not exist yet, so in
        // those cases only the parent folder is created; an existing directory makes mkdirs a
        // no-op.
        File file = new File(dir);
        if (!file.isDirectory()) {
            file = file.getParentFile();
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            file.mkdirs();
        }

        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " UniversalDownloadAdapter", " add download lib ", libraryItem.downloadUrl, " isOnlyWifi ", isOnlyWifi);
        // The same count becomes both maxRetryTimes and taskRetryTimes below.
        int retryCount = downloadConfig.getRetryCount();
        FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
        builder.url = libraryItem.downloadUrl;
        builder.filePath = dir;
        String md5 = libraryItem.md5Value;
        // Every config field is set only when the builder exposes a config, so without one the
        // task keeps only url, path, biz type, group and the mobile flag.
        FileDownloadObject.DownloadConfig config = builder.downloadConfig;
        if (config != null) {
            config.needVerify = true;
            config.verifyWay = 3;
            // The expected signature is the item's md5 value, paired with the verify way above.
            config.verifySign = md5;
        }
        if (config != null) {
            config.maxRetryTimes = retryCount;
        }
        if (config != null) {
            config.supportUnzip = false;
        }
        builder.bizType(7);
        builder.groupName("bigcore");
        if (config != null) {
            config.groupPriority = 10;
        }
        // Wifi-only downloads are barred from mobile data, so isOnlyWifi true gives
        // allowedInMobile(false).
        builder.allowedInMobile(!isOnlyWifi);
        if (config != null) {
            config.isForceDownload = true;
        }
        if (config != null) {
            config.putbackWhenError = true;
        }
        if (config != null) {
            config.taskRetryTimes = retryCount;
        }

        // The listener keeps the directory and item so that success can be reported in terms of
        // the requested library, not the download object.
        DownloadTaskManager.addFileDownloadTask(context, builder.build(), new LibDownloadListener(callback, dir,
                libraryItem, dlFileVerifier));
    }
}
