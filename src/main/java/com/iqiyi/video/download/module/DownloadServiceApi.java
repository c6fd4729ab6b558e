/*
 * Acts as the download module's service facade: each call either forwards to an injected video
 * download controller or a Cube file download controller, or works on shared static helpers. Those
 * helpers are DownloadCommon flags, ReddotHelper lists and counters, the auto-download singleton,
 * CubeLoadManager and preference storage. The video methods only do work after
 * setVideoDownloadController has installed a controller. Before that they log and return null,
 * false, 0 or an empty list. Query results are mostly wrapped in a DownloadExBean, using iValue,
 * lValue or a list field. A static flag limits the downloaded-video batch refresh in
 * requestVDownloadBatch to one request per process.
 */
package com.iqiyi.video.download.module;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.download.DownloadContextHolder;
import com.iqiyi.video.download.constants.DownloadCommon;
import com.iqiyi.video.download.ipc.CallbackActionUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.hcdndownloader.CheckQSV;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import com.velreren.hcdndownloader.ICubeCheckQSVCallBack;

import app.download3.DownloadUtils2;
import app.download3.ReddotHelper;

import debug.DebugLog;

import logging.ErrorReporter;

import autodownload.AutoDownloadController;
import autodownload.AutoDownloadUtils;
import autodownload.PassportConfigSync;

import download.batch.BatchVideoRequest;
import download.cfg.CfgFileSearcher;
import download.cube.CubeLoadManager;
import download.notification.DownloadNotifier;

import app.download.controller.CubeAddDownloadTask;
import app.download.controller.CubeFileDownloadController;
import app.download.controller.VideoAddDownloadTask;
import app.download.controller.VideoDownloadController;

import app.download.store.TaskStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.AutoEntity;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;
import org.velreren.video.module.download.exbean.ParamBean;
import org.velreren.video.module.download.exbean._SD;
import org.velreren.video.module.download.exbean._SSD;
import org.velreren.video.module.icommunication.Callback;

/**
 * Abstract, so a concrete subclass supplies whatever Basedownload_serviceModule leaves open. Both
 * controllers arrive only through the setters near the end of the class; nothing here creates
 * them.
 */
public abstract class DownloadServiceApi extends Basedownload_serviceModule {

    private static final String TAG = "DownloadServiceApi";
    /**
     * Target of nearly every video operation. While it is null, each guarded method logs through
     * checkControllerIsNull and returns early.
     */
    private VideoDownloadController videoDownloadController;
    /**
     * Static, so it is shared by every instance and lasts for the process. Once
     * requestVDownloadBatch has issued its batch request, later calls skip it. It is set right
     * after the request is issued, not when the result arrives.
     */
    private static boolean requestVDownloadOnceInApp = false;
    /**
     * Controller for Cube file downloads. cancelFileDownload and cancelFileDownloadByGroup test it
     * for null themselves, so a missing video controller does not block them.
     */
    private CubeFileDownloadController fileDownloadController;

