/*
 * Static entry points turn incoming download requests into calls on a VideoDownloadController, its
 * downloader, AutoDownloadController, ReddotHelper's static lists and the
 * DownloadCommon/DownloadConstants settings. Query methods build a new DownloadExBean and place
 * each result in a generic field: counts and flags in iValue, sizes in lValue, and lists or
 * objects in mVideoList, mVideoObj or mDownloadKeyList. Two pieces of controller state are shared
 * across calls. addDownloadTaskAsync stores its task in downloadCallback, and
 * cancelAddDownloadTask later cancels and clears it. startVideoPlaying and endVideoPlaying raise
 * and lower pendingTaskCount, so they are meant to be called in matched pairs.
 */
package com.iqiyi.video.download.ipc;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import app.download.controller.DeleteDownloadTask;
import app.download.controller.VideoAddDownloadTask;
import app.download.controller.VideoDownloadController;

import app.download3.ReddotHelper;

import autodownload.AutoDownloadController;
import autodownload.AutoDownloadUtils;
import autodownload.PassportConfigSync;

import com.iqiyi.video.download.constants.DownloadCommon;
import com.iqiyi.video.download.constants.DownloadConstants;
import com.iqiyi.video.download.ipc.aidl.IDownloadCallback;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.AutoEntity;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.ParamBean;
import org.velreren.video.module.download.exbean._SD;
import org.velreren.video.module.download.exbean._SSD;

public class VideoMessageProcesser {
    /**
     * Log tag for some of this class's messages; several methods log under other tags such as
     * IDownloadController or ReddotHelper instead.
     */
    private static final String TAG ="VideoMessageProcesser";
    /**
     * 添加下载操作<p>
     * 异步添加任务，添加完成后通过binder回调结果<p>
     * @param list list of _SD
     */
    public static void addDownloadTaskAsync(final VideoDownloadController videoDownloadController,List<_SD> list, final IBinder b) {
        // A null or empty list does nothing: no task is created, any existing downloadCallback is
        // left in place, and the binder gets no reply.
        if(list!=null&&list.size()>0){
            // Runs when VideoAddDownloadTask hands back its result list, and forwards that list to
            // the caller through the binder it supplied.
            VideoDownloadController.DownloadListCallback callback=new VideoDownloadController.DownloadListCallback() {
                
                @Override
                public void callback(List<_SSD> videoList) {
                    DebugLog.info("MessageProcesser>>addDownloadTaskAsync>>callback", TAG);
                    // With a null binder the result is only logged and then dropped.
                    if (b != null) {
                        // Standard AIDL conversion of the raw IBinder into an IDownloadCallback,
                        // giving either the local object or a proxy to the other process.
                        IDownloadCallback outCallback = IDownloadCallback.Stub.asInterface(b);
                        if (outCallback != null) {
                            try {
                                // An empty or null result is only logged; it is still sent below,
                                // so a caller that passed a binder always gets a reply.
                                if (videoList == null || videoList.size() == 0) {
                                    DebugLog.info("buildAddVideoSuccessDownloadMessage>>" + "mVideoList is null or no item！", TAG);
                                }

                                // The reply is a DownloadExBean built with code 205 and carrying
                                // the result list in mSSDList.
                                DownloadExBean exBean = new DownloadExBean(205);
                                exBean.mSSDList = videoList;
                                outCallback.callback(exBean);
                            } catch (RemoteException ex) {
                                ExceptionUtils2.reportException(ex);
                            }
                        }
                    }
                    
                }
            };
            // Kept on the controller so cancelAddDownloadTask can reach it; a later call
            // overwrites this field, so only the newest add task can be cancelled that way.
            videoDownloadController.downloadCallback=new VideoAddDownloadTask(videoDownloadController,list,callback);
            // execute only starts the task, so this method returns before any video is added; the
            // result arrives later through the callback above.
            videoDownloadController.downloadCallback.execute(new Void[0]);
        }
    }
    /**
     * 参数不为空时添加任务
     * @param videoDownloadController 下载控制器
     * @param a 添加任务的参数
     */
    public static void addDownloadTaskByParam(VideoDownloadController videoDownloadController, ParamBean a) {
        // A null ParamBean is only logged. The bean's fields are passed by position, and the last
        // three arguments are fixed to null, 0 and null.
        if (a!=null) {
            videoDownloadController.addDownloadTaskForBiz(a.a, a.b, a.c, a.d, a.e, a.f, a.g, a.h, a.i, a.j, a.k, a.l, a.m, a.n,null, 0,  null);
        }else{
            DebugLog.info("ACTION_ADD_DOWNLOAD_FROM_PARAM->mVideoBean is null!", TAG);
        }

    }

