/*
 * Runs one file download as a task: startWork builds a FileDownloader and submits it to a shared
 * pool, and pauseWork and prepareAbort stop it by clearing its running flag and cancelling its
 * dispatcher. The downloader's needsWaiting readies the files, resuming from a partial file or
 * ending early when the finished file exists. Its isReady repeats download attempts, then checks
 * size, verifies, renames the partial file into place and unzips, and onComplete and onError
 * report back to the task. runningExecutor is shared between threads, and the pause, abort,
 * success and error paths null it so a later start can run.
 */
package solvitia;

import android.content.Context;
import android.text.TextUtils;

import app.download.task2.BaseTaskExecutor;
import app.download5.DownloadDispatcher;
import app.download5.HttpDownloader;
import app.download8.FileDownloadAgent;
import ads.DownloadThreadPools;
import debug.DebugLog;
import download.qos.DownloadLogger;
import download.qos.QosSwitch;
import net.selrenix.HttpDnsManager;
import task.polling.PollingTask;

import com.velreren.baselib.utils.NumberUtils;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import java.io.File;
import java.util.Random;

public final class SolviTiaTask extends BaseTaskExecutor
{
    public final Context context;
    /**
     * Volatile so a write made on one thread, such as the null set by a pause, is seen on the
     * others; null means no downloader is active, and that lets startWork create one.
     */
    public volatile FileDownloader runningExecutor;

    /**
     * Takes the starting status from the download object; task holds that object and every method
     * casts it back to FileDownloadObject.
     */
    public SolviTiaTask(Context paramContext, FileDownloadObject paramFileDownloadObject)
    {
        this.task = paramFileDownloadObject;
        this.status = paramFileDownloadObject.getStatus();
        this.context = paramContext;
    }

    /**
     * Clamps the configured count used by all three retry counters: 50 gives 30, -1 gives 3, and 0
     * stays 0. Each counter starts at 0 and is compared with >=, so a limit of 0 makes the first
     * failed check an error at once.
     */
    public static int getRetryLimit(SolviTiaTask paramSolviTiaTask)
    {
        FileDownloadObject localFileDownloadObject = (FileDownloadObject)paramSolviTiaTask.task;

        int i = localFileDownloadObject.getMaxRetryTimes();

        DebugLog.infoArgs("SolviTiaFileTask", new Object[] {describe(localFileDownloadObject), "config max retry times:", Integer.valueOf(i) });

        if (i > 30) {
            return 30;
        }

        if (i < 0) {
            return 3;
        }

        return i;
    }

    /**
     * Gives the bracketed file name used as the prefix of every log line here, or an empty string
     * for a null object.
     */
    public static String describe(FileDownloadObject paramFileDownloadObject)
    {
        if (paramFileDownloadObject == null) {
            return "";
        }

        return FileDownloadAgent.wrapWithBrackets(paramFileDownloadObject.getFileName());
    }

    /**
     * Stops the active download: clearing running makes isReady drop the current attempt's result
     * and leave its loop, and the dispatcher is cancelled. It returns true even when nothing was
     * running.
     */
    @Override
    public final boolean prepareAbort() {
        FileDownloadObject localFileDownloadObject = (FileDownloadObject)this.task;

        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { describe(localFileDownloadObject), " onAbort" });

        DownloadLogger.logDownload(localFileDownloadObject, "onAbort");

        if (this.runningExecutor != null) {
            // The volatile field is read once into a local, so the null check and the later uses
            // all act on the same downloader even if another thread changes the field meanwhile.
            FileDownloader localFileDownloader = this.runningExecutor;

            localFileDownloader.running = false;

            DownloadDispatcher<FileDownloadObject> localDownloadDispatcher = localFileDownloader.downloadClient;

            if (localDownloadDispatcher != null) {
                localDownloadDispatcher.cancel();
            }

            this.runningExecutor = null;
        }

