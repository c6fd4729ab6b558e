/*
 * Runs one file download through the HCDN native downloader and reports its outcome to the
 * BaseTaskExecutor base. startWork builds the native task from the FileDownloadObject and tunes it
 * for network type and user agent. It then creates a CubeTaskRunner, registers it as the native
 * callback and submits it to a shared thread pool. The runner's needsWaiting checks the save
 * directory and any finished file before starting the native task. Native callbacks set the
 * volatile completed and failed flags, which isReady reads along with polled progress, verifying
 * and unzipping on success. The end hooks report to the owner and release the native task, while
 * pauseWork and prepareAbort stop the runner and cancel its future.
 */
package app.cube;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.download.service.DownloadCoreManager;
import app.download.task2.BaseTaskExecutor;
import ads.DownloadThreadPools;
import debug.DebugLog;
import download.qos.DownloadLogger;
import network2.NetworkTypeUtils;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import com.velreren.hcdndownloader.HCDNDownloaderTask;
import com.velreren.hcdndownloader.IHCDNDownloaderTaskCallBack;

import java.io.File;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import task.polling.PollingTask;
import app.download8.FileDownloadAgent;

public final class CubeDownloadTask extends BaseTaskExecutor {

    /**
     * Runner of the current attempt. Non-null means a download is in progress, so startWork
     * refuses to start again; pause, abort, error and success each clear it so a later start can
     * proceed. It is volatile so a clear made on one thread is seen by another.
     */
    public volatile CubeTaskRunner worker;
    /**
     * Handle of the runner's submission to the thread pool, cancelled with interruption on pause
     * or abort.
     */
    public volatile Future future;
    /**
     * Native task built by the latest startWork, or null when creation failed; setNetworkModel
     * writes its parameters through this field.
     */
    public volatile HCDNDownloaderTask hcdnTask;

    public String taskName;
    public Context context;

