/*
 * Runs one DownloadObject through an HCDNDownloaderTask and turns the downloader's state into
 * executor events. startWork creates the downloader task from the object and applies
 * network-dependent params through setNetModel, then submits a TaskRunnable to CacheThreadPool;
 * when Cupid is initialised, member and SDK status are pushed to it before the task is created.
 * The runnable both polls and receives the task's callbacks. onPreExecute sets per-task params and
 * calls Start, each onRepeatExecute copies progress into the object, and the run ends through
 * endWithError or endSuccess once OnError, OnComplete or the file check has set failed or
 * finished; the end hooks then release the downloader task. pauseWork and prepareAbort clear
 * running, drop the runnable and cancel its future, while finishWork and recordError log the end
 * and drop the runnable. The runnable field also guards against a second start, and the static
 * cubeErrorInfo is shared under the class lock.
 */
package app.download.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.video.download.DownloadContextHolder;
import com.iqiyi.video.download.constants.DownloadCommon;
import com.iqiyi.video.download.database.task.DBRequestController;
import com.iqiyi.video.download.deliver.DownloadQosHelper;
import com.iqiyi.video.download.deliver.DownloadTimer;
import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.iqiyi.video.download.module.DownloadModulePassport;
import com.iqiyi.video.download.module.DownloadServiceModule;
import com.iqiyi.video.download.monitor.DownloadInfoMonitor;
import com.iqiyi.video.download.monitor.DownloadStatusMonitor;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.CupidPageType;
import com.norvabex.cupid.constant.CupidPlaybackScene;
import com.norvabex.cupid.model.CupidMemberParam;
import com.velreren.baselib.net.NetworkStatus;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import com.velreren.hcdndownloader.HCDNDownloaderTask;
import com.velreren.hcdndownloader.IHCDNDownloaderTaskCallBack;

import app.download3.CacheThreadPool;
import app.download3.DashParamHelper;
import app.download3.DownloadUtils;
import app.download.task2.SimpleTaskExecutor;
import app.polling.SleepPollingTask;
import app.theme.DownloadAuthUtils;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.download.settings.DownloadBizApiImpl;
import autodownload.PassportConfigSync;
import debug.DebugLog;
import download.directflow.DirectFlowHelper;
import downloadquery.DownloadQueryBuilder;
import downloadquery.DownloadQueryProvider;
import network2.NetworkTypeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugin.exbean.PluginExBean;

/**
 * Executor for a single DownloadObject, which the base class holds in task and each method casts
 * back; the priority is passed straight to SimpleTaskExecutor.
 */
public final class HcdnDownloadTask extends SimpleTaskExecutor<DownloadObject> {

    /**
     * Last non-empty "cube_errorinfo" read from the creator on the onPreExecuteError path; it is
     * written there and read by getCubeErrorInfo, both under the HcdnDownloadTask class lock.
     */
    public static volatile String cubeErrorInfo;

    /**
     * Downloader task built by startWork; it is null when the creator is missing or creation
     * returned null, so setNetModel checks it before each SetParam.
     */
    public volatile HCDNDownloaderTask hcdnTask;
    public final Context context;
    /**
     * Handle from submitting the runnable to CacheThreadPool; pauseWork and prepareAbort cancel it
     * with interruption and then clear it.
     */
    public volatile Future future;
    /**
     * Non-null while a run is active: startWork refuses to start while it is set, and pause,
     * abort, finish and error each reset it to null.
     */
    public volatile TaskRunnable runnable;
    /**
     * Read once from shared preferences when the class is initialised, default 0; a value of 0 or
     * less makes getDsLevel use 5 during acceleration.
     */
    public final static int playDsLevel = SharedPrefsHelper.getInt(org.velreren.context.QyContext.getAppContext(), "download_play_ds_level", 0);
    /**
     * Handed to each TaskRunnable, which passes it to the timer whenever download time is
     * accumulated.
     */
    public final DBRequestController dbController;

    public HcdnDownloadTask(Context context, DownloadObject task, int priority, DBRequestController dbController) {
        super(task, priority);
        this.context = context;
        this.dbController = dbController;
    }

    /**
     * Synchronized on the class, matching the synchronized block in onPreExecuteError that writes
     * the field.
     */
    public static synchronized String getCubeErrorInfo() {
        return HcdnDownloadTask.cubeErrorInfo;
    }

    /**
     * Picks the "ds_level" sent to the downloader: 5 when checkBenefit passes, otherwise 3, except
     * while acceleration is on and not yet done, when playDsLevel is used, or 5 if that is 0 or
     * less. Example: no benefit, accelerating, playDsLevel 0 gives 5; playDsLevel 4 gives 4; once
     * acceleration is done it gives 3.
     */
    public static int getDsLevel(DownloadObject downloadObject) {
        int iResult = DownloadAuthUtils.checkBenefit(downloadObject) ? 5 : 3;

        if (iResult == 3) {
            if (DownloadCommon.isAccelerating() && !DownloadCommon.isAccelerateDone()) {
                if (HcdnDownloadTask.playDsLevel <= 0) {
                    return 5;
                } else {
                    return HcdnDownloadTask.playDsLevel;
                }
            }
        }

        return iResult;
    }

    /**
     * Returns false when no run is active; otherwise clears the runnable's running flag and drops
     * the runnable, ends the status monitor as ABORT, then cancels the pool future with
     * interruption.
     */
    @Override
    public final boolean prepareAbort() {
        DebugLog.infoFormat("HCDNDownloadTask", ((DownloadObject) task).getFullName(), "onAbort>>");
        if (runnable == null) {
            return false;
        }

        runnable.running = false;
        runnable = null;
        DownloadStatusMonitor.getInstance().endMonitor2(DownloadStatusMonitor.EndMonitorType.ABORT);
        if (future != null) {
            future.cancel(true);
            future = null;
        }

        return true;
    }

    /**
     * Stores the code on the DownloadObject and ends monitoring as ERROR, then posts a
     * CubeErrorLogTask carrying this executor and the code; here only the runnable reference is
     * dropped.
     */
    @Override
    public final void recordError(String errorCode) {
        DebugLog.infoFormat("HCDNDownloadTask", "onEndError>>", ((DownloadObject) task).getFullName());
        ((DownloadObject) task).errorCode = errorCode;
        DownloadStatusMonitor.getInstance().endMonitor2(DownloadStatusMonitor.EndMonitorType.ERROR);
        // The log work is posted to JobManagerUtils under the name "RecordErrorLog" with a 0 ms
        // delay instead of being done inline.
        JobManagerUtils.postRunnable(new CubeErrorLogTask(this, errorCode), 1, 0L, "", "RecordErrorLog");
        // The state values this class passes are 0 from startWork, 1 from finishWork, 2 from
        // pauseWork and -1 here.
        DownloadInfoMonitor.logDownloadState(-1, this.context, ((DownloadObject) this.task));
        this.runnable = null;
    }