    /**
     * 批量添加下载任务
     */
    public static void addDownloadTaskForBatch(VideoDownloadController videoDownloadController,List<DownloadObject> download2) {
        // The list goes straight through with no null or empty check, so those cases are left to
        // addDownloadTaskForPlayer.
        videoDownloadController.addDownloadTaskForPlayer(download2);
    }

    /**
     * 添加下载任务
     */
    public static void addDownloadTaskFromSDK(VideoDownloadController videoDownloadController,ParamBean a) {
        // Same call as addDownloadTaskByParam except that a.s fills the fifteenth argument instead
        // of null; a null bean is ignored without a log line.
        if(a!=null){
            videoDownloadController.addDownloadTaskForBiz(a.a, a.b, a.c, a.d, a.e, a.f, a.g, a.h, a.i, a.j, a.k, a.l, a.m, a.n, a.s, 0,  null);
        }
    }

    /**
     * 设置是否启用自动缓存开关
     * @param status：1.开启；2.关闭；
     * @param collectionId：专辑ID
     * @param eventId：事件id
     */
    public static void addOrRemoveAutoDownloadSwitch(int status, String collectionId,String eventId){
        // Only status 1 adds; any other value, not just 2, removes. Both branches build a fresh
        // AutoEntity from the two ids, so removal depends on how removeSwitch matches entities.
        if(status == 1){
            AutoDownloadController.getInstance().addSwitch(new AutoEntity(collectionId,eventId));
        }else{
            AutoDownloadController.getInstance().removeSwitch(new AutoEntity(collectionId,eventId));
        }
    }
    /**
     * 添加传输下载任务
     */
    public static void addTransferDownloadTaskByParam(VideoDownloadController videoDownloadController,
                                               ParamBean a) {
        if(a!=null){
            // The transfer call takes a different subset and order of the bean's fields than
            // addDownloadTaskForBiz, so a change to either controller signature needs a matching
            // change here.
            videoDownloadController.addTransferDownloadTask(a.a, a.b, a.q, a.p, a.c, a.d, a.e, a.r, a.f, a.g, a.n, a.o);
        }else{
            DebugLog.info("ACTION_DOWNLOAD_ADD_TRANS_DOWNLOAD_FROM_PARAM->mTransVideoBean is null!", TAG);
        }

    }
    public static void autoStartDownloadTask(VideoDownloadController videoDownloadController) {
        // Same controller call that startDownloadTaskFromSDK falls back to when it is given no
        // object.
        videoDownloadController.startDownloadTask();
    }
    /**
     * 取消添加下载操作
     */
    public static void cancelAddDownloadTask(VideoDownloadController videoDownloadController) {
        // If no add task was ever stored, the call does nothing.
        if (videoDownloadController.downloadCallback != null) {
            // When future is null, the task is not cancelled here, only forgotten by the reset
            // below.
            if (videoDownloadController.downloadCallback.future != null) {
                // The flag is set before cancel(true) interrupts the work, so the task can notice
                // the request through either the flag or the interrupt.
                videoDownloadController.downloadCallback.cancelled.set(true);
                videoDownloadController.downloadCallback.future.cancel(true);
            }
            // Clearing the field makes a repeated cancel a no-op and lets the next
            // addDownloadTaskAsync store a new task.
            videoDownloadController.downloadCallback = null;
        }
    }

    public static void cancelDonwloadTask(VideoDownloadController videoDownloadController,String mDownloadKey) {
        // The single key is wrapped in a one-element list so the list-based controller delete can
        // be reused; a null or empty key is only logged.
        if (!TextUtils.isEmpty(mDownloadKey)) {
            ArrayList<String> downloadKeyList = new ArrayList<String>();
            downloadKeyList.add(mDownloadKey);
            videoDownloadController.deleteDownloadTaskByKey(downloadKeyList);
        } else {
            DebugLog.debug(TAG, "downloadkey is empty,can not do delete task operation");
        }
    }

