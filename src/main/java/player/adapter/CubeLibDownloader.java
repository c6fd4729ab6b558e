/*
 * Starts a player library download through the download module's Cube engine. It resolves
 * downloadDir into a target directory and optional file name and fills Cube parameters from the
 * library item. It applies group, network and retry settings, then hands the task to the module
 * together with a CubeDownloadListener that relays events and verification to the caller's
 * callback.
 */
package player.adapter;

import android.content.Context;


import java.io.File;

import org.velreren.android.coreplayer.bigcore.update.DLDownloadManager;
import org.velreren.android.coreplayer.bigcore.update.IDLDownloader;
import org.velreren.android.coreplayer.bigcore.update.IDLFileVerifier;
import org.velreren.android.coreplayer.bigcore.update.LibraryItem;
import org.velreren.video.module.api.download.IDownloadApi;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.v2.ModuleManager;

import player.log.PlayerLog;
import video.download.cube.DownloadCubeListener;

/**
 * Downloads library files with Cube
 */
public final class CubeLibDownloader implements IDLDownloader {
    /**
     * Download individual library with Cube as implementation
     * @param context       Context
     * @param downloadDir   Where to put files
     * @param libInfo       Library info
     * @param onlyWifi      If download pkg over Wifi only
     * @param verifier      Verification algorithm for the pkg, may be null
     * @param config        Config info about download things like retry times
     * @param callback      Callback for download result
     */
    @Override
    public final void downloadLibFile(Context context, String downloadDir, final LibraryItem libInfo, final boolean onlyWifi, final IDLFileVerifier verifier, DLDownloadManager.IDownloadConfig config, final DLDownloadManager.IDLDownloadCallback callback) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", "CubeDownloadAdapter", " add download lib begin ", libInfo.downloadUrl);
        // Resolves the path. If downloadDir is an existing directory, files go there with an empty
        // name. Otherwise it is treated as a file path: "/data/libs/core.zip" gives directory
        // "/data/libs" and name "core.zip", with the parent created first.
        String filePath = "";
        String fileName = "";
        File file = new File(downloadDir);
        if (!file.isDirectory()) {
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            file.mkdirs();
        }
        if (file.isDirectory()) {
            filePath = file.getAbsolutePath();
        } else {
            File parentFile;
            if ((parentFile = file.getParentFile()) == null) {
                return;
            }
            filePath = parentFile.getAbsolutePath();
            fileName = file.getName();
        }
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", "CubeDownloadAdapter", " add download lib ", libInfo.downloadUrl);
        int retryCount = config.getRetryCount();
        DownloadFileObjForCube.CubeParams builder = new DownloadFileObjForCube.CubeParams();
        builder.url = libInfo.downloadUrl;
        // The library's MD5 value serves as the Cube file id.
        builder.fid = libInfo.md5Value;
        builder.fileDir = filePath;
        builder.fileName = fileName;
        builder.fileSize = libInfo.fileSize;
        builder.biz = "playerkernel";
        DownloadFileObjForCube.DownloadConfig cubeConfig = builder.downloadConfig;
        // Settings apply only when CubeParams supplies a config object; mobile data is allowed
        // exactly when onlyWifi is false.
        if (cubeConfig != null) {
            cubeConfig.groupName = "playerkernel";
            cubeConfig.groupPriority = 10;
            cubeConfig.allowedInMobile = !onlyWifi;
            cubeConfig.isForceDownload = true;
            DownloadFileObjForCube.DownloadConfig.enablePutbackWhenError(cubeConfig);
            // Retry count comes from the caller's config.
            DownloadFileObjForCube.DownloadConfig.writeTaskRetryTimes(cubeConfig, retryCount);
        }
        DownloadFileObjForCube downloadFile = new DownloadFileObjForCube(builder, 0);

        // The listener receives the original downloadDir, not the resolved directory, as the path
        // to verify and report.
        DownloadCubeListener cubeListener = new CubeDownloadListener(callback, downloadDir, libInfo, verifier);
        // Looks up the download module by name and queues the file; results flow back through
        // cubeListener.
        ModuleManager.getModule("download", IDownloadApi.class).downloadFileWithCube(context, downloadFile, cubeListener, null);
    }
}
