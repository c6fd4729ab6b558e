/*
 * Runs one file download through a native task made by HCDNDownloaderCreator. startWork fills in a
 * missing save directory and file name, creates the native task from url, size, path and ids,
 * copies extra parameters onto it, applies network-dependent parameters, then wraps everything in
 * a CubeDownloadCallback and submits it to CacheThreadPool. That callback receives native events,
 * which only set flags, and is also the poller: onPreExecute sets start parameters and calls
 * Start, onRepeatExecute reads progress and ends the owner with success or error once a flag is
 * set, and the cancel, post-execute and pre-execute-error paths stop and destroy the native task.
 * A non-null callback marks an active run; pause, abort, finish and error all clear it.
 */
package app.download.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.video.download.DownloadContextHolder;
import com.iqiyi.video.download.constants.DownloadCommon;
import com.iqiyi.video.download.database.task.DBRequestController;
import com.iqiyi.video.download.deliver.DownloadTimer;
import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.iqiyi.video.download.module.DownloadServiceModule;
import com.velreren.baselib.net.NetworkStatus;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import com.velreren.hcdndownloader.HCDNDownloaderTask;
import com.velreren.hcdndownloader.IHCDNDownloaderTaskCallBack;

import app.download3.CacheThreadPool;
import app.download.settings.DownloadBizApiImpl;
import app.download.task2.SimpleTaskExecutor;
import app.polling.SleepPollingTask;
import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import download.directflow.DirectFlowHelper;
import network2.NetworkTypeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Future;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * The inherited task field holds the DownloadFileObjForCube that both startWork and the callback's
 * getTarget read.
 */
public final class HCDNFileDownloadTask extends SimpleTaskExecutor<DownloadFileObjForCube>
{
    /**
     * Last non-empty cube_errorinfo read from the creator in onPreExecuteError; written inside a
     * lock on this class, the same lock the static getter uses.
     */
    public static volatile String cubeErrorInfo;

    public Context context;
    /**
     * Non-null while a run is active; startWork refuses to start while it is set.
     */
    public volatile CubeDownloadCallback callback;
    /**
     * Handle from submitting the callback to the pool, kept so pause and abort can cancel it with
     * interruption.
     */
    public volatile Future future;
    public DBRequestController dbRequestController;
    /**
     * Null when the creator is missing or CreateTaskByUrl returns null; onPreExecute turns that
     * into an error code.
     */
    public volatile HCDNDownloaderTask hcdnTask;
    public String taskTag;

    public static synchronized String getCubeErrorInfo()
    {
        return cubeErrorInfo;
    }

    @Override
    public final boolean pauseWork()
    {
        DebugLog.infoArgs("HCDNFileDownloadTask", taskTag, " -- onPause>>");

        // With no active run there is nothing to pause, so false reports that the call had no
        // effect.
        if (callback == null)
        {
            DebugLog.infoObject("onPause >>> mRunnable =null ", "HCDNFileDownloadTask");
            return false;
        }
        try
        {
            // running is cleared on the callback before the reference is dropped, because the pool
            // thread still holds that object and must see it should stop.
            callback.running = false;
            callback = null;
            if (future != null)
            {
                future.cancel(true);
                future = null;
            }
            return true;
        } catch (SecurityException e)
        {
            ExceptionUtils2.reportException(e);
            return true;
        }
    }