    /**
     * 切换下载类型
     */
    public static void changeDownloadType(int downloadtype) {
        // Writes to DownloadCommon's shared static setting; no controller is touched.
        DownloadCommon.setDownloadType(downloadtype);
    }
    /**
     * 清除下载队列
     * @param videoList 为空时清除全部任务
     */
    public static void clearDownloadTask(VideoDownloadController videoDownloadController,List<DownloadObject> videoList) {
        // Only a null list clears every task; a non-null list, even an empty one, goes to
        // deleteDownloadTask.
        if(videoList!=null){
            videoDownloadController.deleteDownloadTask(videoList);
        }else{
            DebugLog.info("deleteDownloadTask", "IDownloadController");
            // Without a downloader, nothing is cleared and no error is raised.
            if (videoDownloadController.downloader != null) {
                videoDownloadController.downloader.clearAllDownloadTask();
            }
        }
    }
    /**
     * 清空“我的”页签红点
     */
    public static void clearMyMainReddotList() {
        DebugLog.info("clearMyMainReddot", "ReddotHelper");
        // The static in-memory list is cleared first, then CallbackActionUtils is called with
        // false. The two other clear methods below follow the same pattern.
        ReddotHelper.mymainReddotObjects.clear();
        CallbackActionUtils.setMyMainReddotSp(false);
    }
    /**
     * 清空“我的”TAB页签红点
     */
    public static void clearMyTabReddot() {
        DebugLog.info("clearMyTabReddot", "ReddotHelper");
        // Same two steps as clearMyMainReddotList, but for the My-tab list.
        ReddotHelper.myTabReddotObjects.clear();
        CallbackActionUtils.setMyTabReddotList(false);
    }
    /**清空视频红点列表*/
    public static void clearReddotList() {
        DebugLog.info("clearVideoReddot", "ReddotHelper");
        ReddotHelper.videoReddotObjects.clear();
        // Same two steps, but for the video red-dot list.
        CallbackActionUtils.updateReddotSp(false);
    }
    /**
     * 根据ID删除本地视频<p>
     * @param mDownloadKeyList list of download key
     */
    public static void deleteDownloadTaskByKey(VideoDownloadController videoDownloadController,
                                        List<String> mDownloadKeyList) {
        // A null or empty key list is only logged and never reaches the controller.
        if (mDownloadKeyList != null && mDownloadKeyList.size() > 0) {
            videoDownloadController.deleteDownloadTaskByKey(mDownloadKeyList);
        }else{
            DebugLog.info("downloadKeyList is empty,can not do delete task operation",TAG);
        }
    }


