/*
 * Downloads one MP4 file through the BaseTaskExecutor lifecycle hooks. startWork builds a fresh
 * Mp4DownloadWorker and its DownloadHelper, then asks asynchronously for the video URL.
 * UrlFetchCallback later stores that URL and submits the worker to a thread pool. The worker
 * prepares the target file, repeats download attempts with retry delays, and reports the outcome
 * back through endSuccess or endWithError. Pause, abort and error all stop the worker through
 * cancelRunnable. A non-null downloadWorker marks a run in progress, and every hook also reports
 * start or end to the status and info monitors.
 */
package app.download.task;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.constants.DownloadConstants;
import com.iqiyi.video.download.database.task.DBRequestController;
import com.iqiyi.video.download.deliver.DownloadTimer;
import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.iqiyi.video.download.monitor.DownloadInfoMonitor;
import com.iqiyi.video.download.monitor.DownloadStatusMonitor;
import com.velreren.baselib.utils.StringUtils;

import app.zaldaza.ExceptionUtils2;
import app.download.settings.DownloadBizApiImpl;
import app.download.task2.BaseTaskExecutor;
import app.download3.DownloadUtils;
import app.polling.DownloadPollingTask;
import debug.DebugLog;
import download.DownloadHelper;
import urlrequest.IfaceGetDownloadInfoRequest;
import urlrequest.Mp4UrlParser;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.XTaskBean;

public final class Mp4DownloadTask extends BaseTaskExecutor {

    /**
     * The active worker, or null when idle. startWork sets it, cancelRunnable and finishWork clear
     * it, and UrlFetchCallback reads it when the URL arrives.
     */
    public Mp4DownloadWorker downloadWorker;

    public final DBRequestController dbController;
    public final Context context;

    public Mp4DownloadTask(Context context, DownloadObject downloadObject, int priority, DBRequestController dbController) {
        super(downloadObject, priority);
        this.context = context;
        this.dbController = dbController;
    }

    /**
     * Ends the status monitor as ABORT and stops any worker; this method always returns true.
     */
    @Override
    public final boolean prepareAbort() {
        DebugLog.infoArgs("Mp4DownloadTask", ((DownloadObject) task).getFullName(), ">>onAbort");
        DownloadStatusMonitor.getInstance().endMonitor2(DownloadStatusMonitor.EndMonitorType.ABORT);
        this.cancelRunnable();
        return true;
    }

    /**
     * Stores the error code on the download object before the monitors run, so the state logged as
     * -1 carries it; then stops the worker.
     */
    @Override
    public final void recordError(String errorCode) {
        DownloadObject downloadObject = (DownloadObject) task;
        DebugLog.infoArgs("Mp4DownloadTask", downloadObject.getFullName(), ">>onEndError = ", errorCode);
        downloadObject.errorCode = errorCode;
        DownloadStatusMonitor.getInstance().endMonitor2(DownloadStatusMonitor.EndMonitorType.ERROR);
        DownloadInfoMonitor.logDownloadState(-1, context, (DownloadObject) task);
        cancelRunnable();
    }

    /**
     * Unlike pause, abort and error, this only drops the worker reference and leaves the worker's
     * running flags as they are.
     */
    @Override
    public final void finishWork() {
        DownloadObject downloadObject = (DownloadObject) task;
        DebugLog.infoArgs("Mp4DownloadTask", downloadObject.getFullName(), ">>onEndSuccess");
        DownloadStatusMonitor.getInstance().endMonitor2(DownloadStatusMonitor.EndMonitorType.SUCCESS);
        DownloadInfoMonitor.logDownloadState(1, context, (DownloadObject) task);
        downloadWorker = null;
    }

    /**
     * Ends the status monitor as PAUSE, logs state 2 and stops the worker; this method always
     * returns true.
     */
    @Override
    public final boolean pauseWork() {
        DownloadObject downloadObject = (DownloadObject) task;
        DebugLog.infoArgs("Mp4DownloadTask", downloadObject.getFullName(), ">>onPause");
        DownloadStatusMonitor.getInstance().endMonitor2(DownloadStatusMonitor.EndMonitorType.PAUSE);
        DownloadInfoMonitor.logDownloadState(2, context, (DownloadObject) task);
        cancelRunnable();
        return true;
    }

