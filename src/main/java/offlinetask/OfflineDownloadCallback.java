/*
 * Handles the download events of one offline web package. A finished download is unpacked from
 * downloadPath/md5Id.zip into downloadPath/md5Id. Only after that succeeds is the version stored
 * under the md5 id and the package passed to a loader: a ResMapDirLoader job for the overall set,
 * or SpecialResMapRegistry for a single page. A failed unzip or a download error goes to
 * manager.deleteOfflineRes. Abort, start and progress events only log.
 */
package offlinetask;

import android.content.Context;

import com.iqiyi.webcontainer.pwa.WebOfflineResManager;

import java.io.File;

import app.offline.ResMapDirLoader;
import app.offline.ResMapRegistry;
import app.offline.SpecialResMapRegistry;
import app.ui.util.AppUtils;
import app.zaldaza.SharedPrefsHelper;
import download.handler.DownloadListener2;
import logging.ErrorReporter;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;

/**
 * One offline web package download of WebOfflineResManager: once the zip is in, it is unpacked
 * beside it (md5 id folder), its version is recorded where checkDownloadRule reads it, and the
 * package is loaded as checkDownloadRule does for a ready one; a failed package is removed.
 */
public final class OfflineDownloadCallback implements DownloadListener2 {
    private static final String TAG = "WebOfflineResManager";

    /**
     * manager.overall is read both to pick the preference file and to pick the loader in
     * onComplete.
     */
    public final WebOfflineResManager manager;
    public final String logPrefix;
    public final String downloadUrl;
    /**
     * md5Id names the zip, the unpacked folder and the preference key under which the version is
     * stored.
     */
    public final String md5Id;
    public final String singleUrl;
    public final Context context;
    /**
     * This is the value written under md5Id once the package has been unpacked.
     */
    public final int version;

    public OfflineDownloadCallback(WebOfflineResManager manager, String logPrefix, String downloadUrl, String md5Id,
                                   String singleUrl, Context context, int version) {
        this.manager = manager;
        this.logPrefix = logPrefix;
        this.downloadUrl = downloadUrl;
        this.md5Id = md5Id;
        this.singleUrl = singleUrl;
        this.context = context;
        this.version = version;
    }

    @Override
    public void onComplete(FileDownloadObject downloadObject) {
        File zip = new File(manager.downloadPath, md5Id + ".zip");
        // Returning here skips the version write, so a package that failed to unpack gets no
        // stored version.
        if (!AppUtils.unzip(zip, new File(manager.downloadPath, md5Id))) {
            ErrorReporter.debug("", TAG, logPrefix, "unzip failed: ", downloadUrl);
            manager.deleteOfflineRes(md5Id);
            return;
        }
        SharedPrefsHelper.putIntTo(context, md5Id, version,
                manager.overall ? "webview_offline_overall_sp_file" : "webview_offline_single_sp_file", true);
        ErrorReporter.debug("", TAG, logPrefix, "offline package ready: ", md5Id, " v", version, " ", singleUrl);
        if (manager.overall) {
            // The overall set loads the unpacked folder through a job posted with JobManagerUtils;
            // a single page goes straight to SpecialResMapRegistry.initOffline.
            JobManagerUtils.postRunnable(new ResMapDirLoader(ResMapRegistry.getInstance(), manager.downloadPath, md5Id), 1, 0L, "", "initH5Offline");
        } else {
            SpecialResMapRegistry.getInstance().initOffline(context, md5Id);
        }
    }

    @Override
    public void onError(FileDownloadObject downloadObject) {
        ErrorReporter.debug("", TAG, logPrefix, "download failed: ", downloadUrl);
        // This is the same clean-up as a failed unzip. No version is written.
        manager.deleteOfflineRes(md5Id);
    }

    @Override
    public void onAbort(FileDownloadObject downloadObject) {
        // An abort only logs. It calls no delete and writes no version.
        ErrorReporter.debug("", TAG, logPrefix, "download aborted: ", downloadUrl);
    }

    @Override
    public void onStart(FileDownloadObject downloadObject) {
        ErrorReporter.debug("", TAG, logPrefix, "download start: ", downloadUrl);
    }

    @Override
    public void onDownloading(FileDownloadObject downloadObject) {
        ErrorReporter.debug("", TAG, logPrefix, "downloading: ", downloadUrl);
    }
}