    /**
     * 执行删除操作
     */
    public static void deleteDownloadTaskByKeySync(VideoDownloadController videoDownloadController,
                                            DownloadExBean exBean) {
        // exBean must be non-null, because its key list is read without a check.
        List<String> downloadKeyList = exBean.mDownloadKeyList;
        if (downloadKeyList != null && downloadKeyList.size() > 0) {
            DebugLog.info("deleteDownloadTaskByKeySync", "IDownloadController");
            if (videoDownloadController.downloader != null) {
                // Unlike deleteDownloadTaskByKey, this goes straight to the downloader's
                // synchronous delete and bypasses the controller's own delete method.
                videoDownloadController.downloader.deleteDownloadTaskByKeySync(downloadKeyList);
            } else {
                DebugLog.info("deleteDownloadTaskByKeySync>>mDownloader==null", "IDownloadController");
            }
        }else{
            DebugLog.info("downloadKeyList is empty,can not do delete task operation",TAG);
        }
    }
    /**
     * 根据_SD的aid删除下载任务
     */
    public static void deleteTransferDownloadTask(VideoDownloadController videoDownloadController,
                                           List<_SD> list) {
        // A null or empty list is ignored without logging.
        if (list != null && list.size() != 0) {
            ArrayList<String> downloadKeyList = new ArrayList<String>();
            for (_SD item : list) {
                // Each _SD's aid is used as the download key; duplicates are passed on as given.
                downloadKeyList.add(item.aid);
            }
            videoDownloadController.deleteDownloadTaskByKey(downloadKeyList);
        }

    }
    /**
     * 结束播放视频
     */
    public static void endVideoPlaying(VideoDownloadController videoDownloadController) {
        // The guard keeps the counter from going below zero. Example: two starts followed by three
        // ends give 2, 1, 0, and the third end leaves it at 0.
        if (videoDownloadController.pendingTaskCount > 0) {
            videoDownloadController.pendingTaskCount--;
        }
        // Playing is cleared only once the count reaches zero, so overlapping playbacks keep it
        // true until the last one ends. An extra end at zero sets it false again.
        if (videoDownloadController.pendingTaskCount == 0) {
            DownloadCommon.setVideoPlaying(false);
        }
    }
    /**
     * 获取某一个具体item的信息
     */
    public static DownloadExBean findDownloadObjectByKey(VideoDownloadController videoDownloadController,
                                                  String downloadkey) {
        // Only mVideoObj is filled; the other fields keep whatever the no-argument constructor
        // gives them.
        DownloadExBean exBean = new DownloadExBean();
        exBean.mVideoObj = videoDownloadController.getDownloadObjectById(downloadkey);
        return exBean;
    }
    /**
     * 获取专辑红点的key列表
     */
    public static DownloadExBean getAlbumReddotList() {
        DownloadExBean exBean = new DownloadExBean();
        ArrayList<String> keyList = new ArrayList<String>();
        // Only the keys are returned, in the iteration order of albumReddotObjects.
        for (DownloadObject d : ReddotHelper.albumReddotObjects) {
            keyList.add(d.DOWNLOAD_KEY);
        }
        exBean.mDownloadKeyList = keyList;
        return exBean;
    }
    /**
     * 获取总共的下载条目的数量
     */
    public static DownloadExBean getAllDownloadListCount(VideoDownloadController videoDownloadController) {
        DownloadExBean exBean = new DownloadExBean();
        // Runs on every count query, before the count is read.
        videoDownloadController.killProcessIfIdle();
        // A null pendingTasks is reported as a count of 0.
        exBean.iValue = videoDownloadController.pendingTasks != null ? videoDownloadController.pendingTasks.size() : 0;
        return exBean;
    }


    /***
     * 获取所有下载队列<p>无论是否正在下载***/
    public static DownloadExBean getAllDownloadObjectList(VideoDownloadController videoDownloadController) {
        DownloadExBean exeBean = new DownloadExBean();
        // The controller's own list object is placed in the bean; this method makes no copy of it.
        exeBean.mVideoList = videoDownloadController.pendingTasks;
        return exeBean;
    }
    /**
     * 获取cube信息：cube和CurlAndHcdn是否加载的成功
     */
    public static DownloadExBean getCubeInfo() {
        DownloadExBean exeBean = new DownloadExBean();
        // Three facts share the generic fields: load status in iValue, version in sValue1, and in
        // lValue 1 when curl and HCDN failed to load, otherwise 0.
        exeBean.iValue = DownloadCommon.getCubeLoadStatus();
        exeBean.sValue1 = DownloadCommon.getCubeVersion();
        exeBean.lValue = DownloadCommon.isCurlAndHCDNLoadFailed() ? 1 : 0;
        return exeBean;
    }
    /**
     * 类似于getAllDownloadObjectList方法<p>
     * 只是该参数写明了开始和大小<p>
     * 可用于分页加载<p>
     */
    public static DownloadExBean getDownloadVideoListByLimit(VideoDownloadController videoDownloadController,
                                                      int start, int size) {
        DownloadExBean exeBean = new DownloadExBean();
        exeBean.mVideoList = videoDownloadController.getDownloadVideoListByLimit(start, size);
        return exeBean;
    }
    /**
     * 获取：已下载
     */
    public static DownloadExBean getDownloadedList(VideoDownloadController videoDownloadController,
                                            DownloadExBean exBean) {
        // The paging request arrives in the bean: start in iValue, page size in lValue narrowed to
        // int. For example, iValue 40 and lValue 20 ask for 20 items from position 40.
        int start = exBean.iValue;
        int size = (int) exBean.lValue;
        DownloadExBean exeBean = new DownloadExBean();
        exeBean.mVideoList = videoDownloadController.getDownloadedVideoByLimit(start, size);
        return exeBean;
    }

    /**
     * 获取已下载队列的总大小
     */
    public static DownloadExBean getDownloadedListCompleteSize(VideoDownloadController videoDownloadController) {
        DownloadExBean exeBean = new DownloadExBean();
        exeBean.lValue = videoDownloadController.getDownloadedListCompleteSize();
        return exeBean;
    }