    /**
     * Logs, ends the status monitor as SUCCESS and drops the runnable reference, so a later
     * startWork can create a new one.
     */
    @Override
    public final void finishWork() {
        DebugLog.infoFormat("HCDNDownloadTask", ((DownloadObject) task).getFullName(), "onEndSuccess>>");
        DownloadStatusMonitor.getInstance().endMonitor2(DownloadStatusMonitor.EndMonitorType.SUCCESS);
        DownloadInfoMonitor.logDownloadState(1, this.context, ((DownloadObject) this.task));
        this.runnable = null;
    }

    /**
     * Returns false when nothing is running. Otherwise monitoring is ended as PAUSE before the
     * runnable is stopped and its future cancelled; a SecurityException from that teardown is
     * reported and the pause still returns true.
     */
    @Override
    public final boolean pauseWork() {
        DebugLog.infoFormat("HCDNDownloadTask", ((DownloadObject) task).getFullName(), "onPause>>");
        if (this.runnable == null) {
            DebugLog.infoFormat("onPause>>>mRunnable =null ", "HCDNDownloadTask");
            return false;
        } else {
            DownloadStatusMonitor.getInstance().endMonitor2(DownloadStatusMonitor.EndMonitorType.PAUSE);
            DownloadInfoMonitor.logDownloadState(2, this.context, ((DownloadObject) this.task));

            try {
                this.runnable.running = false;
                this.runnable = null;
                if (this.future != null) {
                    this.future.cancel(true);
                    this.future = null;
                }
            } catch (SecurityException e) {
                ExceptionUtils2.handleException(e);
            }

            return true;
        }
    }

    /**
     * Returns false only when a run is already active. A missing creator or a null task from it
     * still starts the runnable, whose onPreExecute then records 8007 or 8004.
     */
    @Override
    public final boolean startWork() {
        DebugLog.infoFormat("HCDNDownloadTask", ((DownloadObject) task).getFullName(), "onStart>>HCDN version = ", DownloadCommon.getCubeVersion());
        Context context = this.context;
        DownloadObject downloadObject = ((DownloadObject) this.task);
        HCDNDownloaderTask newTask = null;
        // An empty save directory is looked up again from albumId_tvId. QoS code 5007 is reported
        // before the retry, then 5008 or 5009 depending on whether a path came back. Example:
        // albumId "a1" and tvId "t9" ask for the path of "a1_t9".
        if (TextUtils.isEmpty(downloadObject.downloadFileDir)) {
            DebugLog.infoFormat("file dir is empty,retry to get download path again", "HCDNDownloadTask");
            DownloadQosHelper.deliverErrorCode(context, "5007");
            downloadObject.downloadFileDir = DownloadExternalHelper.getVideoDownloadPath(downloadObject.albumId + "_" + downloadObject.tvId);
            if (!TextUtils.isEmpty(downloadObject.downloadFileDir)) {
                DebugLog.infoFormat("HCDNDownloadTask", "get second downloadFileDir success = ", downloadObject.downloadFileDir);
                DownloadQosHelper.deliverErrorCode(context, "5008");
            } else {
                DownloadQosHelper.deliverErrorCode(context, "5009");
            }
        }

        // This check comes after the directory fix-up, so even a rejected start may have filled in
        // downloadFileDir.
        if (runnable != null) {
            return false;
        }

        // Cleared first, so a failed creation below leaves hcdnTask null rather than pointing at
        // an earlier task.
        this.hcdnTask = null;
        Context context2 = this.context;
        DownloadObject downloadObject2 = ((DownloadObject) this.task);
        // The creator comes from the shared DownloadContextHolder; without it nothing is created
        // and newTask stays null.
        HCDNDownloaderCreator creator = DownloadContextHolder.getInstance(context2).hcdnDownloaderCreator;
        if (creator == null) {
            DebugLog.infoFormat("创建时传入的HCDNDownloaderCreator为null", "HCDNDownloadTask");
        } else {

            String albumID = downloadObject2.albumId;
            String tvID = downloadObject2.tvId;
            String vid = downloadObject2.vid;
            // The task writes to downloadFileDir/fileName, and TaskRunnable checks the same path
            // to detect completion.
            File file = new File(downloadObject2.downloadFileDir, downloadObject2.fileName);
            String file_path = file.getAbsolutePath();

            String user_uuid = QyContext.getQiyiId(context2);
            // An empty id is replaced by the literal "0000000000", so the creator is never given
            // an empty id.
            if (TextUtils.isEmpty(user_uuid)) {
                user_uuid = "0000000000";
            }

            // The login response is read as [passport id, cookie]; both stay null when the
            // response is null.
            String[] login_response = DownloadExternalHelper.getLoginResponse();
            String passport_cookie = null;
            String passport_id = null;
            if (login_response != null) {
                passport_id = login_response[0];
                passport_cookie = login_response[1];
            }
            // the session cookie is never written to the log in clear text
            String maskedCookie = TextUtils.isEmpty(passport_cookie) ? passport_cookie : "***";
            // qypid joins the tvId and the pingback platform with "_"; for example, tvId "t9" and
            // platform "p" give "t9_p".
            String qypid = tvID + "_" + PlatformUtil.getPingbackPlatform(QyContext.getAppContext());
            boolean isVip = downloadObject2.isVip();
            DebugLog.debugFormat("HCDNDownloadTask", "\nalbumid = ", albumID, "\ntvid= ", tvID, "\nvid = ", vid,
                    "\nfile_path = ", file.getAbsolutePath(), "\nuser_uuid = ", user_uuid, "\nqypid = ", qypid,
                    "\nisVip=", Boolean.valueOf(isVip), "\npassport_id = ", passport_id, "\npassort_cookie = ",
                    maskedCookie);

            // With Cupid initialised, SDK and member status are pushed to Cupid and the task is
            // created through CreateTaskWithAD; otherwise the plain CreateTask with the nine basic
            // arguments is used.
            if (DownloadCommon.isCupidInited()) {

                try {
                    // Each Cupid status call is wrapped for UnsatisfiedLinkError, so a library
                    // that failed to link only reports the error and task creation continues.
                    Cupid.setSdkStatus(DownloadUtils.getServiceFilter(context2));
                } catch (UnsatisfiedLinkError e) {
                    ExceptionUtils2.handleError(e);
                }
                String newUserType = DownloadExternalHelper.getNewUserType();
                try {
                    DebugLog.infoFormat("DownloadHelper", "newUserType = ", newUserType);
                    // The status is sent as {"new_user_type": value}; after a JSONException the
                    // object stays empty and "{}" is still sent.
                    JSONObject userTypeJson = new JSONObject();
                    try {
                        userTypeJson.put("new_user_type", newUserType);
                    } catch (JSONException e) {
                        ExceptionUtils2.handleException(e);
                    }
                    DebugLog.infoFormat("DownloadHelper", "newUserType>>>", userTypeJson.toString());
                    Cupid.setSdkStatus(userTypeJson.toString());
                } catch (UnsatisfiedLinkError e) {
                    ExceptionUtils2.handleError(e);
                }

                DebugLog.infoFormat("创建双离线任务", "HCDNDownloadTask");

                int pageType = CupidPageType.PAGE_TYPE_PLAY.value();
                int playbackScene = CupidPlaybackScene.PLAYBACK_SCENE_NORMAL.value();
                int userType = 0;
                int defn = -1;
                // Maps res_type to the definition code passed to CreateTaskWithAD: 128 gives 1, 4
                // gives 2, 8 gives 3, and 16 or 512 gives 4; any other value keeps -1.
                switch (downloadObject2.res_type) {
                    case 4:
                        defn = 2;
                        break;
                    case 8:
                        defn = 3;
                        break;
                    case 16:
                    case 512:
                        defn = 4;
                        break;
                    case 128:
                        defn = 1;
                        break;
                    default:
                        break;
                }
                // net_status is the network type code parsed as an int; it stays -1 when the code
                // is empty or not numeric, so "x1" fails to parse and -1 is sent.
                int net_status = -1;
                String net_str = NetworkTypeUtils.getNetworkTypeCode(context2);
                try {
                    if (!TextUtils.isEmpty(net_str)) {
                        net_status = Integer.parseInt(net_str);
                    }
                } catch (NumberFormatException e2) {
                    ExceptionUtils2.handleException(e2);
                }
                // The checks run in order and the first match wins: 0 when logged out, 2 for
                // isHuangjinOrBaijinVip, 1 for another VIP or any of the three AutoDownloadConfig
                // flags, else 0.
                int user_vip_type = -1;
                if (!DownloadExternalHelper.isLogin()) {
                    user_vip_type = 0;
                } else if (DownloadModulePassport.isHuangjinOrBaijinVip()) {
                    user_vip_type = 2;
                } else if (DownloadExternalHelper.isVip()) {
                    user_vip_type = 1;
                } else if (SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "KEY_SET_FUNVIP", false, "AutoDownloadConfig")) {
                    user_vip_type = 1;
                } else if (SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "KEY_SET_TENNIS", false, "AutoDownloadConfig")) {
                    user_vip_type = 1;
                } else if (SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "KEY_SET_SPORTSVIP", false, "AutoDownloadConfig")) {
                    user_vip_type = 1;
                } else {
                    user_vip_type = 0;
                }