    public static String fileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int lastIndexOf = url.lastIndexOf('/');
        if (lastIndexOf <= 0 || lastIndexOf == url.length() - 1) {
            return "";
        }
        return url.substring(lastIndexOf + 1);
    }

    /**
     * Returns false when no runner is active. Otherwise it clears the runner's running flag, drops
     * the runner and cancels the pool future with interruption, so the worker thread receives an
     * interrupt.
     */
    @Override
    public final boolean prepareAbort() {
        DebugLog.infoArgs("CubeDownloadTask", taskName, " -- onAbort>>");
        if (worker == null) {
            return false;
        }
        DownloadLogger.logDownload((FileDownloadObject) task, "onAbort");
        worker.running = false;
        worker = null;
        if (future != null) {
            future.cancel(true);
            future = null;
        }
        return true;
    }

    /**
     * Stores the error code on the download object and drops the runner, so a following startWork
     * is not refused.
     */
    @Override
    public final void recordError(String error) {
        DebugLog.infoArgs("CubeDownloadTask", taskName, " -- onEndError>>", error);
        DownloadLogger.logDownload((FileDownloadObject) task, "onEndError");
        ((FileDownloadObject) task).setErrorCode(error);
        worker = null;
    }

    /**
     * Drops the runner after a successful end so the task can be started again.
     */
    @Override
    public final void finishWork() {
        DebugLog.infoArgs("CubeDownloadTask", taskName, " onEndSuccess");
        DownloadLogger.logDownload((FileDownloadObject) task, "onEndSuccess");
        worker = null;
    }

    /**
     * Uses the same stop sequence as prepareAbort. The SecurityException catch covers the
     * interrupt that cancel(true) sends to the worker thread.
     */
    @Override
    public final boolean pauseWork() {
        DebugLog.infoArgs("CubeDownloadTask", taskName, " -- onPause>>");
        if (worker == null) {
            return false;
        }
        DownloadLogger.logDownload((FileDownloadObject) task, "onPause");
        try {
            worker.running = false;
            worker = null;
            if (future != null) {
                future.cancel(true);
                future = null;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns false if a runner already exists. Otherwise it builds a fresh native task, which
     * stays null when the creator is missing or creation fails, applies network and user agent
     * settings, then wires a new runner to it and submits the runner. A missing native task is not
     * reported here; it surfaces when the runner's needsWaiting sees a null task.
     */
    @Override
    public final boolean startWork() {
        String status = CubeLoadManager.getCubeStatus();
        DebugLog.infoArgs("CubeDownloadTask", taskName, " -- onStart>>HCDN version = ", status);
        DebugLog.infoObject("cube bizType:" + ((FileDownloadObject) task).getBizType() + ">>" + ((FileDownloadObject) task).getId(), "CubeModel");
        if (worker != null) {
            return false;
        }

        HCDNDownloaderTask hcdnDownloaderTask = null;
        // Cleared first so that a failed creation leaves null rather than the previous attempt's
        // task.
        hcdnTask = null;
        Context context = this.context;
        FileDownloadObject fileDownloadObject = (FileDownloadObject) task;
        String downloadUrl;
        String fid;
        DownloadCoreManager downloadCoreManager = DownloadCoreManager.getInstance(context);
        HCDNDownloaderCreator hcdnDownloaderCreator = downloadCoreManager.getCreator();
        if (hcdnDownloaderCreator == null) {
            DebugLog.infoObject("创建时传入的HCDNDownloaderCreator为null", "CubeDownloadTask");
        } else {
            downloadUrl = fileDownloadObject.getDownloadUrl();
            fid = fileDownloadObject.getId();
            if (TextUtils.isEmpty(fid)) {
                //如果没有fid 采取url
                fid = fileNameFromUrl(downloadUrl);
            }
            DebugLog.infoArgs("CubeDownloadTask", "fid:", fid);
            // A missing file name is filled from the URL segment, or from fid when the URL yields
            // nothing, and is written back into the download object.
            if (TextUtils.isEmpty(fileDownloadObject.getFileName())) {
                String fname = fileNameFromUrl(downloadUrl);
                if (TextUtils.isEmpty(fname)) {
                    fname = fid;
                }
                fileDownloadObject.setFileName(fname);
            }
            String filePath = fileDownloadObject.getDownloadPath();
            String fpath = new File(filePath).getAbsolutePath();
            String qiyiId = QyContext.getQiyiId(context);

            // Uses a fixed placeholder id when the context supplies none.
            String userUuid = TextUtils.isEmpty(qiyiId) ? "0000000000" : qiyiId;
            String platform = PlatformUtil.getPingbackPlatform(QyContext.getAppContext());
            // Task key passed to the native creator; for example fid "abc" becomes "abc_" followed
            // by the platform string.
            String qypid = fid + "_" + platform;
            DebugLog.infoObject("创建非QSV离线任务", "CubeDownloadTask");
            DebugLog.debugFormat("CubeDownloadTask", "\nfid = ", fid, "\nfilePath = ", fpath, "\nuserUuid = ", userUuid, "\nqypid = ", qypid);
            // The expected size is passed as the decimal text of the stored file size, and the
            // absolute download path is the target file.
            hcdnDownloaderTask = hcdnDownloaderCreator.CreateTaskByUrl(downloadUrl, String.valueOf(fileDownloadObject.getFileSize()), fpath, userUuid, qypid, fid);

            if (hcdnDownloaderTask == null) {
                DebugLog.infoObject("task为空！！", "CubeDownloadTask");
            } else {
                DebugLog.infoArgs("CubeDownloadTask", "taskid= ", hcdnDownloaderTask.jtaskptr, " hashcode =", hcdnDownloaderTask.hashCode());
            }
        }
        // Published before setNetworkModel runs, because that method reads hcdnTask and skips its
        // SetParam calls when the field is null.
        hcdnTask = hcdnDownloaderTask;
        // Wi-Fi is checked first. When neither Wi-Fi nor mobile is detected, no network model is
        // applied.
        if (NetworkTypeUtils.isWifiNetwork(context)) {
            setNetworkModel(1);
        } else if (NetworkTypeUtils.isMobileNetwork(context)) {
            setNetworkModel(2);
        }
        String userAgent = ((FileDownloadObject) task).getUserAgent();
        // Falls back to a value obtained from the context when the download object carries no user
        // agent. needsWaiting sets the user agent again only when the object has one of its own.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = com.google.android.gms.internal.mlkit_vision_face.b_2.a(context);
        }
        if (hcdnTask != null) {
            hcdnTask.SetParam("user_agent", userAgent);
        }
        DownloadLogger.logDownload((FileDownloadObject) task, "onStart");
        // A fresh runner for this attempt, with cleared outcome flags. It shares the owner's
        // context and uses the task name as its log tag.
        CubeTaskRunner runner = new CubeTaskRunner();
        runner.context = context;
        runner.owner = this;
        // targetFile and completeFile both point at the final download path, while tempFile adds a
        // ".ctp" suffix, e.g. "/d/a.mp4" and "/d/a.mp4.ctp".
        runner.targetFile = new File(((FileDownloadObject) task).getDownloadPath());
        runner.completed = false;
        runner.failed = false;
        runner.logTag = taskName;
        runner.completeFile = new File(((FileDownloadObject) task).getDownloadPath());
        runner.tempFile = new File(((FileDownloadObject) task).getDownloadPath() + ".ctp");
        worker = runner;

        CubeTaskRunner current = worker;
        HCDNDownloaderTask currentTask = hcdnTask;
        // The native task is handed to the runner, and the runner is registered as its callback,
        // before submission. Callbacks that fire once the worker starts therefore reach this
        // runner's flags.
        current.task = currentTask;
        if (currentTask != null) {
            currentTask.RegisterTaskCallback(current);
        }
        // Stored so that pauseWork and prepareAbort can cancel the submission.
        future = DownloadThreadPools.executor.submit(worker);
        return true;
    }

    /**
     * <b>setNetworkModel</b>：设置网络类型
     *
     * @param netModel 网络类型
     */
    public final void setNetworkModel(int netModel) {
        String status = "-1";
        // Both recognized models send the same two parameters and differ only in order. cdn_param
        // is JSON text holding an empty dispatch_param, i.e. {"dispatch_param":""}, and wifi_name
        // is empty. Both then call CubeLoadManager.setCubeParam(), even without a native task. Any
        // other value only logs.
        switch (netModel) {
            case 1: {//WIFI
                if (hcdnTask != null) {
                    JSONObject jsonObject = new JSONObject();
                    String str;
                    try {
                        jsonObject.put("dispatch_param", "");
                        str = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        str = "";
                    }
                    hcdnTask.SetParam("cdn_param", str);
                    hcdnTask.SetParam("wifi_name", "");
                }
                CubeLoadManager.setCubeParam();
                break;
            }
            case 2: {//MOBILE
                if (hcdnTask != null) {
                    hcdnTask.SetParam("wifi_name", "");
                }
                if (hcdnTask != null) {
                    JSONObject jsonObject = new JSONObject();
                    String str = "";
                    try {
                        jsonObject.put("dispatch_param", str);
                        str = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hcdnTask.SetParam("cdn_param", str);
                }
                if (TextUtils.isEmpty(status)) {
                    DebugLog.error("CubeDownloadTask", "getTfStatus is empty");
                }
                CubeLoadManager.setCubeParam();
                break;
            }
        }

        DebugLog.infoArgs("CubeDownloadTask", "setNetModel>>net_type = ", netModel, "; tf-status:", status);
    }

    /**
     * Worker submitted to the download pool and also registered as the native task's callback. The
     * native callbacks OnError and OnComplete only set fields; the polling hooks read them and
     * decide the outcome, and the end hooks report to the owner and release the native task.
     */
    public static final class CubeTaskRunner extends PollingTask<FileDownloadObject> implements IHCDNDownloaderTaskCallBack {
        public CubeDownloadTask owner;
        /**
         * Native task driven by this runner. It is null when creation failed, and releaseTask
         * resets it to null.
         */
        public HCDNDownloaderTask task;

        /**
         * Outcome code handed to the owner on failure. It is set by needsWaiting, the native
         * OnError callback, onError, and the verify and unzip checks in isReady.
         */
        public String errorCode;
        /**
         * Set by the native OnComplete callback, or by updateProgress once the file is fully
         * written. It is cleared again if verification or unzip fails.
         */
        public volatile boolean completed;
        public volatile boolean failed;
        /**
         * Set when needsWaiting accepts an existing finished file, which makes onCancel report
         * success instead of only releasing.
         */
        public volatile boolean completeFileReady;
        public File targetFile;
        public File completeFile;
        public File tempFile;

        public Context context;
        public String logTag;

        /**
         * Builds a log label from the file name; returns an empty string for a null download.
         */
        public static String displayName(FileDownloadObject task) {
            if (task == null) {
                return "";
            }
            return app.download8.FileDownloadAgent.wrapWithBrackets(task.getFileName());
        }

        /**
         * Stops the native task, destroys it through the creator when one exists, and nulls the
         * field so that repeated calls do nothing.
         */
        public final void releaseTask() {
            if (task != null) {
                task.Stop(0);
                HCDNDownloaderCreator creator = DownloadCoreManager.getInstance(context).getCreator();
                if (creator != null)
                    creator.DestroryTask(task);

                task = null;
            }
        }


        /**
         * Copies the native size, progress and speed into the download object and notifies the
         * owner. It requires a non-null native task; a null one throws NullPointerException, which
         * isReady does not catch.
         */
        public final void updateProgress(FileDownloadObject download) {
            long max = this.task.GetFileSize();
            // A native size of zero is never copied over the stored size.
            if (max != 0 && max != download.getFileSize()) {
                download.setFileSize(max);
            }
            long complete = this.task.GetDownloadSize();
            // The native count is copied when it is positive or above the stored total; otherwise
            // the previous value stays.
            if (complete > download.getFileSize()) {
                download.setCompleteSize(complete);
            } else if (complete > 0) {
                download.setCompleteSize(complete);
            }
            // The native speed is scaled by 1024 before it is stored.
            download.setSpeed(this.task.GetSpeed(1) * 1024L);
            // The percentage is computed against the native size, e.g. complete 50 of max 200
            // gives 25. A non-positive max logs 0 instead of dividing.
            DebugLog.infoArgs("CubeDownloadTask", logTag, " >>>downloading，进度:", max <= 0 ? 0 : (int) (((double) complete / max) * 100), "%，速度:", StringUtils.formatSize(download.getSpeed()) + "/s");
            owner.notifyProgress(download.getCompleteSize());
            // Completion is also detected from disk: the target file exists and the stored
            // complete size has reached a non-zero total, even if the OnComplete callback has not
            // arrived.
            if (targetFile.exists()) {
                if (download.getCompleteSize() >= download.getFileSize() && download.getFileSize() != 0) {
                    DebugLog.infoArgs("CubeDownloadTask", logTag, " check qsv exist");
                    this.completed = true;
                }
            }
        }

        @Override
        public final FileDownloadObject prepare() {
            return (FileDownloadObject) owner.task;
        }


        /**
         * Prepares and starts the native task, and returns whether the native download was
         * started. It returns false without starting in three cases: the native task is missing
         * (errorCode 8007 without a creator, 8004 otherwise), an existing finished file is
         * accepted, or Start fails.
         */
        @Override
        public final boolean needsWaiting(FileDownloadObject param) {
            FileDownloadObject download = (FileDownloadObject) param;
            if (task == null) {
                DebugLog.infoArgs("CubeDownloadTask", logTag, " --任务创建失败");
                HCDNDownloaderCreator creator = DownloadCoreManager.getInstance(context).getCreator();
                if (creator == null) {
                    errorCode = "8007";
                } else {
                    errorCode = "8004";
                }
                return false;
            }
            String saveDir = download.getSaveDir();
            DebugLog.infoArgs("CubeDownloadTask", "file save dir:", saveDir);
            File paramFile = new File(saveDir);
            if (!paramFile.exists()) {
                try {
                    StorageCheckor.getInternalStorageFilesDir(context, null);
                    boolean r = false;
                    DebugLog.infoArgs("CubeDownloadTask", paramFile.getAbsolutePath(), ",文件夹不存在，创建文件夹！result:", r);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    DebugLog.infoArgs("CubeDownloadTask", paramFile.getAbsolutePath(), "创建失败,原因 = ", e.getMessage());
                }
            }

            boolean exist = paramFile.exists();
            boolean write = paramFile.canWrite();
            DebugLog.infoArgs("CubeDownloadTask", paramFile.getAbsolutePath(),
                    " 文件夹exist:", exist, "  canWrite:", write);
            // A directory that exists but is not writable is deleted, and the start proceeds
            // either way.
            if (exist) {
                if (!write) {
                    boolean r = paramFile.delete();
                    DebugLog.infoArgs("CubeDownloadTask", paramFile.getAbsolutePath(), "文件夹存在但不可写，删除文件夹，由底层库创建。删除结果:", r);
                }
            }
            try {
                File file = new File(((FileDownloadObject) owner.task).getDownloadPath());
                boolean ex = file.exists();
                boolean cw = file.canWrite();
                DebugLog.infoArgs("CubeDownloadTask", file.getAbsolutePath(), ",文件Exist:", ex, ",CanWrite:", cw);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            // Forced downloads discard the previous result: the finished file if present,
            // otherwise the temp file, but never both in one call.
            if (((FileDownloadObject) owner.task).forceDownload()) {
                if (completeFile.exists()) {
                    boolean r = completeFile.delete();
                    DebugLog.infoArgs("CubeDownloadTask", displayName(download), "force download, delete complete file:", r);
                } else if (tempFile.exists()) {
                    boolean r = tempFile.delete();
                    DebugLog.infoArgs("CubeDownloadTask", displayName(download), "force download, delete temp file:", r);
                }
            }
            File completeFile = this.completeFile;
            File downloadFile = this.tempFile;

            DebugLog.infoArgs("CubeDownloadTask", displayName((FileDownloadObject) owner.task), ">>check file before start task");
            // An existing finished file short-circuits the download. With verification on, result
            // 1 accepts it, and any other result deletes it and the download continues. Without
            // verification the file is accepted, and its length becomes both the complete and the
            // total size.
            if (completeFile.exists()) {
                //校验successFile正确性，不正确删除
                boolean needVerify = download.getDownloadConfig().needVerify;
                if (needVerify) {
                    DebugLog.infoArgs("CubeDownloadTask", displayName((FileDownloadObject) owner.task), ">>needVerify = ", download.getDownloadConfig().needVerify);
                    int verifyResult = FileDownloadAgent.verifyDownloadedFile(download, completeFile, downloadFile) ;
                    if(verifyResult == 1) {
                        DebugLog.infoArgs("CubeDownloadTask", displayName((FileDownloadObject) owner.task), ">>verify success");
                        //verify ok
                        completeFileReady = true;
                        // Clearing running and returning false keeps the native task from being
                        // started.
                        running = false;
                        DebugLog.infoArgs("CubeDownloadTask", logTag, " check complete file exist = true");
                        return false;
                    }else{
                        DebugLog.infoArgs("CubeDownloadTask", displayName((FileDownloadObject) owner.task), ">>verify failed ,delete file = ", completeFile.getAbsolutePath());
                        boolean delete = completeFile.delete();
                        DebugLog.infoArgs("CubeDownloadTask", displayName((FileDownloadObject) owner.task), ">>delete:", delete);
                    }
                } else {
                    download.completeSize = completeFile.length();
                    download.totalSize = completeFile.length();
                    completeFileReady = true;
                    running = false;
                    DebugLog.infoArgs("CubeDownloadTask", logTag, " check complete file exist = true");
                    return false;
                }
            }
            if (task != null) {
                // Priority 0 maps to "low", 10 to "high" and any other value to "normal". The
                // business side is "downloader_" plus the biz type, e.g. "downloader_3".
                int prority = ((FileDownloadObject) owner.task).getPrority();
                String bussinessSide = "downloader_" + ((FileDownloadObject) owner.task).getBizType();
                DebugLog.infoArgs("CubeDownloadTask", "SetParam: bussiness_side:  ", bussinessSide);
                task.SetParam("bussiness_side", bussinessSide);

                String priorityString = "normal";
                switch (prority) {
                    case 0:
                        priorityString = "low";
                        break;
                    case 10:
                        priorityString = "high";
                        break;
                }
                task.SetParam("download_priority", priorityString);
            }

            if (task != null && NetworkTypeUtils.isMobileNetwork(context)) {
                String direct = "";
                if (!TextUtils.isEmpty(direct)) {
                    DebugLog.infoArgs("CubeDownloadTask", "SetParam: direct_traffic: ", direct);
                    task.SetParam("direct_traffic", direct);
                }
            }
            if (task != null) {
                final String UA = ((FileDownloadObject) owner.task).getUserAgent();
                if (!TextUtils.isEmpty(UA)) {
                    DebugLog.infoArgs("CubeDownloadTask", "SetParam: user_agent: ", UA);
                    task.SetParam("user_agent", UA);
                }
            }
            // task cannot be null here, because a null task returned at the top. A failed start
            // records 8005 and sets owner status 1 before returning false.
            boolean b = task.Start();
            DebugLog.infoArgs("CubeDownloadTask", logTag, " >>> start result = ", b);
            DebugLog.infoArgs("CubeDownloadTask", logTag, " >>> startFinish");
            if (!b) {
                errorCode = "8005";
                //强制状态
                owner.setStatus2(1);
            }
            return b;
        }

        @Override
        public final void onComplete(FileDownloadObject param) {
            // Sets owner status 1, then reports the outcome. failed takes precedence over
            // completed, and when neither flag is set nothing is reported. The native task is
            // released in every case.
            FileDownloadObject download = (FileDownloadObject) param;
            DebugLog.infoArgs("CubeDownloadTask", logTag, " onPostExecute");
            owner.setStatus2(1);
            if (failed) {
                owner.endWithErrorLegacy(errorCode, true);
            } else if (completed) {
                owner.endSuccessLegacy();
            }
            releaseTask();
        }

        @Override
        public final void onCancel(FileDownloadObject param) {
            // A cancel after an accepted existing file counts as success; any other cancel only
            // releases the native task.
            FileDownloadObject downloadObject = (FileDownloadObject) param;
            DebugLog.infoArgs("CubeDownloadTask", logTag, " onCancelled");
            if (completeFileReady) {
                owner.setStatus2(1);
                owner.endSuccessLegacy();
            }
            releaseTask();
        }

        @Override
        public final void onError(FileDownloadObject param) {
            FileDownloadObject download = (FileDownloadObject) param;
            HCDNDownloaderCreator creator = DownloadCoreManager.getInstance(context).getCreator();
            if (creator != null) {
                String errorInfo = creator.GetParam("cube_errorinfo");
                if (!TextUtils.isEmpty(errorInfo)) {
                    if (errorInfo.contains("8813")) {
                        DebugLog.infoArgs("CubeDownloadTask", logTag, ">>cube捕获权限不足");
                        errorCode = "8006";
                    }
                    synchronized (CubeDownloadTask.class) {
                    }
                }
            }
            owner.endWithErrorLegacy(errorCode, true);
            releaseTask();
        }

        @Override
        public final void OnError(HCDNDownloaderTask task, int e) {
            DebugLog.infoObject(logTag + " cube callback OnError() >>> ,error:" + e, "CubeDownloadTask");
            // An error of -1 after completion is ignored: failed is cleared and the completed
            // state stands.
            if (completed) {
                if (e == -1) {
                    //完成时cube回调onError并且e为-1情况下
                    DebugLog.infoObject("onComplete&&OnError==-1", "CubeDownloadTask");
                    failed = false;
                    return;
                }
            }
            // -9202 does not fail the runner. It records "9202" on the download object and
            // notifies the owner with progress -1.
            if (e == -9202) {
                DebugLog.infoObject("check qsv error 9202", "CubeDownloadTask");
                FileDownloadObject download = (FileDownloadObject) owner.task;
                download.setErrorCode("9202");
                owner.notifyProgress(-1);
                return;
            }

            // The code starts as the numeric error, is replaced by the native CubeErrorMsg when
            // present, and gets ErrorShowMsg appended after "__". For example, error -3 with an
            // empty CubeErrorMsg and an ErrorShowMsg of "x" yields "-3__x".
            errorCode = String.valueOf(e);
            if (errorCode.equals("-8528")) {
                DebugLog.infoObject("catch cube error -528,send broadcast to my main", "CubeDownloadTask");
            }
            final String errorCodeKey = "CubeErrorMsg";
            final String errorShowMsgKey = "ErrorShowMsg";
            String errorMsg = "";
            String errorShowMsg = "";
            if (this.task != null) {
                // If reading either parameter throws, the throwable is reported and any message
                // not yet read stays empty.
                try {
                    errorMsg = this.task.GetParam(errorCodeKey);
                    errorShowMsg = this.task.GetParam(errorShowMsgKey);
                } catch (UnsatisfiedLinkError | NullPointerException u) {
                    ExceptionUtils2.reportThrowable(u);
                }

            }

            if (!TextUtils.isEmpty(errorMsg)) {
                errorCode = errorMsg;
                DebugLog.infoArgs("CubeDownloadTask", "vpsErrorCode:", errorMsg);
            }
            if (!TextUtils.isEmpty(errorShowMsg)) {
                StringBuilder builder = new StringBuilder();
                builder.append(errorCode);
                errorCode = builder.append("__").append(errorShowMsg).toString();
                DebugLog.infoArgs("CubeDownloadTask", "errorShowMsg:", errorShowMsg);
            }
            DebugLog.infoArgs("CubeDownloadTask", "errorCode:", errorCode);
            // Written after errorCode is final; the volatile write ensures that a thread seeing
            // failed also sees the code.
            failed = true;
        }

        @Override
        public final void OnStartTaskSuccess(HCDNDownloaderTask task) {
            DebugLog.infoArgs("CubeDownloadTask", logTag, " >>>cube callback OnStartTaskSuccess()");
        }

        @Override
        public final void OnProcess(HCDNDownloaderTask task,
                              long totalSize, long completeSize) {
            DebugLog.infoArgs("CubeDownloadTask", logTag, " >>>cube callback OnProcess() >>> completeSize = ", StringUtils.formatSize(completeSize) + " totalSize = ", StringUtils.formatSize(totalSize));
        }

        @Override
        public final void OnComplete(HCDNDownloaderTask task) {
            DebugLog.infoArgs("CubeDownloadTask", logTag, " cube callback onComplete");
            completed = true;
        }


        @Override
        public final boolean isReady(FileDownloadObject param) {
            FileDownloadObject download = (FileDownloadObject) param;
            // The start time is overwritten on every check, not only the first.
            download.setDownloadStartTime(System.currentTimeMillis());
            try {
                updateProgress(download);
            } catch (SecurityException | NumberFormatException e) {
                ExceptionUtils2.reportException(e);
            }
            if (failed) {
                DebugLog.infoArgs("CubeDownloadTask", logTag, "download error，", ",errorCode:", errorCode);
            } else if (completed) {
                DebugLog.infoArgs("CubeDownloadTask", logTag, " download success");
                int verifyResult = FileDownloadAgent.verifyDownloadedFile((FileDownloadObject) owner.task, this.tempFile, this.completeFile);
                DebugLog.infoArgs("CubeDownloadTask", displayName((FileDownloadObject) owner.task), ">>verifyResult = ", verifyResult);
                if (verifyResult == 2) {
                    DebugLog.infoArgs("CubeDownloadTask", displayName((FileDownloadObject) owner.task), ">>verify failed");
                    failed = true;
                    completed = false;
                    errorCode = "10008";
                    return failed;
                }
                boolean unzipResult = FileDownloadAgent.unzipDownloadedFile((FileDownloadObject) owner.task, this.completeFile);
                DebugLog.infoArgs("CubeDownloadTask", displayName((FileDownloadObject) owner.task), ">>unzipResult = ", unzipResult);
                if (!unzipResult) {
                    DebugLog.infoArgs("CubeDownloadTask", logTag, " unzip failed");
                    failed = true;
                    completed = false;
                    errorCode = "10009";
                    return failed;
                }

            }
            return failed || completed;
        }
    }
}