    /**
     * 获取:已下载
     */
    public static DownloadExBean getDownloadedVideoCount(VideoDownloadController videoDownloadController) {
        DownloadExBean exeBean = new DownloadExBean();
        List videos = videoDownloadController.getDownloadedList();
        // getDownloadedList must return a non-null list, since isEmpty is called on it; the count
        // reported is simply its size.
        int size = !videos.isEmpty() ? videos.size() : 0;
        exeBean.iValue = size;
        DebugLog.infoArgs("VideoMessageProcesser", "getDownloadedVideoCount:", size);
        return exeBean;
    }

    /**
     * 获取正在下载的item对象
     */
    public static DownloadExBean getDownloadingObject(VideoDownloadController videoDownloadController) {
        DownloadExBean exeBean = new DownloadExBean();
        // Precondition: controller.downloader must be non-null, because it is dereferenced here
        // without a check.
        exeBean.mVideoObj = videoDownloadController.downloader.getRunningObject();
        return exeBean;

    }
    /**
     * 获取：下载中条目
     * @return:个数
     */
    public static DownloadExBean getDownloadingSize(VideoDownloadController videoDownloadController) {
        DownloadExBean exBean = new DownloadExBean();
        exBean.iValue = videoDownloadController.getDownloadingCount();
        return exBean;
    }

    /**
     * 获取feedback的对象列表
     */
    public static DownloadExBean getFeedbackList(VideoDownloadController videoDownloadController ) {
        DownloadExBean exeBean = new DownloadExBean();
        exeBean.mFeedbackList = videoDownloadController.getFeedbackObjects();
        return exeBean;
    }

    /**
     * 获取已下载列表
     */
    public static DownloadExBean getFinishedDownloadList(VideoDownloadController videoDownloadController) {
        DownloadExBean exBean = new DownloadExBean();
        exBean.mVideoList = videoDownloadController.getFinishedList();
        return exBean;
    }

    /**
     * 获取:已下载
     */
    public static DownloadExBean getFinishedDownloadListCount(VideoDownloadController videoDownloadController) {
        DownloadExBean exeBean = new DownloadExBean();
        // getFinishedList must not return null, since size is called on its result directly.
        exeBean.iValue = videoDownloadController.getFinishedList().size();
        return exeBean;
    }

    /**
     * 分页获取已下载列表
     */
    public static DownloadExBean getFinishedDownloadVideoListByLimit(VideoDownloadController videoDownloadController,
                                                              int start, int size) {
        DownloadExBean exeBean = new DownloadExBean();
        exeBean.mVideoList = videoDownloadController.getFinishedVideoByLimit(start, size);
        return exeBean;
    }
    /**
     * 获取 我的-Tab红点数量
     */
    public static DownloadExBean getMyTabReddot() {
        DownloadExBean exeBean = new DownloadExBean();
        // A null list is reported as 0 red dots.
        exeBean.iValue = ReddotHelper.myTabReddotObjects != null ? ReddotHelper.myTabReddotObjects.size() : 0;
        return exeBean;
    }
    /**
     * 获取：红点列表
     * @return:个数
     */
    public static DownloadExBean getReddotList() {
        DownloadExBean exBean = new DownloadExBean();
        exBean.iValue =
                ReddotHelper.videoReddotObjects != null ? ReddotHelper.videoReddotObjects.size() : 0;
        return exBean;
    }

    /**
     * 获取未下载列表的节目数目
     */
    public static DownloadExBean getUnfinishedDownloadLisCount(VideoDownloadController videoDownloadController ) {
        DownloadExBean exeBean = new DownloadExBean();
        exeBean.iValue = videoDownloadController.getUnfinishedList().size();
        return exeBean;
    }