                // userProperty is {"vipTypes": allVipTypes}; on a JSONException only a debug line
                // is logged and "{}" is sent.
                String allVipTypes = DownloadModulePassport.getAllVipTypes();
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("vipTypes", allVipTypes);
                } catch (JSONException e) {
                    DebugLog.debug("DownloadHelper", "setUserProperty error");
                }
                DebugLog.debugFormat("DownloadHelper", "; setMemberStatus() ###  vip =", Integer.valueOf(user_vip_type), " passport id = ", passport_id, " passport cookie =", maskedCookie, " userProperty =", allVipTypes);
                // Every branch above sets 0, 1 or 2, so narrowing the member type to short loses
                // nothing.
                Cupid.setMemberStatus(new CupidMemberParam((short) user_vip_type, passport_id, passport_cookie, jSONObject.toString()));

                DebugLog.debugFormat("HCDNDownloadTask", "page_type = ", pageType,
                        "\nplayback_scene = ", playbackScene,
                        "\nuser_type = ", Integer.valueOf(userType),
                        "\nis_offline_video = ", Boolean.valueOf(true),
                        "\nis_downloading = ", true,
                        "\ndefinition = ", Integer.valueOf(defn),
                        "\nnet_status = ", Integer.valueOf(net_status),
                        "\nuser_vip_type = ", user_vip_type);

                // The two true literals are the offline-video and downloading flags, matching the
                // debug output above; userType stays 0.
                newTask = creator.CreateTaskWithAD(albumID, tvID, vid, file_path, user_uuid, passport_id, passport_cookie, qypid, isVip, pageType,
                        playbackScene, userType, true, true, defn, net_status, user_vip_type);

            } else {
                DebugLog.infoFormat("创建离线任务", "HCDNDownloadTask");
                newTask = creator.CreateTask(albumID, tvID, vid, file_path, user_uuid, passport_id, passport_cookie, qypid, isVip);
            }

            // A null task is only logged; startWork carries on and the runnable reports the
            // failure in onPreExecute.
            if (newTask == null) {
                DebugLog.infoFormat("task为空！！", "HCDNDownloadTask");
            } else {
                DebugLog.infoFormat("HCDNDownloadTask", "taskid= ", newTask.jtaskptr, "\nhashcode =", newTask.hashCode());
            }
        }

        // Written even when null, so setNetModel below and the runnable both see the outcome of
        // this start.
        this.hcdnTask = newTask;

        // WiFi selects net model 1 and any other connected network selects model 2; when the
        // network is OFF, setNetModel is not called and the previous tf-status stays in place.
        NetworkStatus networkStatus = NetworkTypeUtils.getNetworkStatus(this.context);
        if (networkStatus == NetworkStatus.WIFI) {
            this.setNetModel(1);
        } else if (networkStatus != NetworkStatus.OFF) {
            this.setNetModel(2);
        }


        // Created only after hcdnTask is set, because the constructor reads the owner's target;
        // the task is then handed over so the runnable owns the downloader from here on.
        this.runnable = new TaskRunnable(context, this, dbController);
        this.runnable.task = this.hcdnTask;
        if (this.hcdnTask != null) {
            // Registering the runnable as the callback is what lets OnComplete and OnError set the
            // finished and failed flags that onRepeatExecute reads.
            this.hcdnTask.RegisterTaskCallback(this.runnable);
        }
        // Submission comes after the callback is registered, so callbacks from the task already
        // reach the runnable when it starts polling.
        this.future = (Future) CacheThreadPool.pool.submit(this.runnable);
        // Monitoring starts after submission; each end path above closes it through endMonitor2
        // with its own end type.
        DownloadStatusMonitor.getInstance().startMonitor2((DownloadObject) task);
        DownloadInfoMonitor.logDownloadState(0, this.context, ((DownloadObject) this.task));
        return true;
    }

    /**
     * The cdn_param value: {"dispatch_param": dispatchParam} as JSON, the form CubeDownloadTask
     * sets; "" when the JSON cannot be built.
     */
    static String buildCdnParam(String dispatchParam) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dispatch_param", dispatchParam);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Model 1 sends an empty dispatch_param and sets tf-status to "-1". Model 2 clears wifi_name,
     * then sends the direct-flow dispatch params and the traffic status, which falls back to "-1"
     * when empty. Any other value changes nothing but the log line.
     */
    public final void setNetModel(int newNetModel) {
        String tfStatus = "-1";
        if (newNetModel != 1) {
            if (newNetModel == 2) {
                // Task-level params are skipped when no task exists, but tf-status is set through
                // DownloadServiceModule and is applied even without a task.
                if (this.hcdnTask != null) {
                    this.hcdnTask.SetParam("wifi_name", "");
                }
                String cdnParam = DirectFlowHelper.getDirectParams2();
                if (this.hcdnTask != null) {
                    this.hcdnTask.SetParam("cdn_param", buildCdnParam(cdnParam));
                }
                tfStatus = DirectFlowHelper.getTfStatusParams();
                if (TextUtils.isEmpty(tfStatus)) {
                    tfStatus = "-1";
                    DebugLog.errorFormat("HCDNDownloadTask", "DownloadTrafficHelperInDownloader.getTfStatus is empty");
                }
                DownloadServiceModule.getInstance().setCubeParam("tf-status", tfStatus);
            }

        } else {
            if (this.hcdnTask != null) {
                // Even on WiFi a cdn_param is sent, carrying an empty dispatch_param, which
                // serialises as {"dispatch_param":""}.
                this.hcdnTask.SetParam("cdn_param", buildCdnParam(""));
            }
            DownloadServiceModule.getInstance().setCubeParam("tf-status", tfStatus);
        }
        DebugLog.infoFormat("HCDNDownloadTask", "setNetModel>>" + "net_type = ", newNetModel, "; tf-status:", tfStatus);
    }

    /**
     * Fields are written from the callback methods and read from the poll methods. finished and
     * failed are volatile for this reason, and releaseTask and OnComplete share the instance lock.
     */
    public static final class TaskRunnable extends SleepPollingTask implements IHCDNDownloaderTaskCallBack {
        public Context context;
        public HCDNDownloaderTask task;
        /**
         * Last ds_level sent; it starts at 3, so the first poll resends the level whenever
         * getDsLevel returns something other than 3.
         */
        public int lastVipStatus;
        /**
         * Last isplaying value sent to the task; the param is resent only when
         * DownloadCommon.isPlaying() differs from it.
         */
        public boolean lastPlaying;
        /**
         * Last video_playing value sent as a creator-wide cube param, resent only on a change.
         */
        public boolean lastVideoPlaying;
        /**
         * Set by OnComplete, or by updateProgress once the file exists and is complete;
         * onRepeatExecute turns it into a success end unless failed is also set.
         */
        public volatile boolean finished;
        /**
         * Set by OnError for any error except -1 after completion and -9202 under the qsv check;
         * failed is checked before finished in onRepeatExecute.
         */
        public volatile boolean failed;
        /**
         * Read from DownloadBizApiImpl in onPreExecute and sent as "checkqsv"; while it is on,
         * error -9202 marks the object but does not fail the run.
         */
        public boolean checkQsv;
        /**
         * Code handed to endWithError; OnError fills it, and onPreExecute sets 8007, 8004 or 8005
         * when the start fails.
         */
        public String errorCode;
        /**
         * Target file; its existence together with a full complete size marks completion in
         * updateProgress.
         */
        public File downloadFile;
        public HcdnDownloadTask owner;
        public DownloadTimer<DownloadObject> deliver;
        public DBRequestController dbController;
        /**
         * Sent on each eligible poll as the third_downloading cube param; it starts as "0", and
         * FwDownloadingCallback is given this runnable.
         */
        public String thirdDownloading;

        /**
         * getTarget reads owner.task, so owner must be assigned before downloadFile is computed
         * from the target.
         */
        TaskRunnable(Context context, HcdnDownloadTask owner, DBRequestController dbController) {
            this.lastVipStatus = 3;
            this.lastPlaying = false;
            this.lastVideoPlaying = false;
            this.thirdDownloading = "0";
            this.checkQsv = false;
            this.context = context;
            this.owner = owner;
            this.dbController = dbController;
            this.deliver = new DownloadTimer<>();

            this.downloadFile = new File(this.getTarget().downloadFileDir, this.getTarget().fileName);
            this.finished = false;
            this.failed = false;
        }

        /**
         * Cancellation adds download time to the timer and then releases the downloader task, the
         * same as the normal end in onPostExecute.
         */
        @Override
        public final void onCancelled(Object o) {
            DownloadObject downloadObject = (DownloadObject) o;
            DebugLog.infoFormat("HCDNDownloadTask", downloadObject.getFullName(), ">>>onCancelled");
            this.deliver.accumulateDownloadTime(downloadObject, this.dbController);
            releaseTask();
        }

        @Override
        public final void onPostExecute(Object o) {
            DownloadObject downloadObject = (DownloadObject) o;
            DebugLog.infoFormat("onPostExecute", "HCDNDownloadTask");
            this.deliver.accumulateDownloadTime(downloadObject, this.dbController);
            releaseTask();
        }

        /**
         * Returns a fixed 1000 ms interval to the polling base class.
         */
        @Override
        public final long getPollIntervalMs() {
            return 1000L;
        }

        /**
         * One poll copies sizes, speeds and continuous size into the object, pushes changed
         * ds_level and playing flags, and notifies progress, then sets finished when the file is
         * complete. Exceptions thrown here are caught by onRepeatExecute.
         */
        public final void updateProgress(DownloadObject downloadObject) {
            // A size of 0 never overwrites fileSize; any other differing value replaces it.
            long curTotalSize = this.task.GetFileSize();
            if (curTotalSize != 0L && curTotalSize != downloadObject.fileSize) {
                downloadObject.fileSize = curTotalSize;
            }

            long curDownloadSize = this.task.GetDownloadSize();
            // Only a downloaded size with 0 < size <= fileSize is stored; a larger size keeps the
            // current complete size, and 0 or less is ignored. Example: with fileSize 100, a
            // download of 120 keeps the old value and 60 stores 60.
            if (curDownloadSize > downloadObject.fileSize) {
                downloadObject.setCompleteSize(downloadObject.getCompleteSize());
            } else if (curDownloadSize > 0L) {
                downloadObject.setCompleteSize(curDownloadSize);
            }

            // Task speeds are multiplied by 1024 before storing, so a reading of 300 becomes
            // 307200.
            downloadObject.speed = (long) this.task.GetSpeed(1) * 1024L;
            // increased_speed and continuous_size go through Long.parseLong, so a non-numeric
            // value throws NumberFormatException and skips the rest of this poll, including the
            // completion check.
            String increasedSpeed = this.task.GetParam("increased_speed");
            if (!StringUtils.isNullOrEmpty(increasedSpeed)) {
                downloadObject.accelerate_speed = Long.parseLong(increasedSpeed) * 1024L;
            }

            // continuous_size is read only for downloads that are not isDownloadPlay.
            if (!downloadObject.isDownloadPlay) {
                String continuousSizeStr = this.task.GetParam("continuous_size");
                if (!StringUtils.isNullOrEmpty(continuousSizeStr)) {
                    downloadObject.continuous_size = Long.parseLong(continuousSizeStr);
                }
                DebugLog.infoFormat("HCDNDownloadTask", downloadObject.getFullName(), ">>>HCDNDownloader下载中，continuous_size:", continuousSizeStr);
            }

            // The logged percentage is downloaded/total*100 truncated, or 0 when the total is 0 or
            // less; 30 of 120 logs 25.
            DebugLog.infoFormat("HCDNDownloadTask", downloadObject.getFullName(), ">>>HCDNDownloader curDownloadSize:", curDownloadSize, "curTotalSize: ", curTotalSize, ",", (curTotalSize <= 0L) ? 0 : (int) ((double) curDownloadSize / (double) curTotalSize * 100.0), "%", "speed: ", downloadObject.speed, "increased_speed: ", downloadObject.accelerate_speed);

            // ds_level is resent only on a change; for example, acceleration finishing moves a
            // task without benefit from playDsLevel back to 3.
            int vipStatus = getDsLevel(this.getTarget());
            if (this.lastVipStatus != vipStatus) {
                DebugLog.infoFormat("HCDNDownloadTask", "lastVipStatus" + "变化了 = ", this.lastVipStatus, ">>", vipStatus);
                if (this.task != null) {
                    this.task.SetParam("ds_level", String.valueOf(getDsLevel(this.getTarget())));
                }

                this.lastVipStatus = vipStatus;
            }

            // The third_downloading and video_playing cube params are maintained only while this
            // preference is 1, its default.
            if (SharedPrefsHelper.getInt(org.velreren.context.QyContext.getAppContext(), "download_cube_open_third_downloading", 1) == 1) {
                if (this.task != null) {
                    // Request 2575 goes to the host process module with package "android.app.fw";
                    // the current thirdDownloading value is then sent in the same poll.
                    PluginExBean pluginExBean = new PluginExBean(2575);
                    pluginExBean.setPackageName("android.app.fw");
                    ModuleManager.getInstance().getPluginModule().sendDataToHostProcessModule(pluginExBean, new FwDownloadingCallback(this));
                    HCDNDownloaderCreator.SetCubeParam("third_downloading", this.thirdDownloading);
                }

                if (this.task != null && this.lastVideoPlaying != DownloadCommon.isVideoPlaying()) {
                    this.lastVideoPlaying = DownloadCommon.isVideoPlaying();
                    if (DownloadCommon.isVideoPlaying()) {
                        HCDNDownloaderCreator.SetCubeParam("video_playing", "1");
                    } else {
                        HCDNDownloaderCreator.SetCubeParam("video_playing", "0");
                    }
                }
            }

            if (this.task != null && this.lastPlaying != DownloadCommon.isPlaying()) {
                this.lastPlaying = DownloadCommon.isPlaying();
                if (DownloadCommon.isPlaying()) {
                    this.task.SetParam("isplaying", "1");
                } else {
                    this.task.SetParam("isplaying", "0");
                }
            }

            // With the qsv check on, a "9202" left on the object by OnError is cleared on the next
            // poll, so it lasts until then unless OnError sets it again.
            if (this.checkQsv && "9202".equals(this.getTarget().errorCode)) {
                this.getTarget().errorCode = "";
                DebugLog.infoFormat("clear check qsv error code:9202", "HCDNDownloadTask");
            }
            // -1 is passed to the base notifyProgress; OnError's 9202 branch makes the same call.
            owner.notifyProgress(-1L);

            // Completion by file check needs an existing file and a complete size that has reached
            // a non-zero fileSize, such as 100 of 100; a fileSize of 0 never counts as done.
            if (this.downloadFile.exists() && downloadObject.getCompleteSize() >= downloadObject.fileSize && downloadObject.fileSize != 0) {
                DebugLog.infoFormat("HCDNDownloadTask", downloadObject.getFullName(), "QSV文件存在");
                this.finished = true;
            }
        }

        /**
         * If the creator's cube_errorinfo contains "8813", the code becomes "8006". The info is
         * stored for getCubeErrorInfo, then the error end is reported, time is accumulated and the
         * task is released.
         */
        @Override
        public final void onPreExecuteError(Object o) {
            DownloadObject downloadObject = (DownloadObject) o;
            HCDNDownloaderCreator creator = DownloadContextHolder.getInstance(this.context).hcdnDownloaderCreator;
            if (creator != null) {
                String errorInfo = creator.GetParam("cube_errorinfo");
                if (!TextUtils.isEmpty(errorInfo)) {
                    if (errorInfo.contains("8813")) {
                        DebugLog.infoFormat("HCDNDownloadTask", this.getTarget().getFullName(), ">>cube捕获权限不足");
                        this.errorCode = "8006";
                    }
                    // Locks the class, matching getCubeErrorInfo.
                    synchronized (HcdnDownloadTask.class) {
                        HcdnDownloadTask.cubeErrorInfo = errorInfo;
                    }
                }
            }
            // Uses the code set by onPreExecute unless the 8813 check above replaced it.
            owner.endWithError(this.errorCode, true);
            this.deliver.accumulateDownloadTime(downloadObject, this.dbController);
            releaseTask();
        }

        /**
         * Returns false with an error code when there is no task (8007 without a creator, 8004
         * otherwise) or when Start() fails (8005). Every SetParam below comes before Start().
         */
        @Override
        public final boolean onPreExecute(Object o) {
            DownloadObject downloadObject = (DownloadObject) o;
            boolean result = false;
            Context context = this.context;
            if (this.task == null) {
                DebugLog.infoFormat("HCDNDownloadTask", downloadObject.getFullName(), "--任务创建失败");

                HCDNDownloaderCreator creator = DownloadContextHolder.getInstance(context).hcdnDownloaderCreator;
                if (creator == null) {
                    this.errorCode = "8007";
                } else {
                    this.errorCode = "8004";
                }

                DownloadBizApiImpl.getInstance().downloadBigCore();
                return result;
            } else {

                // checkQsv is read here, so OnError and updateProgress use the same value that is
                // sent below as "checkqsv".
                this.checkQsv = DownloadBizApiImpl.getInstance().isCheckQsv();

                DownloadTimer<DownloadObject> timer = this.deliver;
                // The timer's startTime is set under the timer's own lock.
                synchronized (timer) {
                    timer.startTime = System.currentTimeMillis();
                }
                // Same fallback path lookup as in startWork, used if the directory is still empty.
                if (TextUtils.isEmpty(downloadObject.downloadFileDir)) {
                    downloadObject.downloadFileDir = DownloadExternalHelper.getVideoDownloadPath(downloadObject.albumId + "_" + downloadObject.tvId);
                }

                DebugLog.infoFormat("HCDNDownloadTask", "file save dir:", downloadObject.downloadFileDir);
                File dir = new File(downloadObject.downloadFileDir);
                if (!dir.exists()) {
                    try {
                        StorageCheckor.getInternalStorageFilesDir(context, (String) null);
                        DebugLog.infoFormat("HCDNDownloadTask", dir.getAbsolutePath(), ",文件夹不存在，创建文件夹！result:", Boolean.FALSE);
                    } catch (SecurityException e) {
                        ExceptionUtils2.handleException(e);
                        DebugLog.infoFormat("HCDNDownloadTask", dir.getAbsolutePath(), "创建失败,原因 = ", e.getMessage());
                    }
                }

                boolean exist = dir.exists();
                boolean write = dir.canWrite();
                DebugLog.infoFormat("HCDNDownloadTask", dir.getAbsolutePath(), " 文件夹exist:", exist, "  canWrite:", write);
                // An existing but unwritable directory is deleted so the downloader can create it,
                // as the log message states; File.delete fails on a non-empty directory, and the
                // result is only logged.
                if (exist && !write) {
                    boolean del = dir.delete();
                    DebugLog.infoFormat("HCDNDownloadTask", dir.getAbsolutePath(), "文件夹存在但不可写，删除文件夹，由底层库创建。删除结果:", del);
                }

                // Logging only: records whether the target file exists and can be written before
                // the start.
                try {
                    File dirQsv = new File(downloadObject.downloadFileDir, downloadObject.fileName);
                    DebugLog.infoFormat("HCDNDownloadTask", dirQsv.getAbsolutePath(), ",文件qsvExist:", dirQsv.exists(), ",qsvCanWrite:", dirQsv.canWrite());
                } catch (SecurityException e) {
                    ExceptionUtils2.handleException(e);
                }

                PassportConfigSync.setSilverVipFlag(DownloadExternalHelper.isVip());

                if (this.task != null) {
                    this.task.SetParam("ds_level", String.valueOf(getDsLevel(this.getTarget())));
                }

                if (this.task != null) {
                    // user_level is "1" under the same checkBenefit test that gives ds_level 5.
                    if (DownloadAuthUtils.checkBenefit(this.getTarget())) {
                        this.task.SetParam("user_level", "1");
                    } else {
                        this.task.SetParam("user_level", "0");
                    }
                }

                if (this.task != null) {
                    String vip_levels = DownloadModulePassport.getAllVipTypes();
                    this.task.SetParam("vip_levels", vip_levels);
                }

                if (this.task != null) {
                    DebugLog.infoFormat("HCDNDownloadTask", "qiyiCom:", DownloadCommon.isQiyiCom());
                    // Flags are sent as strings: acp and svp as "1"/"0", isDolby as
                    // "true"/"false".
                    if (DownloadCommon.isQiyiCom()) {
                        this.task.SetParam("acp", "1");
                    } else {
                        this.task.SetParam("acp", "0");
                    }
                }

                if (this.task != null) {
                    DebugLog.infoFormat("HCDNDownloadTask", "isDubi = ", this.getTarget().isDubi);
                    if (this.getTarget().isDubi) {
                        this.task.SetParam("isDolby", "true");
                    } else {
                        this.task.SetParam("isDolby", "false");
                    }
                }

                if (this.task != null) {
                    DebugLog.infoFormat("HCDNDownloadTask", "supportStar:", this.getTarget().supportStar);
                    if (this.getTarget().supportStar) {
                        this.task.SetParam("svp", "1");
                    } else {
                        this.task.SetParam("svp", "0");
                    }
                    // asvp is sent as "1" only when kvMap has a non-null "taNot" entry; otherwise
                    // it is not sent at all.
                    if (this.getTarget().kvMap != null && this.getTarget().kvMap.get("taNot") != null) {
                        this.task.SetParam("asvp", "1");
                    }
                }

                // device_fingerprint is a creator-wide cube param and is set even when the
                // fingerprint is empty; only the log line differs.
                try {
                    if (DownloadContextHolder.getInstance(context).hcdnDownloaderCreator != null) {
                        String fingerPrint = DownloadExternalHelper.getFingerPrintInDownloader();
                        HCDNDownloaderCreator.SetCubeParam("device_fingerprint", fingerPrint);
                        if (!TextUtils.isEmpty(fingerPrint)) {
                            DebugLog.infoFormat("HCDNDownloadTask", "fingerPrint:", fingerPrint);
                        } else {
                            DebugLog.infoFormat("fingerPrint:null", "HCDNDownloadTask");
                        }
                    }
                } catch (UnsatisfiedLinkError e) {
                    ExceptionUtils2.handleError(e);
                }

                if (this.task != null) {
                    String vpsParam = null;
                    // DRM相关处理
                    if (getTarget().videoBizType == 1) {
                        // For videoBizType 1, DRM params are appended to the query string and then
                        // feature bits 25 and 30 of k_ft1 are switched on; other types send the
                        // plain query string.
                        DownloadQueryProvider queryBuilder = DownloadQueryBuilder.getInstance();
                        String vpsDrmParam = queryBuilder.buildQueryString(getTarget());
                        StringBuilder vpsDrmParamBulder = new StringBuilder(vpsDrmParam);
                        DashParamHelper.appendDrmParams(vpsDrmParamBulder,
                                getTarget().drmType, getTarget().drmVersion,
                                getTarget().isDrmqV31);
                        vpsParam = vpsDrmParamBulder.toString();
                        // value of the k_ft1 parameter, up to the next '&'
                        String kft1 = "";
                        if (!TextUtils.isEmpty(vpsParam)) {
                            // Example: for "a=1&k_ft1=64&b=2", "k_ft1" is found at 4, the '&'
                            // search starts at 9 (the '=') and finds 12, so kft1 = substring(10,
                            // 12) = "64"; without a later '&' the value runs to the end.
                            int start = vpsParam.indexOf("k_ft1");
                            if (start >= 0) {
                                int end = vpsParam.indexOf('&', start + 5);
                                if (end < 0) {
                                    end = vpsParam.length();
                                }
                                kft1 = vpsParam.substring(start + 6, end);
                            }
                        }
                        if (TextUtils.isEmpty(kft1)) {
                            DebugLog.infoFormat("enableDrmqFeatureInUrl: No k_ft1!", "DashParamHelper");
                        } else {
                            // String.replace substitutes every occurrence of the old value text in
                            // vpsParam with the updated bits.
                            vpsParam = vpsParam.replace(kft1, DashParamHelper.updateFeatureBits(kft1, new int[]{25, 30}, new boolean[]{true, true}));
                        }
                    } else {
                        DownloadQueryProvider queryBuilder = DownloadQueryBuilder.getInstance();
                        vpsParam = queryBuilder.buildQueryString(getTarget());
                    }
                    this.task.SetParam("vps_param", vpsParam);

                    // mba_kft2 is sent unless the download_cube_kft2_close preference is 1.
                    if (SharedPrefsHelper.getInt(org.velreren.context.QyContext.getAppContext(), "download_cube_kft2_close", 0) != 1) {
                        String mba_kft2 = DashParamHelper.getH265RateFeature();
                        this.task.SetParam("mba_kft2", mba_kft2);
                    }
                }

                // audioVid is sent only when it is non-empty.
                if (this.task != null && !TextUtils.isEmpty(this.getTarget().audioVid)) {
                    DebugLog.debugFormat("HCDNDownloadTask", "audioVid = ", this.getTarget().audioVid);
                    this.task.SetParam("audioVid", this.getTarget().audioVid);
                }

                if (this.task != null) {
                    DebugLog.infoFormat("HCDNDownloadTask", "scheduleDownload:", String.valueOf(this.getTarget().auto));
                    this.task.SetParam("schedule_download", String.valueOf(this.getTarget().auto));
                }

                if (this.task != null) {
                    DebugLog.infoFormat("HCDNDownloadTask", "checkQsv:", String.valueOf(this.checkQsv));
                    this.task.SetParam("checkqsv", String.valueOf(this.checkQsv));
                }

                // Start() is called directly because this branch is entered only with a non-null
                // task; markStartFinished runs whatever Start returns.
                result = this.task.Start();
                DebugLog.infoFormat("HCDNDownloadTask", downloadObject.getFullName(), ">>>start result = ", result);
                owner.markStartFinished();
                DebugLog.infoFormat("HCDNDownloadTask", downloadObject.getFullName(), ">>>startFinish");
                if (!result) {
                    this.errorCode = "8005";
                }

                return result;
            }
        }

        /**
         * Each poll refreshes progress, then ends with an error if failed or with success if
         * finished, and returns true once either flag is set. failed is checked first, so a run
         * with both flags set ends as an error.
         */
        @Override
        public final boolean onRepeatExecute(Object o) {
            DownloadObject downloadObject = (DownloadObject) o;
            boolean mfinish = false;
            try {
                this.updateProgress(downloadObject);
            } catch (SecurityException | NumberFormatException e) {
                ExceptionUtils2.handleException(e);
            }

            if (this.failed) {
                // "DA00000-707" gets a "-VIP" suffix when the object needs VIP but the user is not
                // VIP. "-9609" becomes "-9609-retry" when kvMap holds a retryCount above 0, for
                // example "2".
                if ("DA00000-707".equals(this.errorCode) && downloadObject.isVip() && !DownloadModulePassport.isVip()) {
                    this.errorCode = "DA00000-707-VIP";
                }

                if ("-9609".equals(this.errorCode)) {
                    HashMap kvMap = downloadObject.kvMap;
                    if (kvMap != null) {
                        int retryCount = NumberUtils.toInt(0, kvMap.get("retryCount"));
                        if (retryCount > 0) {
                            this.errorCode = "-9609-retry";
                        }
                    }
                }
                DebugLog.infoFormat("HCDNDownloadTask", "HCDNDownloader下载失败，", downloadObject.getFullName(), ",errorCode:", this.errorCode);
                this.deliver.accumulateDownloadTime(downloadObject, this.dbController);
                owner.endWithError(this.errorCode, true);
            } else if (finished) {
                DebugLog.infoFormat("HCDNDownloadTask", "HCDNDownloader下载完成，", downloadObject.getFullName());
                if (!this.getTarget().supportStar) {
                    DebugLog.infoFormat("HCDNDownloadTask", "checkStarInfo supportStar:", this.getTarget().supportStar);
                } else {
                    long checkStartTime = System.currentTimeMillis();
                    String starInfoPath = this.getTarget().getStarSliceFilePath();
                    File file = new File(starInfoPath);
                    boolean starInfoExist = file.exists() && file.length() > 0;
                    DebugLog.infoFormat("HCDNDownloadTask", "checkStarInfo starInfoPath:", starInfoPath, " exist:", starInfoExist);
                    DebugLog.infoFormat("HCDNDownloadTask", "checkStarInfo check star slice file cost:", (System.currentTimeMillis() - checkStartTime));
                    StringBuilder starIdBuilder = new StringBuilder(60);
                    try {
                        // Example: starInfo {"s1":..,"s2":..} builds "s1##s2##", and the trailing
                        // "##" is trimmed to give "s1##s2"; invalid JSON leaves the builder empty,
                        // and starInfo becomes "".
                        for (Iterator<String> starIter = new JSONObject(this.getTarget().starInfo).keys(); starIter.hasNext(); ) {
                            String key = starIter.next();
                            starIdBuilder.append(key).append("##");
                        }
                        if (starIdBuilder.length() >= 2) {
                            starIdBuilder.delete(starIdBuilder.length() - 2, starIdBuilder.length());
                        }
                    } catch (JSONException e) {
                        ExceptionUtils2.handleException(e);
                    }
                    String starIdStr = starIdBuilder.toString();
                    if (!TextUtils.isEmpty(starIdStr)) {
                        this.getTarget().starInfo = starIdStr;
                        DebugLog.infoFormat("HCDNDownloadTask", "checkStarInfo starIdStr:", starIdStr);
                    } else {
                        this.getTarget().starInfo = "";
                        DebugLog.infoFormat("checkStarInfo parse star id is null", "HCDNDownloadTask");
                    }

                    DebugLog.infoFormat("HCDNDownloadTask", "checkStarInfo parse star ids cost:", (System.currentTimeMillis() - checkStartTime));
                    boolean isDownloadAllStars = false;
                    if (!TextUtils.isEmpty(this.getTarget().starInfo)) {
                        int downloadedStarNum = this.getTarget().getStarNameAndImg().size();
                        // Example: "s1##s2" splits into two ids, so two downloaded entries make
                        // isDownloadAllStars true and one does not.
                        String[] starIds = this.getTarget().starInfo.split("##");
                        if (starIds != null) {
                            if (starIds.length == downloadedStarNum) {
                                isDownloadAllStars = true;
                                DebugLog.infoFormat("checkStarInfo download all star num", "HCDNDownloadTask");
                            } else {
                                DebugLog.infoFormat("HCDNDownloadTask", "checkStarInfo downloadedStarNum:", downloadedStarNum, " starIds:", starIds.length);
                            }
                        } else {
                            DebugLog.infoFormat("checkStarInfo split star id is null", "HCDNDownloadTask");
                        }
                    } else {
                        DebugLog.infoFormat("checkStarInfo parsed starInfo is null", "HCDNDownloadTask");
                    }
                    DebugLog.infoFormat("HCDNDownloadTask", "checkStarInfo check star num file cost:", (System.currentTimeMillis() - checkStartTime));
                    DebugLog.infoFormat("HCDNDownloadTask", "checkStarInfo isDownloadAllStars:", isDownloadAllStars);

                    // A missing or empty slice file, or a count mismatch, turns supportStar off
                    // for the finished download.
                    if (starInfoExist && isDownloadAllStars) {
                        this.getTarget().supportStar = true;
                    } else {
                        this.getTarget().supportStar = false;
                    }

                    DebugLog.infoFormat("HCDNDownloadTask", "checkStarInfo supportStar:", this.getTarget().supportStar);
                    DebugLog.infoFormat("HCDNDownloadTask", "checkStarInfo check star file cost:", (System.currentTimeMillis() - checkStartTime));
                }
                owner.endSuccess();
                mfinish = true;
            }

            if (this.failed || this.finished) {
                mfinish = true;
            }

            return mfinish;
        }

        /**
         * Synchronized with OnComplete on this runnable. It stops the task with 0, destroys it
         * through the creator when one exists, and nulls the reference, so a second call does
         * nothing.
         */
        public final synchronized void releaseTask() {
            if (this.task != null) {
                this.task.Stop(0);
                HCDNDownloaderCreator creator = DownloadContextHolder.getInstance(this.context).hcdnDownloaderCreator;
                if (creator != null) {
                    creator.DestroryTask(this.task);
                }

                this.task = null;
            }
        }

        /**
         * The object is the owner's own, so errorCode, starInfo, supportStar and isDubi changed
         * here are seen by the executor.
         */
        @Override
        public final DownloadObject getTarget() {
            return (DownloadObject) this.owner.task;
        }

        /**
         * Marks the run finished and, while the task is still held, copies the Dolby flag (only
         * "true" counts) and whether audio_type is "vivid" into the object; the vivid flag is
         * stored only when kvMap exists.
         */
        @Override
        public final synchronized void OnComplete(HCDNDownloaderTask hcdnDownloaderTask) {
            DebugLog.infoFormat("HCDNDownloadTask", "HCDNDownloaderTask onComplete()>>>", this.getTarget().getFullName());
            this.finished = true;
            if (this.task != null) {
                String isDownloadDolby = this.task.GetParam("isDownloadDolby");
                boolean isDubi = !TextUtils.isEmpty(isDownloadDolby) && isDownloadDolby.equals("true");
                this.getTarget().isDubi = isDubi;

                String audioType = this.task.GetParam("audio_type");
                boolean audioVivid = TextUtils.equals(audioType, "vivid");
                DebugLog.infoFormat("HCDNDownloadTask", "cube update isDubi = ", isDubi, " audio_type:", audioType);
                if (this.getTarget().kvMap != null) {
                    this.getTarget().kvMap.put("audiovivid", audioVivid);
                }
            }

        }

        @Override
        public final void OnStartTaskSuccess(HCDNDownloaderTask task) {
            DebugLog.infoFormat("HCDNDownloadTask", this.getTarget().getFullName(), ">>>HCDNDownloaderTask OnStartTaskSuccess()");
        }

        /**
         * An error of -1 after completion clears failed. -9202 with the qsv check on marks the
         * object with "9202" and notifies progress without failing. Any other number becomes the
         * code, replaced by CubeErrorMsg when present and suffixed with "__" plus ErrorShowMsg;
         * for example, -100, "E1" and "m" give "E1__m".
         */
        @Override
        public final void OnError(HCDNDownloaderTask task, int errorNo) {
            DebugLog.infoFormat("HCDNDownloaderTask OnError()>>>" + this.getTarget().getFullName() + ",error:" + errorNo, "HCDNDownloadTask");
            if (this.finished && errorNo == -1) {

                DebugLog.infoFormat("onComplete&&OnError==-1", "HCDNDownloadTask");
                this.failed = false;
            } else if (this.checkQsv && errorNo == -9202) {
                DebugLog.infoFormat("check qsv error 9202", "HCDNDownloadTask");
                this.getTarget().errorCode = "9202";
                owner.notifyProgress(-1L);
            } else {

                this.errorCode = String.valueOf(errorNo);
                // For "-8528", two broadcasts carrying only an action are sent before the rest of
                // the handling.
                if (this.errorCode.equals("-8528")) {
                    DebugLog.infoFormat("catch cube error -528,send broadcast to my main", "HCDNDownloadTask");
                    if (this.context != null) {
                        Intent intent = new Intent();
                        intent.setAction("action_com_iqiyi_flow_error");
                        this.context.sendBroadcast(intent);
                    }
                    if (this.context != null) {
                        Intent intent = new Intent();
                        intent.setAction("org.velreren.action.traffic.exhaust");
                        this.context.sendBroadcast(intent);
                    }
                }

                String vpsErrorCode = "";
                String errorShowMsg = "";
                // An UnsatisfiedLinkError or NullPointerException while reading the messages is
                // reported, and the numeric code is kept.
                try {
                    if (this.task != null) {
                        vpsErrorCode = this.task.GetParam("CubeErrorMsg");
                        errorShowMsg = this.task.GetParam("ErrorShowMsg");
                    }
                } catch (UnsatisfiedLinkError | NullPointerException th) {
                    ExceptionUtils2.reportThrowable(th);
                }
                if (!TextUtils.isEmpty(vpsErrorCode)) {
                    this.errorCode = vpsErrorCode;
                    DebugLog.infoFormat("HCDNDownloadTask", "vpsErrorCode:", vpsErrorCode);
                }
                if (!TextUtils.isEmpty(errorShowMsg)) {
                    this.errorCode = this.errorCode + "__" + errorShowMsg;
                    DebugLog.infoFormat("HCDNDownloadTask", "errorShowMsg:", errorShowMsg);
                }
                DebugLog.infoFormat("HCDNDownloadTask", "errorCode:", this.errorCode);
                // Set last, after errorCode is final; the volatile write ensures that a poll
                // seeing failed also reads the complete code.
                this.failed = true;
            }

        }

        /**
         * Only logged; progress reaches the object through polling in updateProgress.
         */
        @Override
        public final void OnProcess(HCDNDownloaderTask task, long total, long pos) {
            DebugLog.infoFormat("HCDNDownloadTask", this.getTarget().getFullName(), ">>>HCDNDownloaderTask OnProcess() total = ", total, ">>>pos = ", pos);
        }

    }
}