        return true;
    }

    /**
     * Stores the failure as config type, a hash sign and the message: type 2 with message timeout
     * gives errorCode 2#timeout. It also clears runningExecutor so the task can be started again.
     */
    @Override
    public final void recordError(String paramString) {
        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { describe((FileDownloadObject)this.task), " onEndError" });

        DownloadLogger.logDownload((FileDownloadObject)this.task, "onEndError");

        this.runningExecutor = null;

        int i = ((FileDownloadObject)this.task).getDownloadConfig().type;

        ((FileDownloadObject)this.task).errorCode = (i + "#" + paramString);

        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { describe((FileDownloadObject)this.task), " errorCode:", ((FileDownloadObject)this.task).errorCode, " errorInfo:", ((FileDownloadObject)this.task).getErrorInfo() });
    }

    /**
     * Clearing runningExecutor after success keeps startWork from refusing a later run.
     */
    @Override
    public final void finishWork() {
        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { describe((FileDownloadObject)this.task), " onEndSuccess" });

        DownloadLogger.logDownload((FileDownloadObject)this.task, "onEndSuccess");

        this.runningExecutor = null;
    }

    /**
     * Uses the same stop sequence as prepareAbort; only the log label differs, and it also returns
     * true when nothing was running.
     */
    @Override
    public final boolean pauseWork() {
        FileDownloadObject localFileDownloadObject = (FileDownloadObject)this.task;

        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { describe(localFileDownloadObject), " onPause" });

        DownloadLogger.logDownload(localFileDownloadObject, "onPause");

        if (this.runningExecutor != null) {
            FileDownloader localFileDownloader = this.runningExecutor;

            localFileDownloader.running = false;

            DownloadDispatcher<FileDownloadObject> localDownloadDispatcher = localFileDownloader.downloadClient;

            if (localDownloadDispatcher != null) {
                localDownloadDispatcher.cancel();
            }

            this.runningExecutor = null;
        }

        return true;
    }

    @Override
    public final boolean startWork() {
        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { describe((FileDownloadObject)this.task), " onStart" });

        DebugLog.infoObject("java bizType:" + ((FileDownloadObject)this.task).getBizType() + ">>" + ((FileDownloadObject)this.task).getId(), "CubeModel");
        // Taken before the guard, so the last log line covers both creating the downloader and
        // submitting it.
        long l = System.currentTimeMillis();

        // A downloader already in place means a run is active; returning false leaves that run
        // untouched.
        if (this.runningExecutor != null) {
            return false;
        }

        DownloadLogger.logDownload((FileDownloadObject)this.task, "onStart");

        // The field is set before submission, so a pause that arrives while the job is still
        // queued can already reach it.
        this.runningExecutor = new FileDownloader(this.context, this);

        // All three branches submit to the same pool; only the log line naming the group differs.
        if (((FileDownloadObject)this.task).isExclusiveTask()) {
            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { describe((FileDownloadObject)this.task), " is running on ExclusiveDownloader thread group" });
            DownloadThreadPools.executor.submit(this.runningExecutor);
        } else if (((FileDownloadObject)this.task).isSerialTask()) {
            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { describe((FileDownloadObject)this.task), " is running on SerialDownloader thread group" });
            DownloadThreadPools.executor.submit(this.runningExecutor);
        } else {
            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { describe((FileDownloadObject)this.task), " is running on UniversalDownloader thread group" });
            DownloadThreadPools.executor.submit(this.runningExecutor);
        }

        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { describe((FileDownloadObject)this.task), " onStart excute ", FileDownloadAgent.getTimeCost(l) });

        return true;
    }

    /**
     * One download run. It holds the partial and final files, the retry counters and the
     * dispatcher, and its success and error flags decide what onComplete reports.
     */
    public final class FileDownloader extends PollingTask<FileDownloadObject> {
        /**
         * success and error are the two ways out of the isReady loop; both start false and are
         * never set back to false in this class.
         */
        public boolean success;

        public boolean error;
        public File tempFile = null;
        public File targetFile = null;
        public Random random = null;
        public long startTime = 0L;

        public boolean firstCallback = true;
        /**
         * These are separate counters, each checked against getRetryLimit. verifyRetries is shared
         * by the size check and the file verification, networkRetries by the backoff waits, and
         * unzipRetries by unpacking.
         */
        public int verifyRetries = 0;
        public int networkRetries = 0;
        public int unzipRetries = 0;
        public final Context context;
        public final SolviTiaTask task;
        /**
         * Replaced in needsWaiting when the network switch reads 1 or 2.
         */
        public DownloadDispatcher<FileDownloadObject> downloadClient;

        public FileDownloader(Context paramContext, SolviTiaTask paramSolviTiaTask)
        {
            this.context = paramContext;
            this.task = paramSolviTiaTask;
            // Used only to add 0 to 5 seconds of jitter to the backoff waits.
            this.random = new Random();
            // The base for the elapsed times in the log lines and for the first-progress log in
            // ProgressListener.
            this.startTime = System.currentTimeMillis();

            FileDownloadObject localFileDownloadObject = (FileDownloadObject)this.task.task;
            // The suffix keeps a partial file apart from a finished one, so needsWaiting can tell
            // resume from done by which file exists.
            this.tempFile = new File(localFileDownloadObject.getDownloadPath() + ".cdf");
            this.targetFile = new File(localFileDownloadObject.getDownloadPath());

            // The default dispatcher, whose downloads go through an HttpDownloader; isReady calls
            // its delegate directly.
            DownloadDispatcher<FileDownloadObject> localDownloadDispatcher = new DownloadDispatcher<>();
            localDownloadDispatcher.delegate = new HttpDownloader<>(paramContext);
            this.downloadClient = localDownloadDispatcher;
        }

        /**
         * Reports only success. success can already be true here when needsWaiting found the
         * finished file and stopped the run itself; otherwise this method reports nothing.
         */
        @Override
        public final void onCancel(FileDownloadObject paramFileDownloadObject)
        {
            if (this.success)
                this.task.endSuccessLegacy();
        }

        /**
         * Picks the outcome from the success flag alone. The failure branch reports whatever
         * errorCode isReady or needsWaiting left on the object.
         */
        @Override
        public final void onComplete(FileDownloadObject paramFileDownloadObject)
        {
            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe(paramFileDownloadObject), " onPostExecute ", FileDownloadAgent.getTimeCost(this.startTime) });

            if (this.success) {
                DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe(paramFileDownloadObject), " download success,filesize:", Long.valueOf(paramFileDownloadObject.totalSize), " path:", paramFileDownloadObject.getDownloadPath() });

                SolviTiaTask.this.setStatus2(1);

                this.task.endSuccessLegacy();
            } else {
                DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe(paramFileDownloadObject), " download failed ", " path:", paramFileDownloadObject.getDownloadPath() });

                // The file at the downloading path is deleted only when the object asks for it,
                // and kept otherwise.
                if (paramFileDownloadObject.deleteIfError()) {
                    boolean deleted = new File(paramFileDownloadObject.getDownloadingPath()).delete();

                    DebugLog.infoObject(paramFileDownloadObject.getDownloadingPath() + " delete:" + deleted, "SolviTiaFileTask");
                }

                // Status is set to 1 on both branches before the end call.
                SolviTiaTask.this.setStatus2(1);

                this.task.endWithErrorLegacy(((FileDownloadObject)this.task.task).errorCode, false);
            }
        }

        /**
         * Either waits before the next attempt or, once maxRetries waits are used up, resets the
         * counter and sets error, which ends the loop in isReady.
         */
        public final void retryWithBackoff(int maxRetries) {
            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), "network retry,max retry times:", Integer.valueOf(maxRetries) });

            // Wait 10 to 40 seconds, longer for later retries (cycles every 6 retries)
            int i = -1;
            if (this.networkRetries < maxRetries) {
                // With networkRetries 2 and nextInt giving 4, the wait is (2%6+1)*5 + 4 + 5 = 24
                // seconds, or 24000 ms. At networkRetries 6 the cycle starts again at 10 to 15
                // seconds.
                i = (this.networkRetries % 6 + 1) * 5 + this.random.nextInt(6) + 5;
                i *= 1000;
            }

            if (i == -1) {
                DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), "finite retry over" });

                this.networkRetries = 0;

                this.error = true;
            } else {
                this.networkRetries += 1;

                DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>finite retry networkRetryTimes:", Integer.valueOf(this.networkRetries), ">>>sleepTime>>>", Integer.valueOf(i) });

                // The wait runs as one-second sleeps counted in whole seconds, so 24000 ms gives
                // 24 sleeps. It is skipped when running is already false, and an interrupt
                // restores the flag and ends the wait early.
                boolean keepWaiting = this.running;
                long millisToSeconds = i / 1000L;
                int i1 = 0;
                while (keepWaiting && (i1 < millisToSeconds)) {
                    try {
                        Thread.sleep(1000L);
                        i1++;
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }

        /**
         * Passes the object's own errorCode to the task without looking at the success or error
         * flags.
         */
        @Override
        public final void onError(FileDownloadObject paramFileDownloadObject)
        {
            String str = paramFileDownloadObject.errorCode;
            this.task.endWithErrorLegacy(str, false);
        }

        /**
         * Runs download attempts until the run is stopped or an attempt sets success or error. It
         * returns true in every case, so the outcome travels only through those flags and
         * errorCode.
         */
        @Override
        public final boolean isReady(FileDownloadObject paramFileDownloadObject)
        {
            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe(paramFileDownloadObject), " onRepeatExecute ", FileDownloadAgent.getTimeCost(this.startTime) });

            paramFileDownloadObject.setDownloadStartTime(System.currentTimeMillis());

            while (this.running) {
                // A new ProgressListener is made for each attempt, at the object's callback
                // interval; the result code picks the branch below.
                int i = this.downloadClient.delegate.download(paramFileDownloadObject, paramFileDownloadObject.getCallbackInterval(), new ProgressListener(this));

                DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe(paramFileDownloadObject), "downloadFile result = ", Integer.valueOf(i) });

                // A pause or abort during the attempt clears running, so its result is dropped
                // instead of being treated as success or failure.
                if (!this.running) {
                    break;
                }

                switch (i)
                {
                    // Runs the post-download checks in order: content length, file verification,
                    // rename into place, then unzip.
                    case 1000:
                        if (((FileDownloadObject)this.task.task).verifyContentLength()) {
                            // Compares the server length with the bytes written. With a limit of
                            // 3, mismatches at counts 0, 1 and 2 each wipe the partial file and
                            // try again, and a fourth mismatch gives errorCode 10018.
                            if (((FileDownloadObject)this.task.task).getContentLength() == ((FileDownloadObject)this.task.task).getCompleteSize()) {
                                DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), " verify file size success" });
                            } else {
                                DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), " verify file size failed,server content-length:" + ((FileDownloadObject)this.task.task).getContentLength() + ",but download size:" + ((FileDownloadObject)this.task.task).getCompleteSize() });

                                if (this.verifyRetries >= SolviTiaTask.getRetryLimit(SolviTiaTask.this)) {
                                    DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>exceed max content-length verify times,return error" });

                                    this.verifyRetries = 0;

                                    ((FileDownloadObject)this.task.task).setErrorInfo(((FileDownloadObject)this.task.task).getDownloadUrl());

                                    ((FileDownloadObject)this.task.task).errorCode = "10018";
                                    // The break leaves only the switch; the flag check after it
                                    // then ends the loop.
                                    this.error = true;
                                    break;
                                }

                                this.verifyRetries += 1;

                                DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>verifyRetryTimes = ", Integer.valueOf(this.verifyRetries) });

                                ((FileDownloadObject)this.task.task).completeSize = 0L;

                                FileDownloadAgent.deleteFile(this.tempFile);

                                HttpDnsManager httpDnsManager = HttpDnsManager.getInstance();
                                httpDnsManager.getMockIp(((FileDownloadObject)this.task.task).getId());

                                // Never true: the download URL is left as it is
                                if (!TextUtils.isEmpty("")) {
                                    ((FileDownloadObject)this.task.task).setDownloadUrl("");
                                    ((FileDownloadObject)this.task.task).setHttpDns(true);
                                }
                                // No flag is set, so the loop makes another attempt.
                                break;
                            }

                        }
                        else
                        {
                            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), " file size not verify" });
                        }

                        // Arguments are the object, the partial file and the final file. A result
                        // of 2 takes the failure branch, 1 only logs a pass, and any other value
                        // goes on to the rename like a pass.
                        int j = FileDownloadAgent.verifyDownloadedFile((FileDownloadObject)this.task.task, this.tempFile, this.targetFile);

                        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>verifyResult = ", Integer.valueOf(j) });

                        if (j == 2)
                        {
                            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>verify failed" });

                            // Same limit rule as the length check, with errorCode 10008.
                            // verifyRetries is shared, so earlier length retries count against
                            // this limit too.
                            if (this.verifyRetries >= SolviTiaTask.getRetryLimit(SolviTiaTask.this)) {
                                DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>exceed max verify times,return error" });

                                this.verifyRetries = 0;

                                ((FileDownloadObject)this.task.task).setErrorInfo(((FileDownloadObject)this.task.task).getDownloadUrl());

                                ((FileDownloadObject)this.task.task).errorCode = "10008";

                                this.error = true;
                                break;
                            }

                            this.verifyRetries += 1;

                            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>verifyRetryTimes = ", Integer.valueOf(this.verifyRetries) });

                            ((FileDownloadObject)this.task.task).completeSize = 0L;

                            FileDownloadAgent.deleteFile(this.tempFile);

                            // The extra lookup runs only on the second verification retry.
                            if (this.verifyRetries == 2) {
                                HttpDnsManager httpDnsManager = HttpDnsManager.getInstance();
                                httpDnsManager.getMockIp(((FileDownloadObject)this.task.task).getId());

                                // Never true: the download URL is left as it is
                                if (!TextUtils.isEmpty("")) {
                                    ((FileDownloadObject)this.task.task).setDownloadUrl("");
                                    ((FileDownloadObject)this.task.task).setHttpDns(true);
                                }
                            }
                            break;
                        }

                        if (j == 1)
                        {
                            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>verify pass" });
                        }

                        boolean renamed;
                        // The partial file is renamed over the target when present. If only the
                        // target exists, the file is already in place and counts as renamed; with
                        // neither, the step fails.
                        if ((this.tempFile != null) && (this.tempFile.exists())) {
                            renamed = this.tempFile.renameTo(this.targetFile);
                            DebugLog.infoArgs("FileDownloadAgent", new Object[] { "rename to:", this.targetFile.getAbsolutePath() });
                        } else if ((this.targetFile != null) && (this.targetFile.exists())) {
                            DebugLog.infoArgs("FileDownloadAgent", new Object[] { "file exist,do not need rename:", this.targetFile.getAbsolutePath() });
                            renamed = true;
                        } else {
                            if (this.targetFile != null) {
                                DebugLog.errorFormat("FileDownloadAgent", "rename error:", this.targetFile.getAbsolutePath());
                            }
                            renamed = false;
                        }

                        // A failed rename records errorCode 10011 and the target path as
                        // errorInfo.
                        if (renamed) {
                            this.success = true;
                        } else {
                            ((FileDownloadObject)this.task.task).errorCode = "10011";
                            ((FileDownloadObject)this.task.task).setErrorInfo(this.targetFile.getAbsolutePath());
                            this.error = true;
                        }

                        if (renamed)
                            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>rename success" });
                        else {
                            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>rename failed" });
                        }
                        boolean unzipped = FileDownloadAgent.unzipDownloadedFile((FileDownloadObject)this.task.task, this.targetFile);
                        if (unzipped) {
                            break;
                        }

                        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>unzip failed" });

                        // Past the limit the result is errorCode 10009 with the download path as
                        // errorInfo, and the counter resets.
                        if (this.unzipRetries >= SolviTiaTask.getRetryLimit(SolviTiaTask.this)) {
                            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>exceed max unzip times,return error" });

                            ((FileDownloadObject)this.task.task).errorCode = "10009";

                            ((FileDownloadObject)this.task.task).setErrorInfo(((FileDownloadObject)this.task.task).getDownloadPath());

                            this.unzipRetries = 0;
                            this.error = true;

                            break;
                        }

                        this.unzipRetries += 1;

                        ((FileDownloadObject)this.task.task).completeSize = 0L;

                        // The target is deleted rather than the partial file, because the rename
                        // has already moved the data there.
                        FileDownloadAgent.deleteFile(this.targetFile);

                        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>unzipRetryTimes = ", Integer.valueOf(this.unzipRetries) });

                        break;
                    // 1001 and 1004 set error but write no errorCode in this method, so whatever
                    // code the object already holds is what gets reported.
                    case 1001:
                        this.error = true;
                        break;
                    // Both codes wait with backoff; once the limit is used up, retryWithBackoff
                    // sets error itself.
                    case 1002:
                    case 1003:
                        retryWithBackoff(SolviTiaTask.getRetryLimit(SolviTiaTask.this));
                        break;
                    case 1004:
                        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), " handle ssl exception" });

                        this.error = true;
                        break;
                    // Any other code sets nothing, so the loop tries again while running stays
                    // true.
                    default:
                        break;
                }
                // Either flag ends the loop, and onComplete then reads success to choose the
                // report.
                if ((this.success) || (this.error)) {
                    DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe(paramFileDownloadObject), ">>success = ", Boolean.valueOf(this.success), ">>error = ", Boolean.valueOf(this.error) });

                    DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe(paramFileDownloadObject), ">>before download = " + paramFileDownloadObject.getId() });
                    DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe(paramFileDownloadObject), ">>after download = " + paramFileDownloadObject.getDownloadUrl() });

                    break;
                }
            }

            return true;
        }

        /**
         * Returns the download object the task was built with.
         */
        @Override
        public final FileDownloadObject prepare()
        {
            return (FileDownloadObject)this.task.task;
        }

        /**
         * Prepares the files before downloading. It returns false only when a directory or the
         * partial file cannot be created, leaving errorCode 10004 or 10003 and errorInfo on the
         * object.
         */
        @Override
        public final boolean needsWaiting(FileDownloadObject paramFileDownloadObject)
        {
            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe(paramFileDownloadObject), " onPreExecute ", FileDownloadAgent.getTimeCost(this.startTime) });

            // With force set, a finished file is deleted first; the partial file is deleted only
            // when no finished file existed.
            if (paramFileDownloadObject.forceDownload()) {
                if (this.targetFile.exists()) {
                    boolean deleted = this.targetFile.delete();
                    DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe(paramFileDownloadObject), "force download delete complete file:", Boolean.valueOf(deleted) });
                } else if (this.tempFile.exists()) {
                    boolean deleted = this.tempFile.delete();
                    DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe(paramFileDownloadObject), "force download delete temp file:", Boolean.valueOf(deleted) });
                }
            }

            // The switch value picks the dispatcher: 1 and 2 build a new one of that kind, 2 also
            // sets down way 33, and any other value keeps the HttpDownloader dispatcher from the
            // constructor.
            int m = NumberUtils.parseInt(QosSwitch.getSwitchValue("download_networklib"));

            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe(paramFileDownloadObject), " downloadNetworkLib:", Integer.valueOf(m) });
            if (m == 1)
                this.downloadClient = new DownloadDispatcher<>(this.context, 1);
            else if (m == 2) {
                this.downloadClient = new DownloadDispatcher<>(this.context, 2);
                paramFileDownloadObject.setDownWay(33);
            }

            boolean ready;

            // Labeled block: every break sets ready first, so the check after the block always has
            // a value.
            checkFiles:
            {
                // There are three cases: no file at all creates an empty partial file, a partial
                // file is resumed, and a finished file may end the run before any download.
                if (!this.targetFile.exists()) {
                    if (!this.tempFile.exists()) {
                        File localFile = this.tempFile.getParentFile();
                        if ((localFile != null) && (!localFile.exists())) {
                            boolean dirsCreated;
                            try {
                                String str5 = localFile.getAbsolutePath();
                                // The returned paths are unused; on Android these calls create the
                                // app's own files directory, and mkdirs below builds under it.
                                if (str5.contains("Android/data")) {
                                    this.context.getExternalFilesDir(null);
                                } else {
                                    this.context.getFilesDir();
                                }

                                // mkdirs returning false counts as failure, and so does a
                                // RuntimeException, whose message and the directory path go into
                                // errorInfo.
                                dirsCreated = new File(localFile.getAbsolutePath()).mkdirs();
                            } catch (RuntimeException localRuntimeException) {
                                paramFileDownloadObject.setErrorInfo(localRuntimeException.getMessage() + "#" + localFile.getAbsolutePath());

                                dirsCreated = false;
                            }
                            if (!dirsCreated) {
                                DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ",create parent dir failed" });

                                paramFileDownloadObject.errorCode = "10004";
                                paramFileDownloadObject.setErrorInfo(localFile.getAbsolutePath());
                                ready = false;

                                break checkFiles;
                            }
                        }

                        boolean fileCreated;
                        try
                        {
                            // A false result, or any exception, leads to errorCode 10003 with the
                            // partial file's path as errorInfo.
                            fileCreated = new File(this.tempFile.getAbsolutePath()).createNewFile();
                        } catch (Exception localException) {
                            paramFileDownloadObject.setErrorInfo(localException.getMessage() + "#" + (localFile != null ? localFile.getAbsolutePath() : ""));

                            fileCreated = false;
                        }

                        if (fileCreated) {
                            ready = true;
                        } else {
                            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ",create file dir failed" });

                            paramFileDownloadObject.errorCode = "10003";
                            paramFileDownloadObject.setErrorInfo(this.tempFile.getAbsolutePath());
                            ready = false;
                        }
                    } else {
                        // This sets the resume point: a 4096-byte partial file sets completeSize
                        // to 4096.
                        paramFileDownloadObject.completeSize = this.tempFile.length();

                        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>file exist:", Long.valueOf(paramFileDownloadObject.completeSize) });

                        ready = true;
                    }
                } else {
                    DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>file exist,download complete before start task" });

                    DownloadDispatcher<FileDownloadObject> existingDispatcher = this.downloadClient;
                    if (existingDispatcher != null) {
                        existingDispatcher.logMessage(SolviTiaTask.describe((FileDownloadObject)this.task.task) + " exist,download success");
                    }

                    // Verifies the finished file, passing the files in the reverse order from
                    // isReady. Any result but 1 deletes the file and leaves running set, so the
                    // download goes ahead.
                    if (paramFileDownloadObject.getDownloadConfig().needVerify) {
                        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>needVerify = ", Boolean.valueOf(paramFileDownloadObject.getDownloadConfig().needVerify) });

                        if (FileDownloadAgent.verifyDownloadedFile(paramFileDownloadObject, this.targetFile, this.tempFile) != 1) {
                            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>verify failed ,delete file = ", this.targetFile.getAbsolutePath() });

                            boolean deleted = this.targetFile.delete();

                            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>delete:", Boolean.valueOf(deleted) });

                            ready = true;

                            break checkFiles;
                        }

                        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>verify success" });
                    }
                    else
                    {
                        DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>no need to verify file" });

                        // Force download deletes the finished file and goes on to download it
                        // again.
                        if (((FileDownloadObject)this.task.task).forceDownload()) {
                            boolean deleted = this.targetFile.delete();

                            DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe((FileDownloadObject)this.task.task), ">>delete:", Boolean.valueOf(deleted) });

                            ready = true;

                            break checkFiles;
                        }
                    }

                    // The finished file is accepted: success is set, running is cleared so a later
                    // isReady call skips its loop, and the dispatcher is cancelled.
                    this.success = true;

                    this.running = false;

                    DownloadDispatcher<FileDownloadObject> localDownloadDispatcher = this.downloadClient;
                    if (localDownloadDispatcher != null) {
                        localDownloadDispatcher.cancel();
                    }

                    try
                    {
                        // Pauses half a second after cancelling; an interrupt only restores the
                        // flag.
                        Thread.sleep(500L);
                    } catch (InterruptedException localInterruptedException) {
                        Thread.currentThread().interrupt();
                    }

                    ready = true;
                }
            }

            // false means the files could not be set up, and the error code is already on the
            // object for the report.
            if (!ready) {
                DebugLog.infoArgs("SolviTiaFileTask", new Object[] { SolviTiaTask.describe(paramFileDownloadObject), " file create failed" });
                return false;
            }

            return true;
        }
    }
}