    /**
     * Returns false without doing anything else while a worker exists, so a second start cannot
     * launch a parallel download. downloadBigCore is still called on every attempt.
     */
    @Override
    public final boolean startWork() {
        DebugLog.infoArgs("Mp4DownloadTask", ((DownloadObject) task).getFullName(), ">>onStart");
        DownloadBizApiImpl.getInstance().downloadBigCore();
        if (downloadWorker != null) {
            return false;
        } else {
            DownloadObject downloadObject = (DownloadObject) task;
            // Clears the error code from a previous run so a stale code cannot be reported for
            // this one.
            downloadObject.errorCode = "";

            Mp4DownloadWorker worker = new Mp4DownloadWorker();
            // This evaluates to 3.
            worker.maxRetryCount = Math.max(3L, 1L);
            worker.running = true;
            worker.normalRetryCount = 0;
            worker.intervalRetryCount = 0;
            worker.taskConfig = null;
            worker.random = null;
            worker.success = false;
            worker.error = false;
            worker.deliverer = new DownloadTimer<>();
            worker.downloadObject = downloadObject;
            worker.owner = this;
            worker.dbController = dbController;
            // The Random is passed into both retry-delay calculations in onRepeatExecute.
            worker.random = new Random();
            // The helper performs the actual transfer; its own running flag is the one
            // cancelRunnable clears alongside the worker's.
            DownloadHelper<DownloadObject> downloadHelper = new DownloadHelper<>();
            downloadHelper.running = true;
            downloadHelper.context = context;
            worker.taskConfig = downloadHelper;
            // The worker is published before the URL request is sent, because
            // UrlFetchCallback.onSuccess reads owner.downloadWorker.
            downloadWorker = worker;

            DownloadObject currentObject = (DownloadObject) task;
            String albumId = currentObject.albumId;
            String tvId = currentObject.getTVId();
            int i = ((DownloadObject) task).res_type;

            UrlFetchCallback getInfoListener = new UrlFetchCallback(this);
            // An empty album or TV id makes the callback end the task at once with the error code
            // "7002-1", that is "7002" followed by -1.
            if (StringUtils.isEmpty(albumId) || StringUtils.isEmpty(tvId)) {
                DebugLog.debugFormat("IfaceGetMp4Url", "aid tvid null");
                getInfoListener.onFail(-1);
            }

            IfaceGetDownloadInfoRequest request = new IfaceGetDownloadInfoRequest("0");
            request.businessId = "757014024163328";
            request.setRequestParams(new Hashtable<>(2));
            // Mp4UrlParser receives the response and reports either the URL or a failure code to
            // getInfoListener, which continues the download in UrlFetchCallback.
            request.sendRequest(3, true, QyContext.getAppContext(), "mp4",
                    new Mp4UrlParser(albumId, tvId, i, getInfoListener), albumId, tvId, i, 0L);

            // Monitoring starts after the request is dispatched, and the info monitor logs state
            // 0. The end hooks log 1 for success, 2 for pause and -1 for error.
            DownloadStatusMonitor.getInstance().startMonitor2((XTaskBean) task);
            DownloadInfoMonitor.logDownloadState(0, context, (DownloadObject) task);
            return true;
        }
    }


    /**
     * Does nothing when no worker exists, so repeated calls are harmless. Otherwise it clears the
     * worker's flag, which stops its loop and sleeps, and the helper's flag, then forgets the
     * worker.
     */
    public final void cancelRunnable() {
        if (downloadWorker != null) {
            Mp4DownloadWorker mp4DownloadLoader = downloadWorker;
            mp4DownloadLoader.running = false;
            DebugLog.infoArgs("Mp4DownloadTask", mp4DownloadLoader.downloadObject.getFullName(), ">>cancel runnable");
            DebugLog.infoArgs("Mp4DownloadTask", mp4DownloadLoader.downloadObject.getFullName(), "abort download file");
            if (mp4DownloadLoader.taskConfig != null) {
                mp4DownloadLoader.taskConfig.running = false;
            }
            downloadWorker = null;
        }
    }