    /***
     * 获取未下载完成的下载队列
     */
    public static DownloadExBean getUnfinishedDownloadObjectList(VideoDownloadController videoDownloadController ) {
        DownloadExBean exeBean = new DownloadExBean();
        exeBean.mVideoList = videoDownloadController.getUnfinishedList();
        return exeBean;
    }
    /**
     * 分页获取未下载完成列表
     */
    public static DownloadExBean getUnfinishedDownloadVideoListByLimit(VideoDownloadController videoDownloadController,
                                                                int start, int size) {
        DownloadExBean exeBean = new DownloadExBean();
        exeBean.mVideoList = videoDownloadController.getUnfinishedVideoByLimit(start, size);
        return exeBean;
    }
    /**
     * 获取视频的状态
     */
    public static DownloadExBean getVideoStatus(VideoDownloadController videoDownloadController,
                                         DownloadExBean exBean) {
        DownloadExBean exeBean = new DownloadExBean();
        // The request's sValue1 and sValue2 become the two lookup arguments, and the raw status
        // code is returned in iValue.
        exeBean.iValue = videoDownloadController.getDownloadStatusCode(exBean.sValue1, exBean.sValue2);
        return exeBean;
    }
    /***
     * 判断任务列表是否有任务
     */
    public static DownloadExBean hasRunningTask(VideoDownloadController controller) {
        DownloadExBean exeBean = new DownloadExBean();
        // The boolean becomes 1 or 0 because the reply carries it in the int field.
        exeBean.iValue = controller.hasRunningTask() ? 1 : 0;
        return exeBean;
    }

    public static DownloadExBean isAutoRunning(VideoDownloadController videoDownloadController) {
        DownloadExBean exeBean = new DownloadExBean();
        // Nested ternary: a null downloader gives 0; otherwise isAutoRunning true gives 1 and
        // false gives 0.
        exeBean.iValue = videoDownloadController.downloader != null ? videoDownloadController.downloader
                .isAutoRunning() ? 1 : 0 : 0;
        return exeBean;
    }
    public static DownloadExBean isEnableAutoDownload(String collectionId,String eventId) {
        DownloadExBean exeBean = new DownloadExBean();
        // Looks up by collectionId first. Only when that finds nothing and eventId is non-empty
        // does it try findEntityByVarietyName, so the reply's entity may still be null.
        exeBean.mAutoEnitity = AutoDownloadController.getInstance().getEntityCopy(collectionId);
        if(null == exeBean.mAutoEnitity && !TextUtils.isEmpty(eventId)){
                exeBean.mAutoEnitity = AutoDownloadController.getInstance().findEntityByVarietyName(eventId);
        }
        return exeBean;
    }
    /**
     * 获取视频的状态，是否存在
     */
    public static DownloadExBean isVideoExist(VideoDownloadController videoDownloadController,
                                       final DownloadExBean exBean) {
        DownloadExBean exeBean = new DownloadExBean();
        // Any status code of 0 or above counts as present. For example, code 0 gives 1 and code -1
        // gives 0.
        exeBean.iValue = videoDownloadController.getDownloadStatusCode(exBean.sValue1, exBean.sValue2) >= 0 ? 1 : 0;
        return exeBean;
    }
    
    public static void notifyLogin(VideoDownloadController videoDownloadController) {
        videoDownloadController.onLogin();
    }
    
    public static void notifyLogout(VideoDownloadController videoDownloadController) {
        videoDownloadController.onLogout();
    }

    /**开启或关闭自动下载开关的方法
     * @param status：1.
     * 开启2.关闭
     * @param collectionId：专辑id
     * @param eventId：事件id
     */
    public static void openOrCloseAutoDownloadSwitch(int status,String collectionId,String eventId){
        // Only status 1 enables; every other value disables.
        boolean flag = false;
        if(status == 1){
            flag = true;
        }
        // Same fallback order as isEnableAutoDownload, but through findEntityByAlbumId, so the
        // entity found here is the one changed in place.
        AutoEntity entity = AutoDownloadController.getInstance().findEntityByAlbumId(collectionId);
        if(null == entity && !TextUtils.isEmpty(eventId))
            entity = AutoDownloadController.getInstance().findEntityByVarietyName(eventId);
        if(null != entity){
            // The stored entity is changed in place, so the whole entities list is saved
            // afterwards to keep the change.
            entity.isOpen = flag;
            AutoDownloadController.saveEntitiesToSp(AutoDownloadController.getInstance().entities);
        }else if(!TextUtils.isEmpty(collectionId)){
            AutoEntity AutoEntity  = new AutoEntity(collectionId,eventId);
            AutoEntity.isOpen = flag;
            AutoDownloadController.getInstance().addSwitch(AutoEntity);
        }

        // Enabling requests the latest episodes for collectionId whichever branch above ran,
        // including when nothing was stored.
        if(flag){
            AutoDownloadUtils.requestLatestEpisodes(collectionId,true);
        }
    }