    @Override
    public final boolean startWork()
    {
        DebugLog.infoArgs("HCDNFileDownloadTask", taskTag, " -- onStart>>HCDN version = ", DownloadCommon.getCubeVersion());

        DownloadFileObjForCube downloadfile = (DownloadFileObjForCube)this.task;

        // An empty save directory is looked up again; the lookup may also come back empty, which
        // is only logged.
        if (android.text.TextUtils.isEmpty(downloadfile.getSaveDir()))
        {
            DebugLog.infoObject("file dir is empty, retry to get download path again", "HCDNFileDownloadTask");
            String downloadPath = DownloadExternalHelper.getVideoDownloadPath("files");
            downloadfile.setSaveDir(downloadPath);
            if (!android.text.TextUtils.isEmpty(downloadPath))
            {
                DebugLog.infoArgs("HCDNFileDownloadTask", "get second downloadFileDir success = ", downloadPath);
            }
        }

        // An existing callback means the previous run has not ended; starting again would put two
        // pollers on one task.
        if (callback != null)
            return false;
        // Cleared first so a failed creation leaves null here, not the task of an earlier run.
        hcdnTask = null;
        Context context = this.context;
        DownloadFileObjForCube video = (DownloadFileObjForCube)task;
        HCDNDownloaderCreator creator = DownloadContextHolder.getInstance(context).hcdnDownloaderCreator;
        HCDNDownloaderTask task;

        if (creator == null)
        {
            DebugLog.infoObject("创建时传入的HCDNDownloaderCreator为null", "HCDNFileDownloadTask");
            task = null;
        } else
        {
            if (TextUtils.isEmpty(video.getSaveDir()))
                video.setSaveDir(DownloadExternalHelper.getVideoDownloadPath("files"));
            String url = video.getDownloadUrl();
            String fid = video.getId();
            if (TextUtils.isEmpty(video.getFileName()))
            {
                String fileName = "";
                if (!TextUtils.isEmpty(url))
                {
                    int lastIndex = url.lastIndexOf('/');
                    if (lastIndex > 0 && lastIndex != url.length() - 1)
                    {
                        fileName = url.substring(lastIndex + 1);
                    }
                }
                video.setFileName(TextUtils.isEmpty(fileName) ? fid : fileName);
            }
            String filePath = new File(video.getSaveDir(), video.getFileName()).getAbsolutePath();
            String userUuid = QyContext.getQiyiId(context);
            if (TextUtils.isEmpty(userUuid))
                userUuid = "0000000000";
            // Process id sent to the native task: the file id, an underscore, then the platform
            // code.
            String qypid = fid + "_" + PlatformUtil.getPingbackPlatform(QyContext.getAppContext());

            DebugLog.infoObject("创建非QSV离线任务", "HCDNFileDownloadTask");
            DebugLog.debugFormat("HCDNFileDownloadTask", "\nurl = ", url, "\nfid = ", fid, "\nfilePath = ", filePath, "\nuserUuid = ", userUuid, "\nqypid = ", qypid);

            // The file size is passed as a decimal string; a null result is only logged and leaves
            // the native task null.
            task = creator.CreateTaskByUrl(url, String.valueOf(video.getFileSize()), filePath, userUuid, qypid, fid);
            if (task == null)
            {
                DebugLog.infoObject("task为空！！", "HCDNFileDownloadTask");
            } else
            {
                // Every entry of the download object's map is forwarded as a native task parameter
                // before start.
                HashMap<String, String> keyValueMap = video.getKvMapForCube();
                if (keyValueMap != null)
                {
                    Iterator<String> it = keyValueMap.keySet().iterator();
                    while (it.hasNext())
                    {
                        String key = it.next();
                        task.SetParam(key, keyValueMap.get(key));
                    }
                }
                DebugLog.infoArgs("HCDNFileDownloadTask", "taskid= ", task.jtaskptr, "\nhashcode =", task.hashCode());
            }
        }

        // Stored before setNetModel runs, because that method reads hcdnTask to set the cdn
        // parameters.
        this.hcdnTask = task;


        //增加3G和4Gcdn参数
        NetworkStatus networkStatus = NetworkTypeUtils.getNetworkStatus(context);
        // Wi-Fi selects mode 1 and any other connected state mode 2; when the network is OFF no
        // mode is applied.
        if (networkStatus == NetworkStatus.WIFI)
        {
            setNetModel(1);
        } else if (networkStatus != NetworkStatus.OFF)
        {
            //setNetModel方法内部同时操作cube wrapper和hcdnTask
            setNetModel(2);
        }

        Context callbackContext = this.context;
        DBRequestController dbRequestController = this.dbRequestController;
        // getTarget reads owner.task, so owner must be assigned before the save dir and file name
        // are read; file is the target path that updateProgress checks to detect completion.
        CubeDownloadCallback cb = new CubeDownloadCallback();
        cb.context = callbackContext;
        cb.owner = this;
        cb.dbRequestController = dbRequestController;
        cb.deliver = new DownloadTimer<>();
        String saveDir = cb.getTarget().getSaveDir();
        String name = cb.getTarget().getFileName();
        cb.file = new File(saveDir, name);
        cb.completed = false;
        cb.errored = false;
        cb.tag = this.taskTag;
        // Published before submission so pause and abort can reach the callback as soon as it
        // runs.
        this.callback = cb;

        CubeDownloadCallback callback = this.callback;
        HCDNDownloaderTask hcdnTask = this.hcdnTask;
        // Registration routes native completion, error and progress events into this callback;
        // with a null task nothing is registered and onPreExecute reports a creation error.
        callback.task = hcdnTask;
        if (hcdnTask != null)
        {
            hcdnTask.RegisterTaskCallback(callback);
        }
        // Returns true once submitted, even when the native task is null; that failure surfaces
        // later from onPreExecute.
        this.future = CacheThreadPool.pool.submit(this.callback);
        return true;
    }