    /**
     * The polling task that does the transfer. onRepeatExecute sets success, error and
     * errorMessage, and onPostExecute reads them to decide how the owner ends. The running flag is
     * shared with cancelRunnable.
     */
    public static final class Mp4DownloadWorker extends DownloadPollingTask {
        public DownloadObject downloadObject;
        public DownloadTimer deliverer;
        public DBRequestController dbController;
        public Mp4DownloadTask owner;
        public String errorMessage;
        public DownloadHelper<DownloadObject> taskConfig;
        public boolean success;
        public boolean error;
        public int normalRetryCount;
        public int intervalRetryCount;
        public Random random;

        @Override
        public final long getPollIntervalMs() {
            throw null;
        }

        @Override
        public final Object getTarget() {
            throw null;
        }

        /**
         * A cancelled run still adds its elapsed time to the download object through the timer.
         */
        @Override
        public final void onCancelled(Object object) {
            DownloadObject downloadObject = (DownloadObject) object;
            DebugLog.infoArgs("Mp4DownloadTask", this.downloadObject.getFullName(), ">>onCancelled，下载中断");
            deliverer.accumulateDownloadTime(downloadObject, dbController);
        }

        /**
         * Time is accumulated first. Any run that did not set success ends with an error,
         * including one stopped by clearing running, which leaves errorMessage as the last value
         * set.
         */
        @Override
        public final void onPostExecute(Object object) {
            DownloadObject downloadObject = (DownloadObject) object;
            Mp4DownloadTask mp4DownloadTask2 = owner;
            DebugLog.infoArgs("Mp4DownloadTask", this.downloadObject.getFullName(), ">>onPostExecute");
            DownloadTimer downloadAccumulator = deliverer;
            downloadAccumulator.accumulateDownloadTime(downloadObject, dbController);
            if (success) {
                DebugLog.infoArgs("Mp4DownloadTask", downloadObject.getFullName(), ">>下载成功");
                mp4DownloadTask2.endSuccess();
            } else {
                DebugLog.infoArgs("Mp4DownloadTask", downloadObject.getFullName(), ">>下载失败");
                downloadAccumulator.accumulateDownloadTime(downloadObject, dbController);
                final Mp4DownloadTask mp4DownloadTask = mp4DownloadTask2;
                mp4DownloadTask.endWithError(errorMessage, true);
            }
        }

        /**
         * Called when onPreExecute returns false. It ends the task with the errorMessage set
         * there, which is null when the worker had simply stopped running.
         */
        @Override
        public final void onPreExecuteError(Object object) {
            DownloadObject downloadObject = (DownloadObject) object;
            DebugLog.infoArgs("Mp4DownloadTask", this.downloadObject.getFullName(), ">>onPreExecuteError");
            deliverer.accumulateDownloadTime(downloadObject, dbController);
            final Mp4DownloadTask mp4DownloadTask = owner;
            mp4DownloadTask.endWithError(errorMessage, true);
        }