    public static void pauseAllDownloadTask(VideoDownloadController videoDownloadController) {
        // pauseAllDownloadTask and pauseDownloadTaskFromSDK both call pauseDownloadTask, while
        // pauseAllTask calls stopAllTask instead.
        videoDownloadController.pauseDownloadTask();
    }
    public static void pauseAllTask(VideoDownloadController videoDownloadController) {
        videoDownloadController.stopAllTask();
    }

    public static void pauseDownloadTaskFromSDK(VideoDownloadController videoDownloadController) {
        videoDownloadController.pauseDownloadTask();
    }
    /**
     * 退出播放器
     */
    public static void quitPlayer(VideoDownloadController videoDownloadController) {
        videoDownloadController.onQuitPlayer();
    }
    /**
     * 执行删除操作
     */
    public static void removeDownloadTaskAsync(VideoDownloadController videoDownloadController,
                                        List<DownloadObject> list) {
        // A null or empty list is ignored. The delete task runs asynchronously and is not stored,
        // so cancelAddDownloadTask cannot stop it.
        if (list != null && list.size() > 0) {
            DebugLog.info("VideoDownloadController>>removeDownloadTaskAsync", "VideoDownloadController");

            new DeleteDownloadTask(videoDownloadController,list).execute(new Void[] {});
        }
    }
    public static void removeReddot(VideoDownloadController videoDownloadController,
                             List<String> downloadKeyList, String id) {
        // A non-empty key list takes priority; id is used only when the list is null or empty.
        if(downloadKeyList!=null&&downloadKeyList.size()>0){
            videoDownloadController.removeReddotForList(downloadKeyList);
        }else{
            videoDownloadController.removeReddotByKey(id);
        }

    }

    public static void setAutoRunning(VideoDownloadController mVideoFacet, boolean autorunning) {
        mVideoFacet.setAutoRunning(autorunning);
    }
    public static void setDownloadCardName(String key) {
        // Stores the key in ReddotHelper's static lastKey, shared with whatever reads it there.
        ReddotHelper.lastKey=key;
    }
    /**设置下载中心入口可见状态*/
    public static void setDownloadViewVisible(int flag) {
        // Only 1 makes the entry visible; any other value hides it. The two visibility setters
        // below use the same rule.
        DownloadConstants.setDownloadViewVisible(flag == 1 ? true : false);
    }
    public static void setMaxParalleNum(VideoDownloadController controller,int maxparalleNum) {
        // The value is set on the controller, forwarded to the downloader when one exists, and
        // saved under SP_KEY_DOWNLOAD_PARALLE_NUM; it is not range-checked here.
        controller.maxConcurrentTasks = maxparalleNum;
        if(controller.downloader!=null){
            controller.downloader.setMaxParalleNum(maxparalleNum);
        }

        // The saved value is read back under the same key elsewhere, so renaming the key separates
        // it from earlier saved values.
        SharedPrefsHelper.putInt(controller.context, "SP_KEY_DOWNLOAD_PARALLE_NUM", maxparalleNum, false);
    }

    /**
     * 我的主页面可见
     */
    public static void setMyMainUIVisible(int flag) {
        DownloadConstants.setMyMainViewVisible(flag == 1 ? true : false);
    }
    /**
     * 设置离线中心可见
     */
    public static void setOfflineCenterVisible(int flag) {
        DownloadConstants.setDownloadCenterVisible(flag == 1 ? true : false);
    }