    /**
     * Applies parameters both to the native task, when it exists, and globally through
     * setCubeParam "tf-status". Mode 1 sets cdn_param built from an empty string and tf-status
     * "-1". Mode 2 clears wifi_name, builds cdn_param from the direct-flow params, and sends the
     * direct-flow tf status, or "-1" when that is empty. Any other value only logs.
     */
    public final void setNetModel(int netType)
    {
        String tfStatus = "-1";
        switch (netType)
        {
            case 1://wifi
                if (hcdnTask != null)
                {
                    hcdnTask.SetParam("cdn_param", HcdnDownloadTask.buildCdnParam(""));
                }
                DownloadServiceModule.getInstance().setCubeParam("tf-status", tfStatus);
                break;
            case 2://mobile
                if (hcdnTask != null)
                {
                    hcdnTask.SetParam("wifi_name", "");
                }
                String directParam = DirectFlowHelper.getDirectParams2();
                if (hcdnTask != null)
                {
                    hcdnTask.SetParam("cdn_param", HcdnDownloadTask.buildCdnParam(directParam));
                }

                String status = DirectFlowHelper.getTfStatusParams();
                if (TextUtils.isEmpty(status))
                {
                    DebugLog.error("HCDNFileDownloadTask", "DownloadTrafficHelperInDownloader.getTfStatus is empty");
                } else
                {
                    tfStatus = status;
                }
                DownloadServiceModule.getInstance().setCubeParam("tf-status", tfStatus);
                break;
        }
        DebugLog.infoArgs("HCDNFileDownloadTask", "setNetModel>>net_type = ", netType, "; tf-status:", tfStatus);
    }

    @Override
    public final boolean prepareAbort()
    {
        DebugLog.infoArgs("HCDNFileDownloadTask", taskTag, " -- onAbort>>");
        // Same stopping steps as pauseWork, without the SecurityException guard; false when no run
        // is active.
        if (callback == null)
            return false;
        callback.running = false;
        callback = null;
        if (future != null)
        {
            future.cancel(true);
            future = null;
        }
        return true;
    }

    @Override
    public final void finishWork()
    {
        DebugLog.infoArgs("HCDNFileDownloadTask", taskTag, " -- onEndSuccess>>");
        // The success path only drops the callback; future keeps its value.
        callback = null;
    }

    @Override
    public final void recordError(String param)
    {
        DebugLog.infoArgs("HCDNFileDownloadTask", taskTag, " -- onEndError>>");
        ((DownloadFileObjForCube)task).setErrorCode(param);
        // The error code is stored on the download object first, then a CubeErrorRunnable for this
        // task and code is posted as a job before the callback is detached.
        JobManagerUtils.postRunnable(new CubeErrorRunnable(this, param), 1, 0L, "", "RecordErrorLog");
        callback = null;
    }

    public HCDNFileDownloadTask(XTaskBean bean, int type)
    {
        super(bean, type);
    }

