/*
 * Downloads one APK file into app storage and carries it through prepare, transfer, completion and
 * error. startDownload runs the whole flow on the calling thread. It reuses an installed app or a
 * finished file; otherwise it fetches the size, saves the config through DownloadDao, starts an
 * ApkDownloadThread and polls it every 200 ms, posting progress runnables to the UI runner. Pause
 * and cancel requests arrive through pauseState and take effect at the next poll.
 * onDownloadComplete checks that the file is an APK before installing it, and onDownloadError
 * removes the file and its record.
 */
package app.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.ad.tracking.AdEventTracker;
import app.executor.UiRunnerHolder;
import app.log.util.AppState;
import app.log.util.SspLog;
import app.log.util.SspUtils;
import app.net.check.AiFastForwardCallback;
import app.scan.ModuleLaunchRunnable;
import app.scan.ScanLineRunnable;
import app.text2.AppUtils;

import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.EventKey;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class FileDownloader {
    /**
     * Static, so it holds the message from the most recent fetchFileSize call by any instance;
     * startDownload puts it into the code:2 error.
     */
    public static String lastErrorMessage;

    public final Context context;
    public final DownloadDao downloadDao;

    /**
     * Null when no Context is given; otherwise files go under the external files directory in
     * .issp_apk.
     */
    public final File downloadDir;
    public File saveFile;
    public ApkDownloadThread downloadThread;
    public AiFastForwardCallback listener;
    public ApkDownloadConfig adInfo;

    public String downloadId;
    /**
     * Values set in this class: 1 downloading, 2 paused, 3 stopped by cancel or error, 5 complete.
     */
    public int status = 0;
    /**
     * Polled by startDownload each loop; onDownloadError also sets 3 unless a pause was already
     * requested.
     */
    public int pauseState = 0;
    public long downloadedBytes = 0;
    /**
     * Byte count at the previous poll, used to measure speed between polls.
     */
    public long lastDownloadedBytes = 0;
    /**
     * Zero until a size is fetched; a resumed download with a known size keeps it and skips the
     * size request.
     */
    public long totalSize = 0;
    public boolean isStarted = false;
    public final ReentrantLock lock = new ReentrantLock();

    public FileDownloader(Context context) {
        this.context = context;
        this.downloadDir = (null == context) ? null : new File(context.getExternalFilesDir(null), ".issp_apk");
        this.downloadDao = DownloadDao.getInstance();
    }

    /**
     * Blocks for the whole download, including network calls and Thread.sleep, so it must not run
     * on the main thread.
     */
    public static void startDownload(FileDownloader thisInstance) {
        final String tag = "ssp_downloader";
        // A second call while already downloading returns at once.
        if (thisInstance.status == 1) {
            SspLog.debugObjects(tag, thisInstance.downloadId, "this file is start download.");
            return;
        }

        // An already installed package is opened instead of downloaded again.
        if (AppUtils.isPackageInstalled(thisInstance.adInfo.apkName)) {
            AppUtils.launchApp(AppState.appContext, thisInstance.adInfo.apkName);
            return;
        }

        // A completed file still on disk is installed again without downloading.
        if (thisInstance.status == 5 && null != thisInstance.saveFile && thisInstance.saveFile.exists()) {
            UiRunnerHolder.uiRunner.runOnUiThread(new ActionRunnable(thisInstance, 0));
            return;
        }
        thisInstance.status = 1;
        // The file name comes from the config, so a config always maps to the same path in
        // downloadDir.
        thisInstance.saveFile = new File(thisInstance.downloadDir, thisInstance.adInfo.getFileName());
        SspLog.errorObjects(tag, thisInstance.downloadId, ",prepareDownload begin status:", thisInstance.adInfo.status, ",saveFile.path = " + thisInstance.saveFile.getPath());

        // 1: insert a new record, 2: update the existing record
        int updateType = (thisInstance.adInfo.status == 2) ? 2 : 0;
        // Set only inside the prepare block and left at 0 when the size lookup fails, which sends
        // the flow to the code:2 error.
        long totalFileSize;
        // A failed size lookup skips saving the record and notifying the listener.
        prepare:
        {
            // Status 0 is a fresh start: any old file is deleted, the count reset and the size
            // fetched before a start event is sent.
            if (thisInstance.adInfo.status == 0) {
                if (thisInstance.saveFile.exists()) {
                    boolean delete = thisInstance.saveFile.delete();
                    SspLog.debugObjects("ssp_downloader", thisInstance.downloadId, "clearSaveFile: ", thisInstance.saveFile, ": delete: ", delete);
                }
                thisInstance.downloadedBytes = 0;
                thisInstance.totalSize = fetchFileSize(thisInstance.adInfo.downloadUrl);
                if (thisInstance.totalSize <= 0) {
                    totalFileSize = 0;
                    break prepare;
                }
                HashMap extras = new HashMap<>();
                extras.put(EventKey.KEY_DOWNLOAD_TYPE, "0");
                extras.put(EventKey.KEY_DOWNLOAD_CUSTOM_INFO, "dw:0;apk:" + thisInstance.adInfo.apkName
                        + ";scene:" + thisInstance.adInfo.errorCode);
                AdEventTracker.getInstance().onAdEvent(thisInstance.downloadId, thisInstance.adInfo.extraInfo,
                        AdEventType.AD_EVENT_DOWNLOAD_START, extras);
                updateType = 1;
            } else if (!thisInstance.saveFile.exists()) {
                SspLog.debugObjects("ssp_downloader", thisInstance.downloadId, " get file size, local file not exists.");
                thisInstance.downloadedBytes = 0;
                // The size request is made only when no size is known; the assignment inside the
                // condition also stores the fetched size.
                if (thisInstance.totalSize <= 0
                        && (thisInstance.totalSize = fetchFileSize(thisInstance.adInfo.downloadUrl)) <= 0) {
                    totalFileSize = 0;
                    break prepare;
                }
                updateType = 2;
            }
            // Reached on every successful path; status 1 is saved with the size, so a later resume
            // can reuse the size.
            thisInstance.adInfo.fileSize = thisInstance.totalSize;
            thisInstance.adInfo.status = 1;
            // An update type of 0, meaning a non-paused config whose file still exists, writes
            // nothing to the database.
            if (updateType == 1) {
                thisInstance.downloadDao.insert(thisInstance.adInfo);
            } else if (updateType == 2) {
                thisInstance.downloadDao.update(thisInstance.adInfo);
            }
            long totalFileSize2 = thisInstance.totalSize;
            long downloadedBytes = thisInstance.downloadedBytes;
            // The listener gets the total size and the starting byte count before the transfer
            // begins.
            if (null != thisInstance.listener && null != thisInstance.adInfo) {
                UiRunnerHolder.uiRunner.runOnUiThread(new ScanLineRunnable(thisInstance, totalFileSize2, downloadedBytes));
            }
            totalFileSize = thisInstance.totalSize;
        }

        SspLog.errorObjects(tag, thisInstance.downloadId, ",prepareDownload begin file size:", totalFileSize, ",download size:", thisInstance.downloadedBytes);
        // A size of zero or less ends here; for example, a 404 response gives
        // code:2;msg:http_code_404.
        if (0 >= totalFileSize) {
            thisInstance.onDownloadError("code:2;msg:" + lastErrorMessage);
            return;
        }

        try {
            SspLog.debugObjects(tag, thisInstance.downloadId, "executeDownload: begin");
            thisInstance.lastDownloadedBytes = thisInstance.downloadedBytes;
            long lastTimeStamp = System.currentTimeMillis();
            // A file already at full size skips the loop and goes straight to the completion
            // check.
            boolean isContinue = thisInstance.downloadedBytes < thisInstance.totalSize;
            int errorTimes = 0;
            while (isContinue) {
                // 2: paused, 3: cancelled
                int pause = thisInstance.pauseState;
                if (pause == 2) {
                    // If status already shows paused, nothing more is saved.
                    if (thisInstance.status == 2) {
                        return;
                    }
                    if (null != thisInstance.downloadThread) {
                        thisInstance.downloadThread.cancelled = true;
                    }
                    thisInstance.status = 2;
                    // Saving status 2 makes the next startDownload treat the config as a resume
                    // and keep the partial file.
                    thisInstance.adInfo.status = 2;
                    thisInstance.downloadDao.update(thisInstance.adInfo);
                    return;
                }
                if (pause == 3) {
                    if (null != thisInstance.downloadThread) {
                        thisInstance.downloadThread.cancelled = true;
                    }
                    thisInstance.status = 3;
                    // Cancel removes both the database record and the partial file.
                    thisInstance.downloadDao.delete(thisInstance.downloadId);
                    boolean delete2 = thisInstance.saveFile.delete();
                    SspLog.debugObjects(tag, thisInstance.downloadId, "executeDownload: delete ", delete2);
                    return;
                }
                // A finished thread is left alone; a missing, failed or cancelled one is replaced.
                ApkDownloadThread current = thisInstance.downloadThread;
                boolean needCreate = true;
                if (null != current) {
                    if (current.finished) {
                        needCreate = false;
                    } else if (!current.hasError()) {
                        synchronized (current) {
                            needCreate = current.cancelled;
                        }
                    }
                }
                if (needCreate) {
                    SspLog.debugObjects(tag, thisInstance.downloadId, "stop and create");
                    // Only replacements caused by errors are counted. errorTimes is checked before
                    // it grows, so counts 0 to 3 allow four new threads, and the fifth failure
                    // breaks out and ends as http_err.
                    if (null != thisInstance.downloadThread && thisInstance.downloadThread.hasError()) {
                        int errorTimes2 = errorTimes + 1;
                        if (errorTimes > 3) {
                            SspLog.debugObjects(tag, thisInstance.downloadId, "err count:", errorTimes2);
                            break;
                        }
                        errorTimes = errorTimes2;
                    }
                    // Each new thread starts from the bytes counted so far, so a failed attempt
                    // does not restart the whole file.
                    thisInstance.downloadThread = new ApkDownloadThread(thisInstance, thisInstance.adInfo.downloadUrl,
                            thisInstance.saveFile, thisInstance.totalSize, thisInstance.downloadedBytes);
                    thisInstance.downloadThread.setPriority(5);
                    thisInstance.downloadThread.start();
                }
                long downloadedBytes2 = thisInstance.downloadedBytes;
                // Gives a percentage; for example, 512 of 2048 bytes gives 0.25 * 1000 / 10 =
                // 25.0.
                float progress = (float) downloadedBytes2 / thisInstance.totalSize * 1000.0f / 10.0f;
                float speed = (System.currentTimeMillis() - lastTimeStamp) / 1000.0f;
                float netSpeed2 = 0.0f;
                if (speed > 0.0f) {
                    // speed holds elapsed seconds, and the result is KB per second cut to one
                    // decimal. For example, 30000 bytes in 0.2 s is 150000 B/s, or 146.48 KB/s;
                    // times 10 that truncates to 1464, giving 146.4.
                    netSpeed2 = ((int) (((thisInstance.downloadedBytes - thisInstance.lastDownloadedBytes) / speed) / 1024.0f * 10.0f)) / 10.0f;
                }
                if (null != thisInstance.listener && null != thisInstance.adInfo && thisInstance.status == 1) {
                    UiRunnerHolder.uiRunner.runOnUiThread(new ProgressRunnable(thisInstance, downloadedBytes2, progress, netSpeed2));
                }
                thisInstance.lastDownloadedBytes = thisInstance.downloadedBytes;
                lastTimeStamp = System.currentTimeMillis();
                // Poll interval: pause and cancel requests and progress updates are handled about
                // every 200 ms.
                Thread.sleep(200L);
                // Apart from pause, cancel and the error limit, the loop ends only when the
                // current thread reports finished.
                isContinue = !thisInstance.downloadThread.finished;
            }
            // Completion requires an exact byte match; any other count is treated as a failure.
            if (thisInstance.downloadedBytes == thisInstance.totalSize) {
                long downloadedBytes3 = thisInstance.downloadedBytes;
                if (null != thisInstance.listener && null != thisInstance.adInfo && thisInstance.status == 1) {
                    UiRunnerHolder.uiRunner.runOnUiThread(new ProgressRunnable(thisInstance, downloadedBytes3, 100.0f, 0.0f));
                }
                thisInstance.status = 5;
                thisInstance.onDownloadComplete(thisInstance.saveFile.getAbsolutePath());
                SspLog.debugObjects(tag, thisInstance.downloadId, "executeDownload: complete :", thisInstance.saveFile.length());
                return;
            }
            SspLog.errorObjects(tag, thisInstance.downloadId, "file download failed.");
            StringBuilder sb = new StringBuilder();
            sb.append("code:3;msg:");
            // Reports http_err when the last thread had an error, and file_size when only the byte
            // count is off.
            sb.append((null != thisInstance.downloadThread && thisInstance.downloadThread.hasError())
                    ? "http_err" : "file_size");
            thisInstance.onDownloadError(sb.toString());
        } catch (Exception e) {
            SspLog.errorObjects(tag, thisInstance.downloadId, "file download exception.", e);
            thisInstance.onDownloadError("code:4;msg:exec_err_" + SspUtils.urlEncode(e.getMessage()));
        }
    }

    /**
     * Synchronized on the instance, so two concurrent additions cannot interleave their read and
     * write.
     */
    public final synchronized void addDownloadedBytes(long fileSize) {
        this.downloadedBytes += fileSize;
    }

    /**
     * A file that the PackageManager cannot parse as an APK is handled as an error instead of
     * being installed.
     */
    public final void onDownloadComplete(String apkFile) {
        String packageName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkFile, 1);
            if (null != info) {
                packageName = info.packageName;
                SspLog.debugObjects("ssp_downloader", "checkIsApkFile: ", packageName);
            }
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_downloader", "getApkFileInfo: ", e);
        }
        if (TextUtils.isEmpty(packageName)) {
            SspLog.debugObjects("ssp_downloader", downloadId, "downloadComplete: not apk file");
            onDownloadError("code:5;msg:not_apk_file");
            return;
        }

        // The finish event fires at most once per config, since a config already at status 5 skips
        // it.
        if (adInfo.status != 5) {
            HashMap extras = new HashMap<>(8);
            // The parsed package name is reported only when it differs from the requested one, and
            // it then replaces apkName in the saved record.
            if (!TextUtils.equals(packageName, adInfo.apkName)) {
                extras.put(EventKey.KEY_REAL_APK_NAME, packageName);
            }
            extras.put(EventKey.KEY_DOWNLOAD_TYPE, "0");
            AdEventTracker.getInstance().onAdEvent(downloadId, adInfo.extraInfo, AdEventType.AD_EVENT_DOWNLOAD_FINISH, extras);
        }
        adInfo.status = 5;
        adInfo.apkName = packageName;
        downloadDao.update(adInfo);
        if (null != listener && null != adInfo) {
            // The success notification is queued on the UI runner, while installApk is called here
            // on the current thread.
            UiRunnerHolder.uiRunner.runOnUiThread(new DownloadSuccessTask(this, apkFile));
        }
        AppUtils.installApk(apkFile);
    }

    /**
     * Stops the download and reports an error event, removing the partial file and the database
     * record.
     */
    public final void onDownloadError(String errMsg) {
        status = 3;
        // An existing pause request is not overwritten by the cancel value.
        if (pauseState != 2) {
            pauseState = 3;
        }
        adInfo.status = 6;
        downloadedBytes = 0;
        if (null != saveFile) {
            saveFile.delete();
        }
        downloadDao.delete(downloadId);
        if (null != listener && null != adInfo) {
            UiRunnerHolder.uiRunner.runOnUiThread(new ModuleLaunchRunnable(this, 1));
        }
        HashMap extras = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        // The custom info names the package; for example, it reads dw:0;apk:com.example.app; for
        // that package.
        sb.append("dw:0;apk:").append(adInfo.apkName).append(";");
        extras.put(EventKey.KEY_DOWNLOAD_CUSTOM_INFO, sb.toString());
        extras.put(EventKey.KEY_DOWNLOAD_MSG, errMsg);
        AdEventTracker.getInstance().onAdEvent(downloadId, adInfo.extraInfo, AdEventType.AD_EVENT_DOWNLOAD_ERR, extras);
    }

    /**
     * Asks the server for the file length and returns 0 on any failure, leaving the reason in
     * lastErrorMessage.
     */
    public static long fetchFileSize(String downloadUrl) {
        HttpURLConnection urlConnection;
        long fileSize = 0;
        lastErrorMessage = "";
        try {
            urlConnection = AppUtils.openHttpConnection(5000, downloadUrl, null);
            // Only 2xx responses are read; for example, a 404 leaves 0 and sets http_code_404.
            if (null != urlConnection && urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() < 300) {
                // API 24 and later use the long content length. Earlier versions parse the header,
                // and a missing header throws, which is caught below.
                fileSize = Build.VERSION.SDK_INT >= 24
                        ? urlConnection.getContentLengthLong()
                        : Long.parseLong(urlConnection.getHeaderField("content-length"));
            } else {
                lastErrorMessage = (null != urlConnection)
                        ? "http_code_" + urlConnection.getResponseCode() : "http_code_null";
            }
            SspLog.debugObjects("ssp_downloader", "getFileSizeAtFirst: file size", fileSize);
        } catch (Exception e) {
            lastErrorMessage = SspUtils.urlEncode(e.getMessage());
            SspLog.errorWithThrowable("ssp_downloader", "open HttpURLConnection failed.", e);
        }
        return fileSize;
    }
}