    /**
     * Returns true, after a debug line, when the video controller is not set; callers read true as
     * skip the work. It checks only the video controller, never the file controller.
     */
    private boolean checkControllerIsNull() {
        if (videoDownloadController == null) {
            DebugLog.debug(TAG, "videoDownloadController is null");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void pauseDownloadTaskFromSDK() {
        // Pauses through the controller's argument-free call, the same one pauseAllDownloadTask
        // uses.
        if (!checkControllerIsNull()) {
            videoDownloadController.pauseDownloadTask();
        }
    }

    @Override
    public void startDownloadTaskFromSDK(DownloadObject downloadObj) {
        if (!checkControllerIsNull()) {
            // A null object means auto-start, leaving the controller to pick what runs. A non-null
            // object is started by id straight on the task store, not through the controller's
            // startDownloadTask that startTask uses.
            if (downloadObj == null) {
                videoDownloadController.autoStartDownloadTask();
            } else {
                DebugLog.infoObject("startDownloadTask", "IDownloadController");
                TaskStore<DownloadObject> downloader = videoDownloadController.downloader;
                // The store can be absent while the controller exists; the start request is then
                // dropped without a log.
                if (downloader != null) {
                    downloader.startTask(downloadObj.getId());
                }
            }
        }
    }

    @Override
    public void updateDownloadObject(String downloadKey, int updateCode, Object obj) {
        // updateCode selects what changes on the object found by downloadKey. updateDubiSwitch
        // reaches the same controller method with code 36 and a boxed boolean.
        if (!checkControllerIsNull()) {
            videoDownloadController.updateDownloadObject(downloadKey, updateCode, obj);
        }
    }

    /**
     * 获取下载列表
     * @return DownloadExBean
     */
    @Override
    @Nullable
    public DownloadExBean getAllDownloadListCount() {
        if (checkControllerIsNull()) {
            return null;
        }
        DownloadExBean ex = new DownloadExBean();
        // syncDownloadList runs before the size is read, so the count is taken after that refresh.
        // A null list counts as 0, so a non-null bean always carries a number.
        videoDownloadController.syncDownloadList();
        CopyOnWriteArrayList<DownloadObject> downloadList = videoDownloadController.downloadList;
        ex.iValue = downloadList != null ? downloadList.size() : 0;
        return ex;
    }

    /**
     * 获取已下载列表
     * @return DownloadExBean
     */
    @Override
    @Nullable
    public DownloadExBean getDownloadedList(int startIndex, int limit) {
        if (checkControllerIsNull()) {
            return null;
        }
        DownloadExBean ex = new DownloadExBean();
        // Paging is done by the controller; startIndex and limit are passed through with no range
        // check here.
        ex.mVideoList = videoDownloadController.getDownloadedVideoByLimit(startIndex, limit);
        return ex;
    }

    @Override
    public void startAllTask() {
        if (checkControllerIsNull()) {
            return;
        }
        DebugLog.infoObject("startAllTask", "IDownloadController");
        // Asks the task store to start every task, unlike autoStartDownloadTask. With no store the
        // call only logs.
        TaskStore<DownloadObject> downloader = videoDownloadController.downloader;
        if (downloader != null) {
            DebugLog.infoObject("mDownloader.startAllDownload", "IDownloadController");
            downloader.startAll();
        }
    }

    @Override
    public void pauseAllDownloadTask() {
        if (checkControllerIsNull()) {
            return;
        }
        videoDownloadController.pauseDownloadTask();
    }

    @Override
    public void deleteDownloadTaskByKey(List<String> downloadKeyList) {
        if (checkControllerIsNull()) {
            return;
        }
        // A null or empty key list is logged and ignored, so the controller never receives an
        // empty delete request.
        if (downloadKeyList == null || downloadKeyList.size() <= 0) {
            DebugLog.infoObject("downloadKeyList is empty,can not do delete task operation", TAG);
        } else {
            videoDownloadController.deleteDownloadTaskByKey(downloadKeyList);
        }
    }

    @Override
    public void downloadFileWithCube(final DownloadFileObjForCube object,
                                     final Callback<Void> callback) {
        // A null object returns without calling the callback, so a caller waiting on it gets
        // neither success nor failure.
        if (object == null) {
            DebugLog.infoObject("downloadFileWithCube -> object is null!", TAG);
            return;
        }
        VideoDownloadController.DownloadListCallback dlCallback
                = new VideoDownloadController.DownloadListCallback() {
            @Override
            public void callback(List<? extends _SSD> ssds) {
                // Success is judged only by the reported list being non-empty. Only the first
                // entry's key is logged, since a single object is submitted. On failure the empty
                // list itself goes to onFail.
                if (!ssds.isEmpty()) {
                    _SSD ssd = ssds.get(0);
                    DebugLog.infoArgs(TAG, "downloadFileWithCube -> added ", ssd.downloadkey);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    DebugLog.infoObject("downloadFileWithCube -> failed ", TAG);
                    if (callback != null) {
                        callback.onFail(ssds);
                    }
                }
            }
        };
        // The object is wrapped in a one-element immutable list and added through execute;
        // dlCallback receives the outcome. fileDownloadController is passed as it stands, with no
        // null check in this method.
        new CubeAddDownloadTask(fileDownloadController,
                Collections.singletonList(object), dlCallback).execute(new Void[0]);

    }

    @Override
    public void cancelFileDownload(String downloadKey) {
        // The key is wrapped in a mutable list because the controller deletes by list. Without a
        // file controller the request is dropped silently, and the key is not checked for empty,
        // unlike cancelDonwloadTask.
        if (fileDownloadController != null) {
            ArrayList<String> downloadKeys = new ArrayList<>();
            downloadKeys.add(downloadKey);
            fileDownloadController.deleteDownloadTaskByKey(downloadKeys);
        }
    }

    @Override
    public void cancelFileDownloadByGroup(String groupName) {
        if (fileDownloadController != null) {
            DebugLog.infoArgs("CubeFileDownloadController", "FileDownloadController>>cancelDownloadTaskByGroup ", groupName);
            // Works directly on the file controller's task store. The cast requires getTasks to
            // return a CopyOnWriteArrayList of DownloadFileObjForCube; any other list type would
            // throw ClassCastException.
            TaskStore downloader = fileDownloadController.downloader;
            if (downloader != null) {
                CopyOnWriteArrayList<DownloadFileObjForCube> allObjects =
                        (CopyOnWriteArrayList<DownloadFileObjForCube>) downloader.getTasks();
                if (!allObjects.isEmpty()) {
                    ArrayList<String> groupIds = new ArrayList<>();
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so tasks added during the
                    // loop are not seen. TextUtils.equals treats two nulls as equal, so a null
                    // groupName matches tasks whose group is null.
                    for (DownloadFileObjForCube cube : allObjects) {
                        if (cube != null && TextUtils.equals(cube.getGroupName(), groupName)) {
                            groupIds.add(cube.getId());
                        }
                    }
                    // Example: tasks A in g1, B in g2 and C in g1 with groupName g1 collect the
                    // ids of A and C and delete both in one deleteTasks call. A name matching no
                    // task returns after a log.
                    if (groupIds.isEmpty()) {
                        DebugLog.infoArgs("CubeFileDownloadController", "FileDownloadController>> No task in group ", groupName);
                        return;
                    }
                    downloader.deleteTasks(groupIds);
                }
            }
        }
    }

    @Override
    public void exitDownloader() {
        // Delegates shutdown to the context holder; this object's controller fields are left as
        // they are.
        DownloadContextHolder.getInstance(QyContext.getAppContext()).exitDownload();
    }

    @Override
    public void startPlayer(boolean isPlayOffline, String aid) {
        if (checkControllerIsNull()) {
            return;
        }
        // The controller takes the arguments in the opposite order, album id first.
        videoDownloadController.startPlayback(aid, isPlayOffline);
    }

    @Override
    public void changeDownloadType(int type) {
        // A process-wide setting in DownloadCommon, applied whether or not a controller is set.
        DownloadCommon.setDownloadType(type);
    }

    @Override
    public void addDownloadTaskForPlayer(List<DownloadObject> objects) {
        if (checkControllerIsNull()) {
            return;
        }
        // The list is handed over as given; null or empty handling belongs to the controller.
        videoDownloadController.addDownloadTaskForPlayer(objects);
    }

    @Override
    public void addDownloadTaskFromSDK(ParamBean mDownloadBean){
        if (checkControllerIsNull()) {
            return;
        }
        // A null bean is ignored. Fields are forwarded by position, a through n and then s, with 0
        // and null for the last two parameters. Only position ties each field to a parameter, so
        // the order must match the controller's signature exactly.
        if (null != mDownloadBean) {
            videoDownloadController.addDownloadTaskForBiz(mDownloadBean.a, mDownloadBean.b,
                    mDownloadBean.c, mDownloadBean.d, mDownloadBean.e, mDownloadBean.f,
                    mDownloadBean.g, mDownloadBean.h, mDownloadBean.i,
                    mDownloadBean.j, mDownloadBean.k, mDownloadBean.l,
                    mDownloadBean.m, mDownloadBean.n, mDownloadBean.s, 0, null);
        }
    }

    @Override
    public void addOrRemoveAutoDownloadSwitch(int flag, String albumId, String varietyId) {
        // Any flag other than 1, including 0 or negatives, removes the switch. Both branches build
        // the entity from the same two ids.
        if (flag == 1) {
            //添加连播
            AutoEntity entity = new AutoEntity(albumId, varietyId);
            AutoDownloadController.getInstance().addSwitch(entity);
        } else {
            //删除连播
            AutoEntity entity = new AutoEntity(albumId, varietyId);
            AutoDownloadController.getInstance().removeSwitch(entity);
        }
    }

    @Override
    public void openOrCloseAutoDownloadSwitch(int flag, String albumId, String varietyId) {
        // Only flag 1 does anything: it starts an auto-next request with the holder's context and
        // listener and -1 as the last argument. Every other flag is a no-op, and albumId and
        // varietyId are not used.
        if (flag == 1) {
            DownloadContextHolder holder = DownloadContextHolder.getInstance(QyContext.getAppContext());
            AutoDownloadUtils.handleAutoNextRequest(holder.context, holder.autoDownloadListener, -1);
        }
    }

    @Override
    public DownloadExBean getAutoEntity(String albumId, String varietyId) {
        DownloadExBean ex = new DownloadExBean();
        // Looks up by album id first. It falls back to the variety id only when that finds nothing
        // and the variety id is non-empty. A bean is always returned, with a null entity if both
        // miss.
        ex.mAutoEnitity = AutoDownloadController.getInstance().getEntityCopy(albumId);
        if (ex.mAutoEnitity == null && !TextUtils.isEmpty(varietyId)) {
            ex.mAutoEnitity = AutoDownloadController.getInstance().findEntityByVarietyName(varietyId);
        }
        return ex;
    }

    @Override
    public List<AutoEntity> findAllReserveAutoEntity() {
        return AutoDownloadController.getInstance().getEntitiesWithReserves();
    }

    @Override
    public void updateReserveDownload(String albumId, Set<_SD> reserves) {
        // Goes straight to the auto-download singleton, so this works without a video controller.
        AutoDownloadController.getInstance().updateReserveDownload(albumId, reserves);
    }

    @Override
    public DownloadExBean hasRunningTask() {
        if (checkControllerIsNull()) {
            return null;
        }
        DownloadExBean ex = new DownloadExBean();
        // The boolean is encoded as 1 or 0 in iValue. A null return means no controller, which
        // callers must tell apart from 0.
        ex.iValue = videoDownloadController.hasRunningTask() ? 1 : 0;
        return ex;
    }

    @Override
    @Nullable
    public DownloadExBean getFeedbackList() {
        if (checkControllerIsNull()) {
            return null;
        }
        // 通知cube将feedback数据写入磁盘
        HCDNDownloaderCreator.SetCubeParam("cube_feedback_flush2disk", "1");
        DownloadExBean ex = new DownloadExBean();
        // Read only after the flush parameter above has been set.
        ex.mFeedbackList = videoDownloadController.getFeedbackObjects();
        return ex;
    }

    @Override
    public void tryVipAccelerateLogin() {
        if (checkControllerIsNull()) {
            return;
        }
        DebugLog.infoObject("tryVipAccelerateLogin", "VideoDownloadController");
        // Only flags change: accelerating becomes true and done becomes false. No request is made
        // here, but the controller must be present for the flags to change.
        DownloadCommon.setAccelerating(true);
        DownloadCommon.setAccelerateDone(false);
    }

    @Override
    public void tryVipAccelerateOutLogin() {
        if (checkControllerIsNull()) {
            return;
        }
        // A static call on the controller class; the instance check still gates it.
        VideoDownloadController.tryVipAccelerationLogout();
    }

    @Override
    public void clearDownloadTask(List<DownloadObject> downloadList) {
        if (!checkControllerIsNull()) {
            // A non-null list deletes those objects through the controller. Null means clear every
            // task in the store. An empty list still goes to the controller, not to the clear-all
            // branch.
            if (downloadList != null) {
                videoDownloadController.deleteDownloadTask(downloadList);
            } else {
                DebugLog.infoObject("deleteDownloadTask", "IDownloadController");
                TaskStore<DownloadObject> downloader = videoDownloadController.downloader;
                if (downloader != null) {
                    downloader.clearAllTasks();
                }
            }
        }
    }

    @Override
    public void deleteDownloadTaskByKeySync(List<String> downloadKeyList) {
        if (checkControllerIsNull()) {
            return;
        }
        // Same empty check as deleteDownloadTaskByKey, but this calls deleteTasksSync on the store
        // itself rather than the controller. With no store it only logs.
        if (downloadKeyList == null || downloadKeyList.size() <= 0) {
            DebugLog.infoObject("downloadKeyList is empty,can not do delete task operation", TAG);
        } else {
            DebugLog.infoObject("deleteDownloadTaskByKeySync", "IDownloadController");
            TaskStore<DownloadObject> downloader = videoDownloadController.downloader;
            if (downloader != null) {
                downloader.deleteTasksSync(downloadKeyList);
            } else {
                DebugLog.infoObject("deleteDownloadTaskByKeySync>>mDownloader==null", "IDownloadController");
            }
        }
    }

    @Override
    public DownloadExBean getFinishedDownloadListCount() {
        if (checkControllerIsNull()) {
            return null;
        }
        DownloadExBean ex = new DownloadExBean();
        // Each count is built from its own list call, so finished and unfinished counts may be
        // taken at different moments.
        ex.iValue = videoDownloadController.getFinishedList().size();
        return ex;
    }

    @Override
    public DownloadExBean getUnfinishedDownloadLisCount() {
        if (checkControllerIsNull()) {
            return null;
        }
        DownloadExBean ex = new DownloadExBean();
        ex.iValue = videoDownloadController.getUnfinishedList().size();
        return ex;
    }

    @Override
    public DownloadExBean getFinishedDownloadVideoListByLimit(int startIndex, int limit) {
        if (checkControllerIsNull()) {
            return null;
        }
        DownloadExBean ex = new DownloadExBean();
        ex.mVideoList = videoDownloadController.getFinishedVideoByLimit(startIndex, limit);
        return ex;
    }

    @Override
    public DownloadExBean getUnfinishedDownloadVideoListByLimit(int startIndex, int limit) {
        if (checkControllerIsNull()) {
            return null;
        }
        DownloadExBean ex = new DownloadExBean();
        ex.mVideoList = videoDownloadController.getUnfinishedVideoByLimit(startIndex, limit);
        return ex;
    }

    @Override
    public void cancelDonwloadTask(String downloadKey) {
        if (checkControllerIsNull()) {
            return;
        }
        // A null or empty key is logged and ignored. Otherwise it is wrapped in a one-element list
        // for the controller's list-based delete, the same path deleteDownloadTaskByKey uses.
        if (!TextUtils.isEmpty(downloadKey)) {
            ArrayList<String> downloadKeys = new ArrayList<>();
            downloadKeys.add(downloadKey);
            videoDownloadController.deleteDownloadTaskByKey(downloadKeys);
        } else {
            DebugLog.debug(TAG, "downloadkey is empty,can not do delete task operation");
        }
    }

    @Nullable
    @Override
    public DownloadExBean findDownloadObjectByKey(String aid) {
        if (checkControllerIsNull()) {
            return null;
        }
        DownloadExBean carrier = new DownloadExBean();
        // The argument goes to findDownloadObjectByAid, so lookup is by album id whatever the
        // method name says.
        carrier.mVideoObj = videoDownloadController.findDownloadObjectByAid(aid);
        return carrier;
    }

    @Nullable
    @Override
    public DownloadExBean getDownloadedListCompleteSize() {
        if (checkControllerIsNull()) {
            return null;
        }
        DownloadExBean carrier = new DownloadExBean();
        // The size total goes in lValue, the long slot, rather than iValue.
        carrier.lValue = videoDownloadController.getDownloadedListCompleteSize();
        return carrier;
    }

    @Override
    public void setPlayerCore(String playCore) {
        // Written only when non-empty and different from the value PassportConfigSync currently
        // reports, so repeating the current core causes no preference write.
        if (!TextUtils.isEmpty(playCore) && !PassportConfigSync.getPlayCoreConfig().equals(playCore)) {
            SharedPrefsHelper.putString(QyContext.getAppContext(), "KEY_PLAY_CORE", playCore, "AutoDownloadConfig", false);
        }
    }

    @Override
    public int registerCheckCallback(final Callback<Bundle> callback) {
        CheckQSV checkQSV = DownloadContextHolder.getInstance(QyContext.getAppContext()).checkQsv;
        if (checkQSV != null) {
            // The adapter maps check codes to the callback. Code 1 does nothing, 2 calls onSuccess
            // with null, 3 and 4 call onFail with check_count, and other codes are ignored. It
            // always returns 0 and does not use key.
            return checkQSV.RegisterCheckCallback(new ICubeCheckQSVCallBack() {
                @Override
                public int OnCheckStatus(String key, int err_code, int check_count) {
                    switch (err_code) {
                        case 1:
                            break;
                        case 2:
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                            break;
                        case 3:
                        case 4:
                            if (callback != null) {
                                callback.onFail(check_count);
                            }
                            break;
                    }
                    return 0;
                }

            });

        }
        // -101 is the result when the holder has no checker. startCheckQSV and stopCheckQSV return
        // the same value, and getCubeParam returns it as text.
        return -101;
    }

    @Override
    public int startCheckQSV(int type, String id) {
        CheckQSV checkQSV = DownloadContextHolder.getInstance(QyContext.getAppContext()).checkQsv;
        if (checkQSV != null) {
            return checkQSV.StartCheckQSV(type, id);
        }
        return -101;
    }

    @Override
    public int stopCheckQSV(int type, String id) {
        CheckQSV checkQSV = DownloadContextHolder.getInstance(QyContext.getAppContext()).checkQsv;
        if (checkQSV != null) {
            return checkQSV.StopCheckQSV(type, id);
        }
        return -101;
    }

    @Override
    public void setSDPath(String sdPath) {
        DebugLog.infoObject("ACTION_DOWNLOAD_SET_SD_PATH", TAG);
        // An empty or null path is only logged, so any path stored earlier stays in place.
        if (!TextUtils.isEmpty(sdPath)) {
            DebugLog.infoArgs(TAG, "current storage path:", sdPath);
            SharedPrefsHelper.putString(QyContext.getAppContext(), "KEY_SET_SD_PATH", sdPath, "AutoDownloadConfig", true);
        } else {
            DebugLog.infoObject("current storage path = null", TAG);
        }
    }

    /**
     * 设置同步userid,cookie到帮助类中
     *
     * @param userIdStr     userid
     * @param userCookie    cookie
     * @param isSilverVip   是否会员
     * @param isTennisUser  是否tennis用户
     * @param isFunVip      是否funvip用户
     * @param isSportsVip   是否体育vip用户
     */
    @Override
    public void notifyLoginNew(String userIdStr, String userCookie, boolean isSilverVip, boolean isTennisUser, boolean isFunVip, boolean isSportsVip) {
        // Nothing is stored when the controller is missing. Id and cookie are written as strings,
        // the silver flag goes through PassportConfigSync, and the other three flags are written
        // as booleans.
        if (checkControllerIsNull()) {
            return;
        }
        DebugLog.infoObject("notifyLoginNew", "VideoDownloadController");
        DebugLog.infoArgs("VideoDownloadController", "userId:", userIdStr);
        SharedPrefsHelper.putString(QyContext.getAppContext(), "KEY_SET_USER_ID", userIdStr, "AutoDownloadConfig", true);
        SharedPrefsHelper.putString(QyContext.getAppContext(), "KEY_SET_USER_COOKIE", userCookie, "AutoDownloadConfig", true);
        PassportConfigSync.setSilverVipFlag(isSilverVip);
        SharedPrefsHelper.putBoolean(QyContext.getAppContext(), "KEY_SET_TENNIS", isTennisUser, "AutoDownloadConfig", false);
        SharedPrefsHelper.putBoolean(QyContext.getAppContext(), "KEY_SET_FUNVIP", isFunVip, "AutoDownloadConfig", false);
        SharedPrefsHelper.putBoolean(QyContext.getAppContext(), "KEY_SET_SPORTSVIP", isSportsVip, "AutoDownloadConfig", false);
        // The values read back here only feed the log line and change no state.
        Boolean silverVip = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "KEY_SET_SLIVER_VIP", false, "AutoDownloadConfig");
        Boolean tennisUser = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "KEY_SET_TENNIS", false, "AutoDownloadConfig");
        Boolean sportsVip = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "KEY_SET_SPORTSVIP", false, "AutoDownloadConfig");
        DebugLog.infoArgs("VideoDownloadController", " isSliverViporVip:", silverVip, "isTennisUser",
                tennisUser, "isSportsVip", sportsVip, "isFunVip",
                SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "KEY_SET_FUNVIP", false, "AutoDownloadConfig"));
    }

    @Override
    public void notifyLogout() {
        if (checkControllerIsNull()) {
            return;
        }
        // Static handler on the controller class, run only when an instance exists; notifyLogin
        // below works the same way.
        VideoDownloadController.onLogout();
    }

    /**
     * 用户成功登录
     */
    @Override
    public void notifyLogin() {
        if (checkControllerIsNull()) {
            return;
        }
        VideoDownloadController.onLogin();
    }

    @Override
    public void setCurrentDownloadRate(int rate) {
        // Stored unconditionally, with no controller check and no range check on rate.
        SharedPrefsHelper.putInt(QyContext.getAppContext(), "KEY_DOWNLOAD_RATE", rate, "AutoDownloadConfig", true);
    }

    @Override
    public void startVideoPlay() {
        if (checkControllerIsNull()) {
            return;
        }
        // playingCount counts overlapping playbacks. Each start raises it and sets the playing
        // flag, so two starts need two ends before the flag clears.
        videoDownloadController.playingCount++;
        DownloadCommon.setVideoPlaying(true);
    }

    @Override
    public void endVideoPlay() {
        if (checkControllerIsNull()) {
            return;
        }
        // The counter never drops below zero, so extra end calls do no harm. The flag clears only
        // at 0. Example: start, start, end leaves 1 and the flag true; a second end reaches 0 and
        // sets it false.
        if (videoDownloadController.playingCount > 0) {
            videoDownloadController.playingCount--;
        }
        if (videoDownloadController.playingCount == 0) {
            DownloadCommon.setVideoPlaying(false);
        }
    }

    @Override
    public void addDownloadTaskAsync(List<_SD> mSdList, final Callback<List<_SSD>> callback) {
        if (checkControllerIsNull()) {
            return;
        }
        DebugLog.debug(TAG, "addDownloadTaskAsync");
        // A null or empty list returns without calling the callback.
        if (mSdList != null && mSdList.size() > 0) {
            VideoDownloadController.DownloadListCallback addCallback = new VideoDownloadController.DownloadListCallback() {
                @Override
                public void callback(List<? extends _SSD> addedItems) {
                    DebugLog.infoObject("MessageProcesser>>addDownloadTaskAsync>>callback", TAG);
                    if (callback != null) {
                        // The unchecked cast turns the wildcard list into List<_SSD>; every
                        // element is already an _SSD, so reads through it are type-correct.
                        callback.onSuccess((List<_SSD>) addedItems);
                    }
                }
            };
            // The task is stored on the controller before it runs, so the controller holds the
            // most recent add; each new call replaces the field.
            videoDownloadController.addTask = new VideoAddDownloadTask(videoDownloadController, mSdList, addCallback);
            videoDownloadController.addTask.execute(new Void[0]);
        }
    }

    @Override
    public void autoStartDownloadTask() {
        if (checkControllerIsNull()) {
            return;
        }
        videoDownloadController.autoStartDownloadTask();
    }

    /**
     * 下载器添加转容任务
     *
     * @param object 下载参数
     */
    @Override
    public void addTransferDownloadTaskByParam(ParamBean object) {
        // The null check comes before the controller check here. The field order differs from
        // addDownloadTaskFromSDK, with q and p after b, r after e and o at the end, so each call
        // must match its own controller signature.
        if (object == null) {
            DebugLog.infoObject("ACTION_DOWNLOAD_ADD_TRANS_DOWNLOAD_FROM_PARAM->mTransVideoBean is null!", TAG);
        } else {
            if (checkControllerIsNull()) {
                return;
            }
            videoDownloadController.addTransferDownloadTask(object.a,object.b,object.q,object.p,
                    object.c,object.d,object.e,object.r,object.f,object.g,object.n,object.o);
        }
    }

    /**
     * 下载器删除转容任务
     *
     * @param mSdList 转码任务列表
     */
    @Override
    public void deleteTransferDownloadTask(List<_SD> mSdList) {
        if (checkControllerIsNull()) {
            return;
        }
        if (mSdList == null || mSdList.size() == 0) {
            return;
        }
        // Each entry's aid becomes a delete key.
        ArrayList<String> aidList = new ArrayList<>();
        for (_SD sd : mSdList) {
            aidList.add(sd.aid);
        }
        videoDownloadController.deleteDownloadTaskByKey(aidList);
    }

    /**
     * 下载器暂停任务
     *
     * @param object 暂停的文件
     */
    @Override
    public void pauseTask(DownloadObject object) {
        if (checkControllerIsNull()) {
            return;
        }
        DebugLog.infoObject("pauseTask", "IDownloadController");
        // A null object is ignored. The store pauses by id first and the controller is told
        // afterwards; with no store neither step happens.
        if (object != null) {
            TaskStore<DownloadObject> downloader = videoDownloadController.downloader;
            if (downloader != null) {
                downloader.pauseTask(object.getId());
                videoDownloadController.onTaskPaused(object);
            }
        }
    }

    @Override
    public void quitPlayer() {
        if (checkControllerIsNull()) {
            return;
        }
        videoDownloadController.quitPlayer();
    }

    @Override
    public void removeReddot(List<String> objects, String aid) {
        if (checkControllerIsNull()) {
            return;
        }
        // A non-empty list clears red dots for those keys and aid is then ignored. Otherwise aid
        // alone is cleared.
        if (objects != null && objects.size() > 0) {
            VideoDownloadController.removeReddotForList(objects);
        } else {
            VideoDownloadController.removeReddotByKey(aid);
        }
    }

    @Override
    public void updateRedDotStatus(String aid) {
        if (checkControllerIsNull()) {
            return;
        }
        videoDownloadController.clearReddotForPlayed(aid);
    }

    @Override
    public void updateDubiSwitch(String downloadKey, boolean isOpen) {
        if (checkControllerIsNull()) {
            return;
        }
        // Code 36 is the update code this method uses for the switch. The boolean boxes to the
        // Object overload of updateDownloadObject, not the String one.
        videoDownloadController.updateDownloadObject(downloadKey, 36, isOpen);
    }

    @Override
    public void startTask(DownloadObject object) {
        if (!checkControllerIsNull()) {
            DebugLog.infoObject("startTask", "IDownloadController");
            // Unlike startDownloadTaskFromSDK, a null object does nothing, and a non-null one goes
            // through the controller rather than straight to the store.
            if (object != null) {
                videoDownloadController.startDownloadTask(object);
            }
        }
    }

    @Override
    public void startOrPauseTask(DownloadObject object) {
        if (checkControllerIsNull()) {
            return;
        }
        videoDownloadController.startOrPauseTask(object);
    }

    @Override
    public void stopAllTask() {
        if (!checkControllerIsNull()) {
            videoDownloadController.stopAllTask();
        }
    }

    @Override
    public boolean hasAddDownload(String tvId) {
        if (checkControllerIsNull()) {
            return false;
        }
        // Scans a copy of the list, so changes during the scan cannot disturb it. Returns true on
        // the first tvId match; TextUtils.equals makes null match null.
        for (DownloadObject object : new ArrayList<>(videoDownloadController.downloadList)) {
            if (TextUtils.equals(object.tvId, tvId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public DownloadExBean getMyTabReddot() {
        DownloadExBean ex = new DownloadExBean();
        // Red-dot state lives in static lists on ReddotHelper, so these methods need no
        // controller.
        ArrayList<DownloadObject> myTabReddotList = ReddotHelper.myTabReddotObjects;
        ex.iValue = myTabReddotList == null ? 0 : myTabReddotList.size();
        return ex;
    }

    @Override
    public void clearMyTabReddot() {
        DebugLog.infoObject("clearMyTabReddot", "ReddotHelper");
        // The list is emptied before the stored flag is set to false, so memory and storage both
        // end empty.
        ReddotHelper.myTabReddotObjects.clear();
        CallbackActionUtils.setMyTabReddotList(false);
    }

    @Override
    public DownloadExBean getAlbumReddotList() {
        DownloadExBean ex = new DownloadExBean();
        ArrayList<String> aidList = new ArrayList<>();
        // Keys are copied into a fresh list, so the caller cannot change ReddotHelper's list
        // through the result.
        for (DownloadObject object : ReddotHelper.albumReddotObjects) {
            aidList.add(object.DOWNLOAD_KEY);
        }
        ex.mDownloadKeyList = aidList;
        return ex;
    }

    @Override
    public DownloadExBean getReddotList() {
        DownloadExBean ex = new DownloadExBean();
        ArrayList<DownloadObject> reddotList = ReddotHelper.videoReddotObjects;
        ex.iValue = reddotList == null ? 0 : reddotList.size();
        return ex;
    }

    @Override
    public void clearReddotList() {
        DebugLog.infoObject("clearVideoReddot", "ReddotHelper");
        ReddotHelper.videoReddotObjects.clear();
        CallbackActionUtils.updateReddotSp(false);
    }

    @Override
    public void setDownloadCardName(String cardName) {
        // Only records the name in ReddotHelper.lastKey.
        ReddotHelper.lastKey = cardName;
    }


    @Override
    public Bundle getMyMainDownloadCounter() {
        return ReddotHelper.getCounters();
    }

    @Override
    public void clearMyMainDownloadCounter() {
        // The loaded flag is set before the counters are emptied, so they are not seeded again from
        // preferences, and listeners are notified last, so they see the cleared state.
        ReddotHelper.countersLoaded = true;
        ReddotHelper.counters.clear();
        CallbackActionUtils.notifyMyMainCounterUpdated();
    }

    @Override
    public void clearMyMainReddotList() {
        DebugLog.infoObject("clearMyMainReddot", "ReddotHelper");
        // Same clear-then-store order as the other red-dot clear methods.
        ReddotHelper.mymainReddotObjects.clear();
        CallbackActionUtils.setMyMainReddotSp(false);
    }

    @Override
    public void updateDownloadPath(List<DownloadObject> objects) {
        if (checkControllerIsNull()) {
            return;
        }
        // 33 is the update code for path changes. A null or empty list skips the store update.
        if (objects != null && objects.size() != 0) {
            videoDownloadController.downloader.updateTaskList(33, objects);
        }
    }

    @Nullable
    @Override
    public DownloadExBean getDownloadVideoListByLimit(int startIndex, int limit) {
        if (checkControllerIsNull()) {
            return null;
        }
        DownloadExBean ex = new DownloadExBean();
        ex.mVideoList = videoDownloadController.getDownloadingVideoByLimit(startIndex, limit);
        return ex;
    }

    @Nullable
    @Override
    public DownloadExBean getDownloadedVideoCount() {
        if (checkControllerIsNull()) {
            return null;
        }
        DownloadExBean ex = new DownloadExBean();
        int count = 0;
        List<DownloadObject> objects = videoDownloadController.getDownloadedList();
        if (!objects.isEmpty()) {
            count = objects.size();
        }
        ex.iValue = count;
        // The count is logged before the bean is returned.
        DebugLog.infoArgs(TAG, "getDownloadedVideoCount:", ex.iValue);
        return ex;
    }

    @Override
    public int getDownloadingSize() {
        // Returns 0 without a controller. It skips checkControllerIsNull, so no debug line is
        // written.
        if (videoDownloadController != null) {
            return videoDownloadController.getDownloadingSize();
        }
        return 0;
    }

    @Override
    public long getDownloadingTotalSpeed() {
        // The field is read once into a local, so the whole sum uses one controller even if the
        // setter runs meanwhile.
        VideoDownloadController controller = this.videoDownloadController;
        long totalSpeed = 0L;
        if (controller != null) {
            List<DownloadObject> objects = controller.getAllDownloadList();
            for (int i = 0; i < objects.size(); i++) {
                DownloadObject object = objects.get(i);
                // Sums speed over tasks where isAiDownload is false and status is DOWNLOADING or
                // STARTING. Example: speeds 100 downloading, 50 starting, 70 paused and 30 AI
                // downloading give 150.
                if (!DownloadUtils2.isAiDownload(object) && (object.status == DownloadStatus.DOWNLOADING
                        || object.status == DownloadStatus.STARTING)) {
                    totalSpeed += object.speed;
                }
            }
        }
        return totalSpeed;
    }

    @Nullable
    @Override
    public DownloadObject getLastCompleteTask() {
        if (videoDownloadController != null) {
            // Null when there is no controller; otherwise whatever the controller last recorded.
            return videoDownloadController.lastCompleteTask;
        }
        return null;
    }

    /**
     * 检测所有已下载视频信息，必要时发起网络请求
     */
    public void requestUpdateVideoBatch() {
        // Unlike requestVDownloadBatch, this has no once-per-process guard and does not request
        // VIP mark info, so it sends a request on every call.
        if (checkControllerIsNull()) {
            return;
        }
        BatchVideoRequest.BatchResultListener listener = new BatchVideoRequest.BatchResultListener() {
            @Override
            public void onGetResult(List<DownloadObject> result) {
                // Only a non-empty result is applied: first the store update with code 39, then an
                // asynchronous rewrite of config files for those tasks.
                if (result != null && !result.isEmpty()) {
                    // 将更新结果通知界面
                    if (result.size() != 0) {
                        videoDownloadController.downloader.updateTaskList(39, result);
                    }
                    CfgFileSearcher.SingletonHolder.instance.writeCfgFilesAsync(result);
                }
            }
        };

        List<DownloadObject> downloadList = videoDownloadController.getDownloadedList();
        // The downloaded list is copied, so the batch request works on a fixed snapshot.
        BatchVideoRequest.requestBatch(new ArrayList<>(downloadList), listener);
    }

    /**
     * 检测所有已下载视频信息，必要时发起网络请求
     */
    @Override
    public void requestVDownloadBatch() {

        if (checkControllerIsNull()) {
            return;
        }
        //只在APP启动第一次时 会进行网络请求。
        if (!requestVDownloadOnceInApp) {
            BatchVideoRequest.BatchResultListener listener = new BatchVideoRequest.BatchResultListener() {
                @Override
                public void onGetResult(List<DownloadObject> result) {
                    if (result != null && !result.isEmpty()) {
                        // 将更新结果通知界面
                        if (result.size() != 0) {
                            videoDownloadController.downloader.updateTaskList(39, result);
                        }
                        CfgFileSearcher.SingletonHolder.instance.writeCfgFilesAsync(result);
                    }
                }
            };

            List<DownloadObject> downloadList = videoDownloadController.getDownloadedList();
            BatchVideoRequest.requestBatch(new ArrayList<>(downloadList), listener);
            // Set right after the request is issued, so an empty or failed result still uses up
            // the one request.
            requestVDownloadOnceInApp = true;
        }

        // Runs on every call, including calls that skip the batch request.
        videoDownloadController.requestVipMarkInfo();
    }

    @Override
    public void setQiyiCom(int isQiyiCom) {
        // Any value other than 1 is stored as false.
        DownloadCommon.setQiyiCom(isQiyiCom == 1);
        DebugLog.infoArgs(TAG, "QIYICOM:", DownloadCommon.isQiyiCom());
    }

    @Override
    public boolean isNotificationEnabled() {
        // Without a controller or a notification manager the answer is false.
        if (videoDownloadController != null) {
            DownloadNotifier notifier = DownloadNotifier.getInstance(videoDownloadController.context);
            NotificationManagerCompat notificationManager = notifier.notificationManager;
            if (notificationManager != null) {
                boolean areNotificationsEnabled = notificationManager.areNotificationsEnabled();
                // Before API 28, or when notifications are off app-wide, the app-wide setting
                // decides. From 28 on, a blocked group gives false; a missing group counts as not
                // blocked. Both the downloading and finish channels must exist with importance
                // other than 0, IMPORTANCE_NONE.
                if (Build.VERSION.SDK_INT < 28 || !areNotificationsEnabled) {
                    return areNotificationsEnabled;
                }
                NotificationChannelGroup channelGroup = notificationManager.getNotificationChannelGroup("download_channel_group_id");
                if (channelGroup == null || !channelGroup.isBlocked()) {
                    NotificationChannel downloadingChannel = notificationManager.getNotificationChannel("downloading_channel_id");
                    if (downloadingChannel != null && downloadingChannel.getImportance() != 0) {
                        NotificationChannel finishChannel = notificationManager.getNotificationChannel("download_finish_channel_id");
                        if (finishChannel != null && finishChannel.getImportance() != 0) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public DownloadExBean isAutoRunning() {
        if (checkControllerIsNull()) {
            return null;
        }
        DownloadExBean obj = new DownloadExBean();
        TaskStore<DownloadObject> downloader = videoDownloadController.downloader;
        // 1 only when the store exists and reports auto-running; otherwise 0.
        obj.iValue = downloader != null && downloader.isAutoRunning() ? 1 : 0;
        return obj;
    }

    @Override
    public void setAutoRunning(boolean isAutoRunning) {
        if (checkControllerIsNull()) {
            return;
        }
        videoDownloadController.setAutoRunning(isAutoRunning);
    }

    @Override
    public void collectCubeLog(DownloadExBean exBean) {
        // Passes the bean to CubeLoadManager without a controller check.
        CubeLoadManager.getInstance(QyContext.getAppContext()).postGlobalTaskMessage(exBean);
    }

    /**
     * 初始化cube和cupid sdk
     */
    @Override
    public void initCubeAndCupid() {
        if (checkControllerIsNull()) {
            return;
        }
        DebugLog.debug(TAG, "initCubeAndCupid api");
        // Requires the controller even though initialization runs through the holder.
        DownloadContextHolder.getInstance(QyContext.getAppContext()).initCube();
    }

    @Override
    public void updateDownloadPath() {
        if (checkControllerIsNull()) {
            return;
        }
        // This overload dispatches pending tasks; the list overload above updates stored paths.
        videoDownloadController.dispatchPendingTasks();
    }

    @Override
    public void initDownloader(boolean isFromMessage) {
        DownloadContextHolder.getInstance(QyContext.getAppContext()).initDownloader(isFromMessage);
    }

    @Override
    public String getDrmV5Cert() {
        CubeLoadManager cubeLoadManager = CubeLoadManager.getInstance(QyContext.getAppContext());
        // An empty string stands for a missing downloader. The path setup runs before the read. An
        // empty cert triggers a request_cert parameter so a later call can find one, but the
        // current empty value is still returned.
        if (cubeLoadManager.downloader == null) {
            DebugLog.infoObject(" getDrmV5CertConent. mHCDNDownloader is null", "{CubeLoadManager}");
            return "";
        }
        cubeLoadManager.setMonalisaV5PathIfNeed();
        String cert = cubeLoadManager.downloader.GetParam("drm_v5_cert");
        if (StringUtils.isEmpty(cert)) {
            HCDNDownloaderCreator.SetCubeParam("request_cert", "request_cert");
        }
        DebugLog.infoArgs("{CubeLoadManager}", " getDrmV5CertConent. empty?:", StringUtils.isEmpty(cert));
        return cert;
    }

    @Override
    public void tryVipAccelerateOutLoginNew(boolean isPassportLogin) {
        if (checkControllerIsNull()) {
            return;
        }
        DebugLog.infoObject("tryVipAccelerateOutLoginNew", "VideoDownloadController");
        if (isPassportLogin) {
            DownloadCommon.setAccelerating(false);
            DownloadCommon.setAccelerateDone(true);
            return;
        }
        DownloadCommon.setAccelerating(false);
        DownloadCommon.setAccelerateDone(true);
    }

    @Override
    public String getDrmV5QueryString() {

        // The default is 1, so the query is built unless another value was stored. That case, and
        // a failed Cube load, return an empty string.
        int switchValue = SharedPrefsHelper.getInt(QyContext.getAppContext(), "DOWNLOAD_SUPPORT_DRM_V5", 1);
        if (switchValue != 1) {
            ErrorReporter.logArgs("ADD_DOWNLOAD", "DownloadUtils", " check supportDrmV5. switch closed. switchValue:", switchValue, "");
            return "";
        }

        if (!DownloadCommon.isCubeLoadSuccess()) {
            ErrorReporter.logMessage("ADD_DOWNLOAD", "DashParamHelper",
                    " getDrmV5QueryString but cube is not load success!");
            return "";
        }

        CubeLoadManager versionManager = CubeLoadManager.getInstance(QyContext.getAppContext());
        // Each of the three values has a fallback when the downloader is null: 0 for the two
        // numbers and empty for the md5. parseInt with default 0 also covers text that does not
        // parse.
        int chinaDrmVersion;
        if (versionManager.downloader == null) {
            DebugLog.infoObject(" getMonalisaVersion. mHCDNDownloader is null", "{CubeLoadManager}");
            chinaDrmVersion = 0;
        } else {
            versionManager.setMonalisaV5PathIfNeed();
            chinaDrmVersion = NumberUtils.parseInt(0, versionManager.downloader.GetParam("monalisa_version"));
        }
        CubeLoadManager certManager = CubeLoadManager.getInstance(QyContext.getAppContext());
        String drmV5CertMd5;
        if (certManager.downloader == null) {
            DebugLog.infoObject(" getDrmV5CertMd5. mHCDNDownloader is null", "{CubeLoadManager}");
            drmV5CertMd5 = "";
        } else {
            certManager.setMonalisaV5PathIfNeed();
            drmV5CertMd5 = certManager.downloader.GetParam("drm_v5_cert_md5");
            // Same cert request as getDrmV5Cert when the md5 is empty.
            if (StringUtils.isEmpty(drmV5CertMd5)) {
                HCDNDownloaderCreator.SetCubeParam("request_cert", "request_cert");
            }
        }
        CubeLoadManager statusManager = CubeLoadManager.getInstance(QyContext.getAppContext());
        int monalisaDevStatus;
        if (statusManager.downloader == null) {
            DebugLog.infoObject(" getMonalisaDevStatus. mHCDNDownloader is null", "{CubeLoadManager}");
            monalisaDevStatus = 0;
        } else {
            statusManager.setMonalisaV5PathIfNeed();
            monalisaDevStatus = NumberUtils.parseInt(0, statusManager.downloader.GetParam("monalisa_dev_status"));
        }
        ErrorReporter.logArgs("ADD_DOWNLOAD", "DashParamHelper",
                " chinaDrmVersion:", chinaDrmVersion, "; drmV5CertMd5:", drmV5CertMd5, "; monalisaDevStatus:", monalisaDevStatus, "");
        // Example: version 5, md5 abc and status 1 give &dcdv=5&ccsn=abc&cr=1. Values are
        // concatenated as they are, with no URL encoding.
        return "&dcdv=" + chinaDrmVersion + "&ccsn=" + drmV5CertMd5 + "&cr=" + monalisaDevStatus;
    }

    /**
     * Installs the controller the guarded methods use; until then they all return early.
     */
    public void setVideoDownloadController(VideoDownloadController videoDownloadController) {
        this.videoDownloadController = videoDownloadController;
    }

    /**
     * Installs the controller used by the Cube file methods.
     */
    public void setFileDownloadController(CubeFileDownloadController fileDownloadController) {
        this.fileDownloadController = fileDownloadController;
    }

    /**
     * @return 獲取Cube服務
     */
    @Override
    public DownloadExBean getCubeInfo() {
        DownloadExBean bean = new DownloadExBean();
        bean.iValue = DownloadCommon.getCubeLoadStatus();
        bean.sValue1 = DownloadCommon.getCubeVersion();
        bean.sValue2 = HCDNDownloaderCreator.GetCubeSupportVersion();
        // lValue carries the load-failure flag as 1 or 0.
        bean.lValue = DownloadCommon.isCurlAndHCDNLoadFailed() ? 1 : 0;
        return bean;
    }

    @Override
    public String getCubeParam(String key) {
        // The text -101 is returned when the creator is missing or the native call throws
        // UnsatisfiedLinkError, which the JVM raises when native code is not linked.
        String str = "-101";
        HCDNDownloaderCreator creator = DownloadContextHolder.getInstance(QyContext.getAppContext()).hcdnDownloaderCreator;
        if (creator != null) {
            try {
                str = creator.GetParam(key);
            } catch (UnsatisfiedLinkError e) {
                DebugLog.errorFormat(TAG, "getCubeParam err:", e.getMessage());
            }
        } else {
            DebugLog.warnAtDepth(DownloadCommon.getCubeLoadStatus(), TAG, "getCubeParam null");
        }
        return str;
    }

    @Override
    public void setCubeParam(String key, String value) {
        DebugLog.debugFormat(TAG, "setCubeParam [key=", key, ", value=", value, "]");
        // Set only when Cube loaded; otherwise the request is logged and dropped, not queued.
        if (DownloadCommon.isCubeLoadSuccess()) {
            try {
                HCDNDownloaderCreator.SetCubeParam(key, value);
            } catch (UnsatisfiedLinkError e) {
                DebugLog.errorFormat(TAG, "setCubeParam err:", e.getMessage());
            }
        } else {
            DebugLog.warnAtDepth(DownloadCommon.getCubeLoadStatus(), TAG, "setCubeParam cubeLoadStatus:");
        }
    }

    @Override
    public void requestDrmV5Cert() {
        DebugLog.debug(TAG, " requestDrmV5Cert");
        // Goes through setCubeParam, so unlike the direct SetCubeParam calls above it is skipped
        // when Cube did not load.
        setCubeParam("request_cert", "request_cert");
    }

    @Override
    public List<DownloadObject> getCanPlayVideoListByAid(String aid) {
        if (checkControllerIsNull()) {
            // Returns a new empty list rather than null when there is no controller.
            return new ArrayList<DownloadObject>();
        }
        ArrayList<DownloadObject> canPlayList = new ArrayList<>();
        for (DownloadObject object : videoDownloadController.getAllDownloadList()) {
            // Keeps the album's tasks that are finished or flagged for download-time play.
            if (object.albumId.equals(aid) && (object.isDownloadPlay || object.status == DownloadStatus.FINISHED)) {
                canPlayList.add(object);
            }
        }
        return canPlayList;
    }

    @Override
    public void setMaxParalleNum(int maxParalleNum) {
        if (checkControllerIsNull()) {
            return;
        }
        // Written to the controller, the store and default preferences, so the value applies now
        // and after a restart. There is no range check.
        videoDownloadController.maxParalleNum = maxParalleNum;
        TaskStore<DownloadObject> downloader = videoDownloadController.downloader;
        if (downloader != null) {
            downloader.setMaxParalleNum(maxParalleNum);
        }
        SharedPrefsHelper.putIntInDefaultSp(videoDownloadController.context, "SP_KEY_DOWNLOAD_PARALLE_NUM", maxParalleNum, false);
    }

    @Override
    public void updateDownloadObject(String downloadKey, int updateType, String updateValue) {
        if (!checkControllerIsNull()) {
            // String variant of the earlier overload; Java picks it when the argument's static
            // type is String.
            videoDownloadController.updateDownloadObject(downloadKey, updateType, updateValue);
        }
    }

    /**
     * 获取播放状态
     *
     * @return DownloadExBean 播放状态
     */
    @Nullable
    @Override
    public DownloadExBean getVideoStatus(String albumId, String tvId) {
        if (checkControllerIsNull()) {
            return null;
        }
        DownloadExBean exBean = new DownloadExBean();
        // The controller's status code is returned as it is in iValue.
        exBean.iValue = videoDownloadController.getVideoStatus(albumId, tvId);
        return exBean;
    }
}