    /**
     * Native callbacks set only completed, errored and errorCode; the polling thread reads these
     * volatile flags in onRepeatExecute and calls the owner, so outcomes reach the owner from the
     * poller thread, not the native one.
     */
    public static final class CubeDownloadCallback extends SleepPollingTask implements IHCDNDownloaderTaskCallBack
    {

        public Context context;
        public HCDNDownloaderTask task;
        public HCDNFileDownloadTask owner;
        public String tag;
        public DownloadTimer<DownloadFileObjForCube> deliver;
        public DBRequestController dbRequestController;
        /**
         * Set by OnComplete, or by updateProgress when the file on disk has reached its full size.
         */
        public volatile boolean completed;
        public volatile boolean errored;
        public File file;
        /**
         * Code passed to owner.endWithError; filled by OnError, onPreExecute or onPreExecuteError.
         */
        public String errorCode;

        @Override
        public final void onCancelled(Object o)
        {
            DownloadFileObjForCube file = (DownloadFileObjForCube)o;
            DebugLog.infoArgs("HCDNFileDownloadTask", tag, " >>> onCancelled");
            // Cancel and normal end both add the elapsed time to the download object through the
            // DB controller before the native task is released.
            deliver.accumulateDownloadTime(file, dbRequestController);
            stopTask();
        }

        @Override
        public final void onPostExecute(Object o)
        {
            DownloadFileObjForCube file = (DownloadFileObjForCube)o;
            DebugLog.infoObject("onPostExecute", "HCDNFileDownloadTask");
            deliver.accumulateDownloadTime(file, dbRequestController);
            stopTask();
        }

        @Override
        public final void OnComplete(HCDNDownloaderTask task)
        {
            DebugLog.infoArgs("HCDNFileDownloadTask", "HCDNDownloaderTask onComplete() >>> ", tag);
            completed = true;
        }

        @Override
        public final void OnError(HCDNDownloaderTask task, int errcode)
        {
            DebugLog.infoObject("HCDNDownloaderTask OnError() >>> " + tag + ",error:" + errcode, "HCDNFileDownloadTask");
            // An error -1 arriving after completion is ignored, so a finished download is not
            // turned into a failure.
            if (completed && errcode == -1)
            {
                DebugLog.infoObject("onComplete&&OnError==-1", "HCDNFileDownloadTask");
                errored = false;
                return;
            }
            // -9202 does not set errored: it writes "9202" to the download object and reports
            // progress -1, and polling is left running.
            if (errcode == -9202)
            {
                DebugLog.infoObject("check qsv error 9202", "HCDNFileDownloadTask");
                ((DownloadFileObjForCube)getTarget()).setErrorCode("9202");
                owner.notifyProgress(-1);
                return;
            }

            String cubeErrorCode = String.valueOf(errcode);
            // 捕获到 -528,说明流量不足了，发送流量为0的广播给我的页面
            if (cubeErrorCode.equals("-8528"))
            {
                DebugLog.infoObject("catch cube error -528,send broadcast to my main", "HCDNFileDownloadTask");
                if (context != null)
                {
                    Intent intent = new Intent();
                    intent.setAction("action_com_iqiyi_flow_error");
                    context.sendBroadcast(intent);
                }
                if (context != null)
                {
                    Intent intent = new Intent();
                    intent.setAction("org.velreren.action.traffic.exhaust");
                    context.sendBroadcast(intent);
                }
            }

            // The final code prefers the native CubeErrorMsg over the number and appends
            // ErrorShowMsg after "__". Example: errcode -100, CubeErrorMsg "E1", ErrorShowMsg "m"
            // gives "E1__m"; with both empty it stays "-100".
            String vpsErrorCode = "";
            String errorShowMsg = "";
            if (this.task != null)
            {
                try
                {//get error code
                    vpsErrorCode = this.task.GetParam("CubeErrorMsg");
                    errorShowMsg = this.task.GetParam("ErrorShowMsg");
                } catch (UnsatisfiedLinkError | NullPointerException e)
                {
                    ExceptionUtils2.reportThrowable(e);
                }
            }
            //---------获取errorInfo
            if (!TextUtils.isEmpty(vpsErrorCode))
            {
                cubeErrorCode = vpsErrorCode;
                DebugLog.infoArgs("HCDNFileDownloadTask", "vpsErrorCode:", vpsErrorCode);
            }
            if (!TextUtils.isEmpty(errorShowMsg))
            {
                cubeErrorCode = cubeErrorCode + "__" + errorShowMsg;
                DebugLog.infoArgs("HCDNFileDownloadTask", "errorShowMsg:", errorShowMsg);
            }
            DebugLog.infoArgs("HCDNFileDownloadTask", "errorCode:", cubeErrorCode);
            // errorCode is written before the volatile errored flag, so a poller that sees errored
            // also sees the final code.
            errorCode = cubeErrorCode;
            errored = true;
        }