    /** 初始化或修改播放内核类型
     * @param typeParam：播放内核类型
     */
    public static void setPlayerCore(String typeParam){
        // A null or empty type is ignored. A value is written only when it differs from
        // getPlayCoreConfig(), which must be non-null since equals is called on it.
        if(!TextUtils.isEmpty(typeParam)){
            if(!PassportConfigSync.getInstance().getPlayCoreConfig().equals(typeParam)){
                PassportConfigSync.getInstance();
                // Stored in the AutoDownloadConfig store under KEY_PLAY_CORE, with false as the
                // last flag.
                SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "KEY_PLAY_CORE",typeParam,"AutoDownloadConfig", false);
            }
        }
    }

    /**
     * 设置是否是QiyiCom
     */
    public static void setQiyiCom(int flag) {
        // Only 1 maps to true.
        boolean qiyiCom = flag == 1 ? true : false;
        DownloadCommon.setQiyiCom(qiyiCom);
        // Logs the value read back from DownloadCommon after setting it, not the incoming flag.
        DebugLog.infoArgs("VideoMessageProcesser", "QIYICOM:", DownloadCommon.isQiyiCom());
    }

    /**
     * 设置下载路径
     */
    public static void setSDPath(final String defaultPath) {
        DebugLog.info("ACTION_DOWNLOAD_SET_SD_PATH", TAG);
        final String mDefaultPath = defaultPath;
        // A null or empty path is only logged. Otherwise it is saved under KEY_SET_SD_PATH with
        // the last flag true, unlike setPlayerCore, which passes false.
        if (!TextUtils.isEmpty(defaultPath)) {
            DebugLog.infoArgs(TAG, "current storage path:", defaultPath);
            PassportConfigSync.getInstance();
            SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "KEY_SET_SD_PATH", mDefaultPath,"AutoDownloadConfig", true);
        } else {
            DebugLog.info("current storage path = null", TAG);
        }
    }
    /**
     * 开始所有下载任务
     */
    public static void startAllTask(VideoDownloadController videoDownloadController) {
        DebugLog.info("startAllTask", "IDownloadController");
        // Without a downloader nothing is started.
        if (videoDownloadController.downloader != null) {
            DebugLog.info("mDownloader.startAllDownload", "IDownloadController");
            videoDownloadController.downloader.startAllDownload();
        }
    }
    public static void startDownloadTaskFromSDK(VideoDownloadController videoDownloadController,final DownloadObject video) {
        // A given object is started by its id through the downloader, and skipped when there is no
        // downloader; a null object falls back to starting through the controller.
        if (video != null) {
            DebugLog.info("startDownloadTask", "IDownloadController");
            if (videoDownloadController.downloader != null) {
                videoDownloadController.downloader.startDownload(video.getId());
            }
        } else {
            videoDownloadController.startDownloadTask();
        }
    }
    
    public static void startOrPauseTask(VideoDownloadController videoDownloadController,DownloadObject obj){
        videoDownloadController.startOrPauseDownloadTask(obj);
    }

    /**
     * 启动播放器并开始播放视频
     */
    public static void startPlayer(VideoDownloadController videoDownloadController,boolean isTrailers,String id) {
        // Note the arguments are passed in the reverse order of this method's own parameters.
        videoDownloadController.startPlayer(id, isTrailers);
    }

    /**
     * 开始播放视频，计算视频播放的次数
     */
    public static void startVideoPlaying(VideoDownloadController videoDownloadController) {
        // Has no upper bound. Each start must be matched by an endVideoPlaying call, or the
        // playing flag never returns to false.
        videoDownloadController.pendingTaskCount++;
        DownloadCommon.setVideoPlaying(true);
    }


    public static void updateDownloadObject(VideoDownloadController ctl,String downloadkey,
                                     int code, final Object value) {
        // Pure forwarding; how code and value are read is up to the controller.
        ctl.updateDownloadObject(downloadkey, code, value);
    }
    /**
     * 设置路径
     * @param list
     */
    public static void updateDownloadPath(VideoDownloadController videoDownloadController,List<DownloadObject> list) {
        if(list!=null&&list.size()!=0){
            // A null or empty list is ignored. A non-empty one requires a non-null downloader and
            // is passed on with code 33.
            videoDownloadController.downloader.updateDownloadObjects(33,list);
        }
    }
    /**
     * 更新下载信息
     */
    public static void updateDownloadRc(VideoDownloadController videoDownloadController,Map<String, Object> rc) {
        videoDownloadController.dispatchMapUpdate(rc);
    }
    
    public static void updateDubiSwitch(VideoDownloadController controller ,String tvId,boolean isOpen){
        // The tvId fills the download-key argument, and isOpen is sent as the value under code 36.
        controller.updateDownloadObject(tvId, 36, isOpen);
    }

    public static void updateRedDotStatus(VideoDownloadController videoDownloadController,String downloadkey) {
        // Forwards the key to the controller's played-item red-dot clearing.
        videoDownloadController.clearReddotForPlayed(downloadkey);
    }
    /**
     * An overload of updateDownloadPath that takes no list; it only asks the controller to
     * dispatch its pending tasks.
     */
    public static void updateDownloadPath(VideoDownloadController videoDownloadController) {
        videoDownloadController.dispatchPendingTasks();
    }

}