        /**
         * Records the start time, fills in a default directory keyed "albumId_tvId" (for example
         * "a1_t9"), and makes sure the target file exists. It returns true when the file already
         * exists or is created, and false when the worker is stopped or creation fails.
         */
        @Override
        public final boolean onPreExecute(Object object) {
            DownloadObject downloadObject = (DownloadObject) object;
            DebugLog.infoArgs("Mp4DownloadTask", this.downloadObject.getFullName(), ">>onPreExecute");
            DownloadTimer downloadAccumulator = deliverer;
            synchronized (downloadAccumulator) {
                downloadAccumulator.startTime = System.currentTimeMillis();
            }
            if (TextUtils.isEmpty(downloadObject.downloadFileDir)) {
                downloadObject.downloadFileDir = DownloadExternalHelper.getVideoDownloadPath(downloadObject.albumId + "_" + downloadObject.tvId);
            }
            if (running) {
                final DownloadObject downloadObject2 = this.downloadObject;
                // The path comes from the parameter object, while log lines use the worker's own
                // downloadObject field.
                File file = new File(downloadObject.downloadFileDir, downloadObject.fileName);
                if (!file.exists()) {
                    File parentFolder = new File(file.getParent());
                    boolean isFolderExists = parentFolder.exists();
                    if (!isFolderExists) {
                        boolean isMkdirsSuccess = parentFolder.mkdirs();
                        DebugLog.infoArgs("Mp4DownloadTask", downloadObject2.getFullName(), "isDirCreateSuccess = ", isMkdirsSuccess);
                        if (!isMkdirsSuccess) {
                            // A directory that cannot be created stops preparation with error code
                            // "7010", the same code used when file creation fails below.
                            errorMessage = "7010";
                            DebugLog.infoArgs("Mp4DownloadTask", this.downloadObject.getFullName(), ">>创建文件失败");
                            return false;
                        }
                    }
                    try {
                        boolean isFileCreateSuccess = file.createNewFile();
                        DebugLog.infoArgs("Mp4DownloadTask", downloadObject2.getFullName(), "isCreateFileSuccess = ", isFileCreateSuccess);
                        if (isFileCreateSuccess) {
                            return true;
                        }
                    } catch (IOException e) {
                        // An IOException from createNewFile is reported, then falls through to the
                        // same "7010" failure as a false return.
                        ExceptionUtils2.reportException(e);
                    }
                    errorMessage = "7010";
                    DebugLog.infoArgs("Mp4DownloadTask", this.downloadObject.getFullName(), ">>创建文件失败");
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }


        /**
         * Repeats download attempts while running. Each call gets 1000L and a fresh progress
         * listener. Result 1000 sets success, 1001 sets error, and 1002 or 1003 wait before
         * another try; any other result loops again at once. The method always returns true, so
         * the outcome travels only in the flags.
         */
        @Override
        public final boolean onRepeatExecute(Object object) {
            DownloadObject downloadObject = (DownloadObject) object;

            DebugLog.infoArgs("Mp4DownloadTask", this.downloadObject.getFullName(), "  onRepeatExecute");

            while (running) {
                int downloadResult = taskConfig.download(downloadObject, 1000L, new DownloadProgressListener(this));

                DebugLog.infoArgs("Mp4DownloadTask", this.downloadObject.getFullName(), "  download video result = ", downloadResult);

                // If the worker was cancelled during the call, the loop stops before the result
                // can set either outcome flag.
                if (!running) {
                    break;
                }
                switch (downloadResult) {
                    case 1000:
                        success = true;
                        break;
                    case 1001:
                        errorMessage = downloadObject.errorCode;
                        error = true;
                        DownloadInfoMonitor.logMessage("[" + errorMessage + "@" + this.downloadObject.downloadRequestUrl + "]\n");
                        break;
                    case 1002:
                    case 1003:
                        errorMessage = downloadObject.errorCode;
                        // Retries without limit while the download view is visible, otherwise a limited number of times
                        if (DownloadConstants.isDownloadViewVisible()) {
                            // Resetting the limited counter means the three-try limit starts again
                            // from zero once the view is hidden; the visible-view counter keeps
                            // growing and is passed in to compute the delay.
                            normalRetryCount = 0;
                            intervalRetryCount++;
                            int i = DownloadUtils.calcRetryDelayByTimes(random, intervalRetryCount);
                            DebugLog.infoArgs("Mp4DownloadTask", this.downloadObject.getFullName(),
                                    "无限重试>>>handleIntervalRetry:", intervalRetryCount, ">>sleepTime>>", i);
                            DownloadUtils.sleepSeconds(i, running);
                        } else {
                            normalRetryCount++;
                            int i = DownloadUtils.calcRetryDelayLimited(random, normalRetryCount, 3);
                            // A return of -1 means the limited retries, capped by the 3 passed in,
                            // are used up. The counter is reset and error is set, which ends the
                            // loop below.
                            if (i == -1) {
                                DebugLog.infoArgs("Mp4DownloadTask", this.downloadObject.getFullName(), "有限重试结束");
                                normalRetryCount = 0;
                                error = true;
                            } else {
                                DebugLog.infoArgs("Mp4DownloadTask", this.downloadObject.getFullName(), "有限重试>>>handleIntervalRetry", normalRetryCount, ">>>sleepTime>>>", i);
                                DownloadUtils.sleepSeconds(i, running);
                            }
                        }
                        break;
                    default:
                        break;
                }

                // Only a set flag ends the loop; retries and unknown results continue it while
                // running stays true.
                if (success || error) {
                    DebugLog.infoArgs("Mp4DownloadTask", "success = ", success, ">>error = ", error);
                    break;
                }
            }

            return true;
        }
    }
}