        @Override
        public final void OnProcess(HCDNDownloaderTask task, long total, long pos)
        {
            DebugLog.infoArgs("HCDNFileDownloadTask", tag, " >>> HCDNDownloaderTask OnProcess() total = ", total, " >>> pos = ", pos);
        }

        @Override
        public final void OnStartTaskSuccess(HCDNDownloaderTask task)
        {
            DebugLog.infoArgs("HCDNFileDownloadTask", tag, " >>> HCDNDownloaderTask OnStartTaskSuccess()");
        }

        /**
         * Stops the native task, destroys it through the creator when one is available, and nulls
         * the field so a second call does nothing.
         */
        public final void stopTask()
        {
            HCDNDownloaderTask task2 = task;
            if (task2 != null)
            {
                task2.Stop(0);
                final Context context2 = context;
                HCDNDownloaderCreator downloaderCreator = DownloadContextHolder.getInstance(context2).hcdnDownloaderCreator;
                if (downloaderCreator != null)
                {
                    downloaderCreator.DestroryTask(task);
                }
                task = null;
            }
        }

        @Override
        public final DownloadFileObjForCube getTarget()
        {
            return (DownloadFileObjForCube)owner.task;
        }

        public final void updateProgress(DownloadFileObjForCube downloadfileobj)
        {
            long total = task.GetFileSize();
            // A reported total of 0 keeps the stored size; any other differing total replaces it.
            if (total != 0L && total != downloadfileobj.getFileSize())
                downloadfileobj.setFileSize(total);

            // The complete size is replaced when finished is above the stored size or positive;
            // otherwise the old value stays.
            long finished = task.GetDownloadSize();
            if (finished > downloadfileobj.getFileSize())
                downloadfileobj.setCompleteSize(finished);
            else if (finished > 0L)
                downloadfileobj.setCompleteSize(finished);

            // The value from GetSpeed(1) is multiplied by 1024 before it is stored.
            downloadfileobj.setSpeed(task.GetSpeed(1) * 1024L);
            // Percent in the log: finished 512 of total 2048 gives 25; a total of 0 or less logs 0
            // so nothing is divided by zero.
            DebugLog.infoArgs("HCDNFileDownloadTask", tag, " >>> HCDNDownloader下载中，已下载大小:", finished, "总大小:", total, ","
                    , total <= 0 ? 0 : ((int)(((double)finished / (double)total) * 100)), "%", "速度：", downloadfileobj.getSpeed(), "加速度", "0");
            owner.notifyProgress(downloadfileobj.getCompleteSize());
            // Completion is also inferred, without OnComplete, when the target file exists and the
            // complete size has reached a nonzero file size.
            if (file.exists() && downloadfileobj.getCompleteSize() >= downloadfileobj.getFileSize() && downloadfileobj.getFileSize() != 0L)
            {
                DebugLog.infoArgs("HCDNFileDownloadTask", tag, "文件存在");
                completed = true;
            }
        }

        @Override
        public final void onPreExecuteError(Object obj)
        {
            DownloadFileObjForCube entity = (DownloadFileObjForCube)obj;
            final Context context = this.context;
            // If the creator's cube_errorinfo contains "8813", errorCode becomes "8006"; any
            // non-empty info is also saved in the static cubeErrorInfo.
            HCDNDownloaderCreator creator = DownloadContextHolder.getInstance(context).hcdnDownloaderCreator;
            if (creator != null)
            {
                String errorInfo2 = creator.GetParam("cube_errorinfo");
                if (!TextUtils.isEmpty(errorInfo2))
                {
                    if (errorInfo2.contains("8813"))
                    {
                        DebugLog.infoArgs("HCDNFileDownloadTask", tag, ">>cube捕获权限不足");
                        errorCode = "8006";
                    }
                    synchronized (HCDNFileDownloadTask.class)
                    {
                        HCDNFileDownloadTask.cubeErrorInfo = errorInfo2;

                    }
                }
            }
            // Unless replaced above, errorCode holds what onPreExecute set: "8004", "8005" or
            // "8007".
            this.owner.endWithError(errorCode, true);
            this.deliver.accumulateDownloadTime(entity, dbRequestController);
            this.stopTask();
        }

        @Override
        public final boolean onRepeatExecute(Object obj)
        {

            DownloadFileObjForCube cube = (DownloadFileObjForCube)obj;
            try
            {
                // Failures of these two kinds are reported, and the flags are still checked below.
                this.updateProgress(cube);
            } catch (SecurityException | NumberFormatException e)
            {
                ExceptionUtils2.reportException(e);
            }

            // errored is checked before completed, so when both are set the run ends as an error.
            if (this.errored)
            {
                DebugLog.infoArgs("HCDNFileDownloadTask", "HCDNDownloader下载失败，", this.tag, ",errorCode:", this.errorCode);
                this.deliver.accumulateDownloadTime(cube, this.dbRequestController);
                this.owner.endWithError(this.errorCode, true);
                return true;
            }

            if (this.completed)
            {
                DebugLog.infoArgs("HCDNFileDownloadTask", "HCDNDownloader下载完成，", this.tag);
                this.owner.endSuccess();
                return true;
            }

            // Only reached when neither flag is set, so this returns false.
            return this.errored || this.completed;
        }

        @Override
        public final boolean onPreExecute(Object obj)
        {
            DownloadFileObjForCube video = (DownloadFileObjForCube)obj;
            String tag = this.tag;
            final Context context = this.context;
            HCDNDownloaderTask task = this.task;
            // A null native task skips the whole start sequence and falls through to set a
            // creation error code.
            if (task != null){
                synchronized (this.deliver)
                {
                    // The start time is written while holding the lock on deliver.
                    deliver.startTime = System.currentTimeMillis();
                }
                if (TextUtils.isEmpty(video.getSaveDir()))
                {
                    // This fallback passes the file name to the path helper, while startWork
                    // passes "files".
                    video.setSaveDir(DownloadExternalHelper.getVideoDownloadPath(video.getFileName()));
                }

                DebugLog.infoArgs("HCDNFileDownloadTask", "file save dir:", video.getSaveDir());
                File file = new File(video.getSaveDir());
                boolean result;
                if (!file.exists())
                {
                    try
                    {
                        StorageCheckor.getInternalStorageFilesDir(context, null);
                        result = false;
                        DebugLog.infoArgs("HCDNFileDownloadTask", file.getAbsolutePath(), ",文件夹不存在，创建文件夹！result:", result);

                    } catch (SecurityException e)
                    {
                        ExceptionUtils2.reportException(e);
                        DebugLog.infoArgs("HCDNFileDownloadTask", file.getAbsolutePath(), "创建失败,原因 = ", e.getMessage());
                    }
                }

                /*判断存储路径下载目录是否存在*/
                boolean exist = file.exists();
                boolean canWrite = file.canWrite();
                DebugLog.infoArgs("HCDNFileDownloadTask", file.getAbsolutePath(), " 文件夹exist:", exist, "  canWrite:", canWrite);

                // A directory that exists but is not writable is deleted, leaving its creation to
                // the native library as the log text says.
                if (exist && !canWrite)
                {
                    result = file.delete();
                    DebugLog.infoArgs("HCDNFileDownloadTask", file.getAbsolutePath(), "文件夹存在但不可写，删除文件夹，由底层库创建。删除结果:", result);
                }


                try
                {
                    // These checks on the target file only feed the log; they do not affect the
                    // start.
                    file = new File(video.getSaveDir(), video.getFileName());
                    exist = file.exists();
                    canWrite = file.canWrite();
                    DebugLog.infoArgs("HCDNFileDownloadTask", file.getAbsolutePath(), ",文件Exist:", exist, ",CanWrite:", canWrite);

                } catch (SecurityException exception)
                {
                    ExceptionUtils2.reportException(exception);
                }


                if (task != null)
                {
                    String bizside = getTarget().getBiz();
                    DebugLog.infoArgs("HCDNFileDownloadTask", "SetParam: bussiness_side:  ", bizside);
                    task.SetParam("bussiness_side", bizside);//下载业务来源
                }


                // 传directflow参数
                if (task != null && NetworkTypeUtils.isMobileNetwork(context))
                {
                    String directParam = DirectFlowHelper.getDirectParams2();
                    if (!TextUtils.isEmpty(directParam))
                    {
                        DebugLog.infoArgs("HCDNFileDownloadTask", "SetParam: direct_traffic: ", directParam);
                        task.SetParam("direct_traffic", directParam);
                    }
                }


                //传userAgent参数
                if (task != null)
                {
                    String userAgent = getTarget().getUserAgent();
                    if (!TextUtils.isEmpty(userAgent))
                    {
                        DebugLog.infoArgs("HCDNFileDownloadTask", "SetParam: user_agent: ", userAgent);
                        task.SetParam("user_agent", userAgent);
                    }
                }


                if (task != null)
                {
                    DebugLog.infoArgs("HCDNFileDownloadTask", "qiyiCom:", DownloadCommon.isQiyiCom());
                    // "acp" is "1" or "0" according to the check in DownloadCommon.
                    if (DownloadCommon.isQiyiCom())
                    {
                        task.SetParam("acp", "1");
                    } else
                        task.SetParam("acp", "0");
                }

                //cube设置指纹参数
                try
                {
                    // The fingerprint is set globally through the static SetCubeParam, even when
                    // empty; a link error there is handled and start goes on.
                    if (DownloadContextHolder.getInstance(context).hcdnDownloaderCreator != null)
                    {
                        String fingerPrint = DownloadExternalHelper.getFingerPrintInDownloader();
                        HCDNDownloaderCreator.SetCubeParam("device_fingerprint", fingerPrint);
                        if (!TextUtils.isEmpty(fingerPrint))
                        {
                            DebugLog.infoArgs("HCDNFileDownloadTask", "fingerPrint:", fingerPrint);
                        } else
                        {
                            DebugLog.infoObject("fingerPrint:null", "HCDNFileDownloadTask");
                        }
                    }
                } catch (UnsatisfiedLinkError e)
                {
                    ExceptionUtils2.handleError(e);
                }

                // markStartFinished runs on the owner whether or not Start succeeded; a failed
                // start sets "8005" and returns false.
                boolean started = task.Start();
                DebugLog.infoArgs("HCDNFileDownloadTask", tag, " >>> start result = ", started);
                this.owner.markStartFinished();
                DebugLog.infoArgs("HCDNFileDownloadTask", tag, " >>> startFinish");
                if (!started)
                    errorCode = "8005";
                return started;
            }

            DebugLog.infoArgs("HCDNFileDownloadTask", tag, " --任务创建失败");
            // A missing creator gives "8007" and a creator that produced no task gives "8004";
            // downloadBigCore is then requested before returning false.
            if (DownloadContextHolder.getInstance(context).hcdnDownloaderCreator == null)
            { // 检查DownloadContextHolder中cube是否正常
                errorCode = "8007";
            } else
            {
                errorCode = "8004";
            }
            DownloadBizApiImpl.getInstance().downloadBigCore();
            return false;

        }

        @Override
        public final long getPollIntervalMs()
        {
            return 1000;
        }
    }

}
