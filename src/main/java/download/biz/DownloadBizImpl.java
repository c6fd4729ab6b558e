/*
 * Implements the download module's business entry points as final overrides on top of
 * DownloadModuleCommunication, mostly by delegating to shared singletons. Status and value queries
 * come back wrapped in a DownloadExBean: flags go in iValue as 1 or 0, and text goes in sValue1 or
 * sValue2. Video lookups read from one of three places: DownloadQuery, the in-memory
 * DownloadDataCache (keyed by a key plus a subkey), or the download database directly. UI events
 * become Message objects posted to the uiHandler or dialogHandler of DownloadCallbackProcessor;
 * when the target handler is null the event is dropped, at most with a debug log. Settings and
 * one-shot flags are stored through SharedPrefsHelper under fixed keys.
 */
package download.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import app.download.dialog.PriorityDownloadDialog;
import app.download.dialog.ResumeUnfinishedTask;

import app.download.log.DownloadLogKt;

import app.download3.DanmakuDownloadUtils;
import app.download3.DownloadUtils3;

import app.download6.DownloadCallbackProcessor;
import app.download6.DownloadIPCCenter;

import app.util4.OptionalModuleUtils;

import app.vexp.VexpTaskCallback;
import app.vexp.VexpTaskPopup;
import app.vexp.VexpUrlBuilder;

import cfgsearch.CfgSearchCallback;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.video.cmp.message.shared.DownloadIpcHelper;
import com.iqiyi.video.download.constants.DownloadCommon;
import com.iqiyi.video.download.database.DownloadDBFactory;
import com.iqiyi.video.download.database.DownloadDatabaseHolder;
import com.iqiyi.video.download.deliver.DownloadQosHelper;
import com.iqiyi.video.download.module.DownloadModulePassport;
import com.iqiyi.video.download.module.DownloadModulePlayer;

import debug.DebugLog;

import download.cache.DownloadDataCache;
import download.cache.PreloadRunnable;
import download.cache.SyncTask;

import download.cfg.CfgFileSearcher;

import download.ui.DownloadLogicHelper;

import download2.BindAndDownloadCubeRunnable;
import download2.DownloadBiz;
import download2.DownloadQuery;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.traffic.ITrafficApi;
import org.velreren.video.module.download.eventbus.DownloadCounterMessage;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean._SD;
import org.velreren.video.module.download.exbean._SSD;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.playrecord.exbean.PlayRecordExBean;
import org.velreren.video.module.playrecord.exbean.RC;
import org.velreren.video.module.v2.ModuleManager;

import player.log.PlayerLog;

import setting.SettingMonitor;

import upload2.PieceUploadHelper;

import video.download.cube.DownloadCubeListener;

/**
 * 下载模块的业务类
 */

public abstract class DownloadBizImpl extends DownloadModuleCommunication {

    /**
     * Only the exact stored string "1" yields iValue 1. A missing key (which reads as the ""
     * default) or any other value yields 0.
     */
    @Override
    public final DownloadExBean allowDownloadInMobile() {

        DownloadExBean obj = new DownloadExBean();
        obj.iValue = "1".equals(SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_SETTING_ALLOW", "")) ? 1 : 0;
        return obj;
    }

    /**
     * isLocalService is not used, and both log lines are always written. Binding always goes
     * through the DownloadIPCCenter singleton, with the caller's callback wrapped in a
     * BindServiceCallback.
     */
    @Override
    public final void bindDownloadService(Activity mActivity, boolean isLocalService, Callback<Void> callback) {
        DownloadLogKt.logMessage("bindDownloadService-->bindDownloadService");
        DownloadLogKt.logMessage("bindRemoteDownloadService-->bindRemoteDownloadService");
        DownloadIPCCenter.getInstance().bindDownloadService(mActivity, new BindServiceCallback(callback));
    }

    @Override
    public final void stopDownloadService(Context context) {
        DownloadIPCCenter.getInstance().stopDownloadService(context);
    }

    @Override
    public final List<DownloadObject> getFinishedVideoList() {
        return DownloadQuery.getFinishedVideoList();
    }


    /**
     * The three list getters below differ only in the numeric code passed to
     * DownloadQuery.queryDownloadList. getFinishedVideoList above calls its own DownloadQuery
     * method instead.
     */
    @Override
    public final List<DownloadObject> getAllVideoList() {
        DownloadLogKt.logMessage("DownloadQueryBiz#getAllVideoList");
        return DownloadQuery.queryDownloadList(301);
    }

    @Override
    public final List<DownloadObject> getUnfinishedVideoList() {
        DownloadLogKt.logMessage("DownloadQueryBiz#getUnfinishedVideoList");
        return DownloadQuery.queryDownloadList(302);
    }

    @Override
    public final List<DownloadObject> getDownloadedVideoList() {
        DownloadLogKt.logMessage("DownloadQueryBiz#getDownloadedVideoList");
        return DownloadQuery.queryDownloadList(300);
    }

    /**
     * iValue is set to 0 unconditionally, so callers always read 0 whatever the user's traffic
     * state.
     */
    @Override
    public final DownloadExBean isContinueDownloadOnNoTraffic() {
        DownloadExBean obj = new DownloadExBean();
        synchronized (OptionalModuleUtils.class) {}
        obj.iValue = 0;
        return obj;
    }

    /**
     * Converts the passport login check into the 1/0 iValue convention shared by the other flag
     * getters.
     */
    @Override
    public final DownloadExBean isLogin() {
        DownloadExBean obj = new DownloadExBean();
        obj.iValue = DownloadModulePassport.isLogin() ? 1 : 0;
        return obj;
    }


    /**
     * The flag widens the set of accepted VIP kinds from three passport checks to five. For
     * example, a user who is only a student VIP gets 1 when containSilverVip is true and 0 when it
     * is false.
     */
    @Override
    public final DownloadExBean isVipUser(boolean containSilverVip) {
        DownloadExBean obj = new DownloadExBean();
        if (containSilverVip) {
            DebugLog.debugFormat("containSilverVip", "evvolio_video_downloader");
            obj.iValue = (DownloadModulePassport.isHuangjinVip() || DownloadModulePassport.isBaiyinVip() ||
                    DownloadModulePassport.isPlatinumVip() || DownloadModulePassport.isBaijinVip() ||
                    DownloadModulePassport.isStudentVip()) ? 1 : 0;
        } else {
            DebugLog.debugFormat("not containSilverVip", "evvolio_video_downloader");
            obj.iValue = (DownloadModulePassport.isHuangjinVip() || DownloadModulePassport.isBaijinVip() || DownloadModulePassport.isPlatinumVip()) ? 1 : 0;
        }
        return obj;
    }

    /**
     * Always reports false. updateDownloadP2p2Status below ignores its argument, so the value
     * reported here never changes.
     */
    @Override
    public final boolean getDownloadP2p2Status() {
        return false;
    }

    @Override
    public final void updateDownloadP2p2Status(boolean isP2p2Enable) {

    }

    @Override
    public final Fragment getDownloadUIFragment(Bundle args) {
        return null;
    }

    @Override
    public final DownloadExBean isFunVip() {
        DownloadExBean obj = new DownloadExBean();
        obj.iValue = DownloadModulePassport.isFunVip() ? 1 : 0;
        return obj;
    }


    @Override
    public final DownloadExBean isTennisUser() {
        DownloadExBean obj = new DownloadExBean();
        obj.iValue = DownloadModulePassport.isTennisVip() ? 1 : 0;
        return obj;
    }

    @Override
    public final DownloadExBean isSportVip() {
        DownloadExBean obj = new DownloadExBean();
        obj.iValue = DownloadModulePassport.isSportVip() ? 1 : 0;
        return obj;
    }

    /**
     * Puts the id returned by QyContext.getQiyiId for the application context into sValue1. iValue
     * is not set.
     */
    @Override
    public final DownloadExBean getQiyiId() {
        DownloadExBean exObj = new DownloadExBean();
        String qiyiId = QyContext.getQiyiId(QyContext.getAppContext());
        exObj.sValue1 = qiyiId;
        return exObj;
    }

    @Override
    public final String getOfflineVideoByAid(String aid) {
        return DownloadPluginHelper.getOfflineVideoByAid(aid);
    }

    @Override
    public final boolean isDownloaderInit() {
        return DownloadIPCCenter.getInstance().isServiceConnected();
    }

    /**
     * Results are reported only through taskPopup. An invalid VIP status gets -11 and a request
     * within the last day gets -12; both return before any network request. Otherwise a GET
     * request is issued and its outcome is handled by VexpTaskCallback.
     */
    @Override
    public final void requestVExpTaskStatus(String type, Activity act, Callback<Void> callback) {
        VexpTaskPopup taskPopup = new VexpTaskPopup(type, act, callback);
        if (!DownloadModulePassport.isVipValid()) {
            taskPopup.showStatus(-11);
            return;
        }
        // The throttle key is per type and per user. For example, type "a" with user id "42" gives
        // "a_lastTime_42", which is read from the "song_download" preference set.
        String typeLastTimeKey = type + "_lastTime_" + DownloadModulePassport.getUserId();
        // A missing record reads as 0, so the elapsed time is huge and the request goes ahead.
        // With a stored time 10 hours ago, 36,000,000 ms is below the 86,400,000 ms window, so -12
        // is shown.
        long lastTime = SharedPrefsHelper.getLongFrom(QyContext.getAppContext(), typeLastTimeKey, 0l, "song_download");
        // 一天内只请求一次
        if (System.currentTimeMillis() - lastTime < 24 * 3600 * 1000) {
            taskPopup.showStatus(-12);
            return;
        }
        VexpUrlBuilder taskUrl = new VexpUrlBuilder();
        // The boolean is encoded as the string "1" or "0" and passed to sendGetRequest after type.
        // The throttle key goes to VexpTaskCallback along with the popup.
        String qiyiComFlag = DownloadCommon.isQiyiCom() ? "1" : "0";
        taskUrl.sendGetRequest(0, false, QyContext.getAppContext(), "v_exp_task", new VexpTaskCallback(taskPopup, typeLastTimeKey), type, qiyiComFlag);

    }

    @Override
    public final DownloadExBean getNewUserTypeFromSP() {
        DownloadExBean newHelpExBean = new DownloadExBean();
        newHelpExBean.sValue1 = DownloadUtils3.getAdControl();
        return newHelpExBean;
    }

    /**
     * This and getFinishedVideoByAidTvid read the in-memory DownloadDataCache. The similarly named
     * getFinishedVideoByAidAndTvid, getFinishedVideoByTvid and getFinishedVideoByAidAndEpisode
     * query the download database directly, so they can see records the cache has not loaded yet.
     */
    @Override
    public final DownloadObject getFinishedVideoByAid(String aid) {
        return DownloadDataCache.getInstance().findFinishedByAlbumId(aid);
    }

    @Override
    public final DownloadObject getFinishedVideoByAidTvid(String aid, String tvid) {
        return DownloadDataCache.getInstance().getFinishedObject(aid, tvid);
    }

    @Override
    public final DownloadObject getFinishedVideoByAidAndTvid(String aid, String tvid) {
        return DownloadDatabaseHolder.getInstance().getDownloadDatabase()
                .getFinishedVideoByAidTvid(aid, tvid);
    }

    @Override
    public final DownloadObject getFinishedVideoByTvid(String tvid) {
        return DownloadDatabaseHolder.getInstance().getDownloadDatabase()
                .getFinishedVideoByTvid(tvid);
    }

    /**
     * 根据aid获取已经下载完成的视频集合
     */
    @Override
    public final List<DownloadObject> getFinishedVideoListByAid(String aid) {
        // Matching is done inside DownloadQuery by source or album id, which can return more than
        // the album's own episodes.
        return DownloadQuery.getFinishedVideosBySourceOrAlbum(aid);
    }

    @Override
    public final DownloadObject getFinishedVideoByAidAndEpisode(String aid, String episode) {
        return DownloadDatabaseHolder.getInstance().getDownloadDatabase()
                .getFinishedVideoByAidEpisode(aid, episode);
    }

    @Override
    public final List<DownloadObject> getFinishedVarietyListByClm(String clm) {
        return DownloadQuery.getFinishedVideosByClm(clm);
    }

    @Override
    public final List<DownloadObject> getFinishedVideosByAid(String aid) {
        return DownloadDataCache.getInstance().getFinishedRelated(aid);
    }

    @Override
    public final List<DownloadObject> getFinishedVideosByPlistId(String plistId) {
        return DownloadDataCache.getInstance().getSortedByPlistId(plistId);
    }

    /**
     * The handler setters and unbind only forward to DownloadBizHelper, which holds the handlers.
     */
    @Override
    public final void setMainUIHandler(Handler handler) {
        DownloadBizHelper.setMainUIHandler(handler);
    }

    @Override
    public final void unbindDownloadService(Activity activity) {
        DownloadBizHelper.unbindDownloadService(activity);
    }


    @Override
    public final void setVideoUIHandler(Handler handler) {
        DownloadBizHelper.setVideoUIHandler(handler);
    }

    /**
     * Both parameters are unused. The only effect is fetching the DownloadIPCCenter singleton.
     */
    @Override
    public final void receiverPlayerMessage(Context mContext, boolean register) {
        DownloadIPCCenter.getInstance();
    }

    /**
     * The dialog methods in this class post to dialogHandler, while data notifications post to
     * uiHandler. Here message 400 is sent without payload, and a null handler means the dialog is
     * simply not shown.
     */
    @Override
    public final void showTrafficDialog() {
        if (DownloadCallbackProcessor.getInstance().dialogHandler != null) {
            DebugLog.debugFormat("send msg:MSG_DOWNLOAD_CALLBACK_SHOW_TRAFFIC_DIALOG", "evvolio_video_downloader");
            DownloadCallbackProcessor.getInstance().dialogHandler.sendEmptyMessage(400);
        } else {
            DebugLog.debugFormat("mainUIHandler==null", "evvolio_video_downloader");
        }
    }


    /**
     * isCallBack is not used; only the activity is forwarded.
     */
    @Override
    public final void showCleanStorageDialog(Activity activity, int isCallBack) {
        DownloadLogicHelper.showCleanStorageDialog(activity);
    }

    /**
     * Overwrites the stored time each call; nothing here reads it back.
     */
    @Override
    public final void setVipTipTime(long time) {
        SharedPrefsHelper.putLong(QyContext.getAppContext(), "KEY_DOWNLOAD_VIP_TIPS", time, false);
    }

    @Override
    public final void showDownloadStorageFullDialog(Activity activity, String message) {
        DownloadLogicHelper.checkStorageSpace(activity, message);
    }

    /**
     * Stored as a string-valued boolean in the "AutoDownloadConfig" preference set rather than the
     * default one.
     */
    @Override
    public final void setEnterDownloadToast(boolean isShow) {
        SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), "KEY_SET_ENTER_DOWNLOAD_TOAST", isShow, "AutoDownloadConfig", true);
    }

    /**
     * Posts message 30 with no arguments. The Activity overload further down shows a dialog
     * directly instead of going through the handler.
     */
    @Override
    public final void showContinueDialog() {
        if (DownloadCallbackProcessor.getInstance().dialogHandler != null) {
            Message msg = new Message();
            msg.what = 30;
            DownloadCallbackProcessor.getInstance().dialogHandler.sendMessage(msg);
        } else {
            DebugLog.debugFormat("MSG_DOWNLOAD_CALLBACK_SHOW_CONTINUE_DIALOG>>mVideoUIHandler==null", "evvolio_video_downloader");
        }
    }


    /**
     * Does nothing, and the listener is never invoked.
     */
    @Override
    public final void requestMp4Url(String tdvId, String type, Callback<String> listener) {
    }

    /**
     * The null check comes before any access to _info. So a null _info is tolerated only when
     * there is no uiHandler; otherwise it must be non-null.
     */
    @Override
    public final void callbackOnDeleteComplete(DownloadExBean _info) {
        if (DownloadCallbackProcessor.getInstance().uiHandler == null) {
            DebugLog.debugFormat("CALLBACK_DELETE_SUCCESS>>mVideoUIHandler==null", "evvolio_video_downloader");
            return;
        }
        // obtainMessage(8) already targets uiHandler and reuses a pooled Message. The status value
        // goes in arg1 and the list in obj.
        Message msg = DownloadCallbackProcessor.getInstance().uiHandler.obtainMessage(8);

        msg.arg1 = _info.iValue;
        msg.obj = _info.mVideoList;

        DownloadCallbackProcessor.getInstance().uiHandler.sendMessage(msg);
    }

    @Override
    public final DownloadCounterMessage getDisplayInfoForMyMain() {
        return null;
    }

    @Override
    public final void setMyMainReddotSp(boolean isNeedShowReddot) {
        SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "MyMainDownloadRedDot", isNeedShowReddot, true);
    }

    @Override
    public final void setMyTabReddotList(boolean isNeedShowReddot) {
        SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "MyTabDownloadRedDot", isNeedShowReddot, true);
    }

    /**
     * Action 101 is sent with the application context to the fingerprint module. The result is
     * cast to String, so any other non-null type would throw ClassCastException.
     */
    @Override
    public final DownloadExBean getFingerPrint() {
        DownloadExBean obj = new DownloadExBean();
        Context context = QyContext.getAppContext();
        FingerPrintExBean fingerPrintExBean = new FingerPrintExBean(101);
        fingerPrintExBean.context = context;

        obj.sValue1 = (String) org.velreren.video.module.icommunication.ModuleManager.getInstance().getFingerPrintModule()
                .getDataFromModule(fingerPrintExBean);
        return obj;
    }

    /**
     * Returns only unexpired entries, and never triggers loading when the cache is not yet loaded.
     */
    @Override
    public final Object getObjectFromCache(String key, String subkey) {
        return DownloadDataCache.getInstance().getUnexpired(key, subkey);
    }

    /**
     * Falls back to the database only when the cache is not loaded and isForceGet is true. In
     * every other case the unexpired cache entry is returned, which may be null while loading is
     * still pending.
     */
    @Override
    public final Object getObjectFromCache(String key, String subkey, boolean isForceGet) {
        DownloadDataCache cache = DownloadDataCache.getInstance();
        if (!DownloadDataCache.getInstance().loaded) {
            PlayerLog.logErrorText("PLAY_SDK_CORE", " getObjectFromCache hasDBLoad is false");
            // Each call made while the cache is unloaded posts another PreloadRunnable to the job
            // queue.
            JobManagerUtils.postRunnable(new PreloadRunnable(), 1, 0L, "", "preloadDownloadObjectCache");
            if (isForceGet) {
                // The subkey follows the albumId~tvId form written by updateLocalDataCache. A null
                // subkey throws here when isForceGet is true.
                String[] keys = subkey.split("~");
                // "123~456" splits into two parts and tvid "456" is read from the database.
                // "a~b~c" has three parts, so it falls through to the cache lookup.
                if (keys.length == 2) {
                    DownloadObject return_obj = DownloadDatabaseHolder.getInstance().getDownloadDatabase()
                            .getDownloadVideoByTvid(keys[1]);
                    if (return_obj != null) {
                        // The normalized record is returned without being placed in the cache.
                        DownloadUtils3.normalizeStatus(return_obj);
                    }
                    return return_obj;
                }
            }
        }
        // cache was fetched before the load check, but it is the same singleton, so the lookup
        // sees any load that finished meanwhile.
        return cache.getUnexpired(key, subkey);
    }

    /**
     * Always null, whatever the arguments.
     */
    @Override
    public final Object getObjectFromCacheContainsAIDownload(String key, String subkey, boolean isContainAIDownload) {
        return null;
    }

    @Override
    public final boolean isAutoRunning() {
        return DownloadIpcHelper.isAutoDownloadRunning();
    }

    @Override
    public final boolean hasTaskRunning() {
        return DownloadIpcHelper.isDownloadTaskRunning();
    }

    /**
     * albumId is not used; the answer depends only on whether the cache holds tvId.
     */
    @Override
    public final boolean checkDownloadedByAidTvid(String albumId, String tvId) {
        return DownloadDataCache.getInstance().hasTvId(tvId);
    }

    @Override
    public final boolean checkDownloadedByAid(String albumId) {
        return DownloadDataCache.getInstance().hasAlbum(albumId);
    }

    @Override
    public final boolean checkDownloadedByClm(String clm) {
        return DownloadDataCache.getInstance().hasClm(clm);
    }

    /**
     * Reads the direct-flow flag from PieceUploadHelper. isDirectFlowValidActually further down
     * asks the traffic module instead, so the two can differ.
     */
    @Override
    public final DownloadExBean isDirectFlowValid() {
        DownloadExBean obj = new DownloadExBean();
        obj.iValue = PieceUploadHelper.isDirectFlowValid2() ? 1 : 0;

        return obj;
    }

    /**
     * Writes fields on the shared DownloadIPCCenter; the effect of these flags depends on how that
     * class reads them.
     */
    @Override
    public final void setNormalExitService(boolean exitNormally) {
        DownloadIPCCenter.getInstance().exitNormally = exitNormally;
    }

    @Override
    public final void resetRebootServiceTime() {
        DownloadIPCCenter.getInstance().rebootCount = 0;
    }

    /**
     * The traffic module is looked up by the name "traffic" on every call, here and in the later
     * traffic getters. The result is dereferenced without a null check.
     */
    @Override
    public final void requestCMCCFlowPercent() {
        ModuleManager.getModule("traffic", ITrafficApi.class).requestCMCCTrafficPercent();
    }

    /**
     * A message (what 28, list in obj) is sent only when both the handler and the list are
     * present.
     */
    @Override
    public final void notifyDataListChange(List<DownloadObject> list) {
        if (DownloadCallbackProcessor.getInstance().uiHandler != null && list != null) {
            Message msg = DownloadCallbackProcessor.getInstance().uiHandler.obtainMessage();
            msg.what = 28;
            msg.obj = list;
            DownloadCallbackProcessor.getInstance().uiHandler.sendMessage(msg);
        } else {
            // Each missing part is logged separately, so when both are null two lines are written.
            if (DownloadCallbackProcessor.getInstance().uiHandler == null) {
                DebugLog.debugFormat("CALLBACK_DATA_STATUS_CHANGE>>mVideoUIHandler==null", "evvolio_video_downloader");
            }
            if (list == null) {
                DebugLog.debugFormat("CALLBACK_DATA_STATUS_CHANGE>>message.mVideoList==null", "evvolio_video_downloader");
            }
        }
    }

    @Override
    public final void deliverDownloadQosForErrorCode(String errorcode) {
        DownloadQosHelper.deliverErrorCode(QyContext.getAppContext(), errorcode);
    }

    /**
     * Sets install status 2 before posting ResumeUnfinishedTask. The resume work runs later on the
     * job queue, not on the caller's thread.
     */
    @Override
    public final void setDownloadMobileAllow() {
        OptionalModuleUtils.setInstallStatus(2);
        int currentMode = PriorityDownloadDialog.defaultMode;
        JobManagerUtils.postRunnable(new ResumeUnfinishedTask(), 1, 0L, "", "ContinueDialog");
    }

    @Override
    public final void notifyDataSetChanged() {
        if (DownloadCallbackProcessor.getInstance().uiHandler != null) {
            DownloadCallbackProcessor.getInstance().uiHandler.sendEmptyMessage(6);
        } else {
            DebugLog.debugFormat("CALLBACK_DATA_SET_CHANGE>>mVideoUIHandler!=null", "evvolio_video_downloader");
        }
    }

    /**
     * Sends message 5 with the object in obj and actionType in arg1. The debug log is written only
     * after a successful send.
     */
    @Override
    public final void notifyDataStatusChange(DownloadObject downloadObject, int actionType) {

        if (DownloadCallbackProcessor.getInstance().uiHandler != null && downloadObject != null) {
            Message msg = DownloadCallbackProcessor.getInstance().uiHandler.obtainMessage();
            msg.what = 5;
            msg.obj = downloadObject;
            msg.arg1 = actionType;
            DownloadCallbackProcessor.getInstance().uiHandler.sendMessage(msg);
            DebugLog.debugFormat("evvolio_video_downloader", "downloadObject:", downloadObject.getFullName(), "status:", actionType);
        } else {
            if (DownloadCallbackProcessor.getInstance().uiHandler == null) {
                DebugLog.debugFormat("CALLBACK_DATA_STATUS_CHANGE>>mVideoUIHandler==null", "evvolio_video_downloader");
            }
            if (downloadObject == null) {
                DebugLog.debugFormat("CALLBACK_DATA_STATUS_CHANGE>>message.mVideoObj==null", "evvolio_video_downloader");
            }
        }
    }

    @Override
    public final DownloadExBean getDeliverFlowType() {
        DownloadExBean obj = new DownloadExBean();
        ITrafficApi iTrafficApi = ModuleManager.getModule("traffic", ITrafficApi.class);
        obj.sValue1 = iTrafficApi.getDeliverTrafficType();

        return obj;
    }

    @Override
    public final void readFromConfigAsync(final String path, final Callback<List<DownloadObject>> callback) {
        DownloadBizHelper.readFromConfigAsync(path, callback);
    }

    /**
     * Runs the searches on the calling thread, unlike readFromConfigAsync above, which is handed
     * to DownloadBizHelper.
     */
    @Override
    public final void readFromConfigSync(String paths, Callback<List<DownloadObject>> callback) {
        CfgFileSearcher searcher = CfgFileSearcher.SingletonHolder.instance;
        CfgSearchCallback searchCallback = new CfgSearchCallback(callback);
        // The wrapper exists already, but a null or empty string returns before
        // onSearchCfgFileFinish, so the caller's callback gets nothing.
        if (TextUtils.isEmpty(paths)) {
            return;
        }
        // 多个路径以";"分隔
        String[] pathArray = paths.split(";");
        // "a;b" runs two searches and concatenates their results in path order. Java's split drops
        // trailing empties, so "a;" searches only "a", while "a;;b" also searches an empty path.
        ArrayList list = new ArrayList<>();
        for (String path : pathArray) {
            list.addAll(searcher.searchCfgFiles(path, searchCallback));
        }
        // A single finish call carries the combined results of every path.
        searchCallback.onSearchCfgFileFinish(list);
    }

    /**
     * A null list does no cache writes but still logs the timing.
     */
    @Override
    public final void updateLocalDataCache(List<DownloadObject> downloadObjects) {

        try {
            long t1 = System.currentTimeMillis();

            if (null != downloadObjects) {
                // 更新
                for (DownloadObject object : downloadObjects) {
                    // Every entry is stored under key "DOWNLOAD" with subkey albumId~tvId. This is
                    // the form the forced lookup in getObjectFromCache splits on "~".
                    DownloadDataCache.getInstance().put("DOWNLOAD", object.getAlbumId() + "~" + object.getTVId(), object);

                    DebugLog.debugFormat("evvolio_video_downloader", "update local cache = ", object.getFullName());
                }
            }
            long t2 = System.currentTimeMillis();
            DebugLog.debugFormat("evvolio_video_downloader", "update local cache cost = ", t2 - t1);
        } catch (ConcurrentModificationException e) {
            ExceptionUtils2.reportException(e);
        }
    }

    /**
     * An empty or null list skips removal but still logs the timing.
     */
    @Override
    public final void removeLocalDataCache(List<String> ids) {
        long t1 = System.currentTimeMillis();
        if (null != ids && !ids.isEmpty()) {
            for (String id : ids) {
                // Each id is used as the subkey under "DOWNLOAD", so it must use the albumId~tvId
                // form to remove an entry written by updateLocalDataCache.
                DownloadDataCache.getInstance().remove("DOWNLOAD", id);
                DebugLog.debugFormat("evvolio_video_downloader", "remove local cache:", id);
            }
        }
        long t2 = System.currentTimeMillis();
        DebugLog.debugFormat("evvolio_video_downloader", "remove local cache cost:", t2 - t1);
    }

    @Override
    public final DownloadExBean getPlayerRc() {
        DownloadExBean obj = new DownloadExBean();
        // Requests action 102 from the play-record module with an unchecked cast. The elements are
        // only checked as RC when the loop reads them.
        List<RC> list =
                (List<RC>) org.velreren.video.module.icommunication.ModuleManager.getInstance().getPlayRecordModule().getDataFromModule(PlayRecordExBean.obtain(102));
        List<DownloadObject> videoList = new ArrayList<DownloadObject>();
        // A null module result leaves videoList empty, so mVideoList is never null.
        if (list != null) {
            DownloadObject object;
            for (RC rc : list) {
                // Each record becomes a bare DownloadObject with an empty third field. It carries
                // only the album id, the tv id and the play time copied into playRc.
                object = new DownloadObject(rc.albumId, rc.tvId, "");
                object.playRc = rc.videoPlayTime;
                videoList.add(object);
            }

        }
        obj.mVideoList = videoList;
        return obj;
    }

    @Override
    public final DownloadExBean getTfStatus() {
        DownloadExBean obj = new DownloadExBean();
        ITrafficApi iTrafficApi = ModuleManager.getModule("traffic", ITrafficApi.class);
        obj.sValue1 = iTrafficApi.getTfStatus("download");
        return obj;
    }

    @Override
    public final DownloadExBean getDirectParams() {
        DownloadExBean bean = new DownloadExBean();
        ITrafficApi iTrafficApi = ModuleManager.getModule("traffic", ITrafficApi.class);
        bean.sValue1 = iTrafficApi.getTrafficParams();
        return bean;
    }

    @Override
    public final DownloadExBean getDownoadToastOnWifiToCelluar() {

        DownloadExBean downloadExBean = new DownloadExBean();
        ITrafficApi iTrafficApi = ModuleManager.getModule("traffic", ITrafficApi.class);
        downloadExBean.sValue1 = iTrafficApi.getDownloadToastOnWifiToCelluar();

        return downloadExBean;
    }

    /**
     * Returns null, not an empty bean, when there is no user info or login response.
     */
    @Override
    public final DownloadExBean getLoginResponse() {
        UserInfo info = DownloadModulePassport.getUserInfo();
        if (info != null && info.getLoginResponse() != null) {
            DownloadExBean obj = new DownloadExBean();
            String vipType = info.getLoginResponse().cookie_qencry;
            String uid = info.getLoginResponse().getUserId();
            // sValue1 holds cookie_qencry and sValue2 the user id. Null or empty values become "",
            // so the fields are never null.
            obj.sValue1 = TextUtils.isEmpty(vipType) ? "" : vipType;
            obj.sValue2 = TextUtils.isEmpty(uid) ? "" : uid;

            return obj;
        } else {
            return null;
        }
    }

    /**
     * The caller chooses the message code. A null list sends an empty message; otherwise the list
     * travels in obj.
     */
    @Override
    public final void notifyDataSetUpdated(int messageType, List<DownloadObject> mVideoObj) {
        DebugLog.debugFormat("evvolio_video_downloader", "notifyDataSetUpdated:", messageType);
        if (DownloadCallbackProcessor.getInstance().uiHandler != null) {
            // A new Message is built here rather than obtained from the handler's pool;
            // sendMessage sets its target.
            if (mVideoObj == null) {
                DownloadCallbackProcessor.getInstance().uiHandler.sendEmptyMessage(messageType);
            } else {
                Message msg = new Message();
                msg.what = messageType;
                msg.obj = mVideoObj;
                DownloadCallbackProcessor.getInstance().uiHandler.sendMessage(msg);
            }
        } else {
            DebugLog.debugFormat("mVideoUIHandler==null", "evvolio_video_downloader");
        }

    }

    @Override
    public final String getSettingRecord(Context context) {
        return SettingMonitor.getInstance().getSettingRecord(context);
    }

    @Override
    public final void saveSettingRecord(Context context, String record) {
        SettingMonitor.getInstance().saveSettingRecord(context, record);
    }

    @Override
    public final String scanStorageFormPush() {
        return "";
    }


    @Override
    public final DownloadExBean getPlayerCore() {
        DownloadExBean obj = new DownloadExBean();
        obj.sValue1 = DownloadModulePlayer.getPlayerCore();
        return obj;
    }

    @Override
    public final void initDB() {
        DownloadDBFactory.getInstance().initDB();
    }


    @Override
    public final DownloadExBean isDirectFlowValidActually() {
        DownloadExBean downloadExBean = new DownloadExBean();
        ITrafficApi iTrafficApi = ModuleManager.getModule("traffic", ITrafficApi.class);
        boolean isDirectFlowValid = iTrafficApi.isDirectFlowValidActuallyForPlayer();
        downloadExBean.iValue = isDirectFlowValid ? 1 : 0;
        return downloadExBean;
    }

    /**
     * Sends message 4 with isCallBack in arg1, on dialogHandler rather than uiHandler.
     */
    @Override
    public final void showOfflineDialog(int isCallBack) {
        if (DownloadCallbackProcessor.getInstance().dialogHandler != null) {
            Message msg = new Message();
            msg.arg1 = isCallBack;
            msg.what = 4;
            DownloadCallbackProcessor.getInstance().dialogHandler.sendMessage(msg);
        } else {
            DebugLog.debugFormat("MSG_DOWNLOAD_CALLBACK_SHOW_OFFLINE_DIALOG>>mVideoUIHandler==null", "evvolio_video_downloader");
        }
    }

    /**
     * The activity is used only as the toast's context; no dialog is created.
     */
    @Override
    public final void showTrafficInsufficientDialog(Activity activity) {
        DebugLog.debugFormat("show traffic dialog", "DownloadDialogHelper");
        ToastUtils.defaultToast(activity, "\u6d41\u91cf\u4e0d\u8db3\uff0c\u65e0\u6cd5\u7ee7\u7eed\u4e0b\u8f7d");
    }

    /**
     * Sends message 31 when dialogHandler exists; otherwise it returns without any log.
     */
    @Override
    public final void showTrafficContinueDialog() {
        if (DownloadCallbackProcessor.getInstance().dialogHandler != null) {
            Message msg = new Message();
            msg.what = 31;
            DownloadCallbackProcessor.getInstance().dialogHandler.sendMessage(msg);
        }
    }

    @Override
    public final String getOfflineVideoByAidTvid(String aid, String tvid) {
        return DownloadPluginHelper.getOfflineVideoByAidTvid(aid, tvid);
    }

    @Override
    public final boolean isDanmakuOpen(int tvid) {
        return false;
    }

    /**
     * The player path goes through DownloadBiz's storage check, controlled by needCheckStorage and
     * autoFinished. The biz path below adds tasks without those options.
     */
    @Override
    public final void addDownloadTaskForPlayer(Activity act, List<_SD> sds, Callback<List<_SSD>> callback, boolean needCheckStorage, String autoFinished) {
        DownloadBiz.checkStorageAndAddTasks(act, sds, callback, needCheckStorage, autoFinished);
    }

    @Override
    public final void addDownloadTaskForBiz(Activity act, List<_SD> sds, Callback<List<_SSD>> callback) {
        DownloadBiz.addDownloadTasks(act, sds, callback);
    }

    /**
     * listener and callback may be null; they are passed on unchanged on both branches.
     */
    @Override
    public final void downloadFileWithCube(Context context, DownloadFileObjForCube downloadFileObjForCube, @Nullable DownloadCubeListener listener, @Nullable Callback<Void> callback) {
        // When the service is not connected, binding and adding are deferred to a job that carries
        // all four arguments. The caller's thread does not wait for the bind.
        if (!DownloadIPCCenter.getInstance().isServiceConnected()) {
            DebugLog.debug("DownloadAddBiz", "downloadFileWithCube >> download service not bound, execute bind operation");
            JobManagerUtils.postRunnable(new BindAndDownloadCubeRunnable(context, downloadFileObjForCube, listener, callback),
                    "checkServiceBound");
        } else {
            DebugLog.debug("DownloadAddBiz", "downloadFileWithCube >> download service bound,add download task");
            DownloadBiz.registerCallbackAndDownloadCube(downloadFileObjForCube, listener, callback);
        }
    }

    @Override
    public final void sendDataToFWPlugin(boolean isEntryIQiyi) {
    }

    @Override
    public final void transferAssistant(Context context, Bundle bundle) {
    }

    @Override
    public final DownloadExBean getPPSNetIP() {
        DownloadExBean obj = new DownloadExBean();
        obj.sValue1 = SharedPrefsHelper.getString(QyContext.getAppContext(), "PPS_IP_MESSAGE", "");
        return obj;
    }

    @Override
    public final void onNetworkWifi() {
        if (DownloadCallbackProcessor.getInstance().uiHandler != null) {
            DownloadCallbackProcessor.getInstance().uiHandler
                    .sendEmptyMessage(9);
        }
    }

    @Override
    public final void onNetworkOff() {
        if (DownloadCallbackProcessor.getInstance().uiHandler != null) {
            DownloadCallbackProcessor.getInstance().uiHandler
                    .sendEmptyMessage(11);
        }
    }

    @Override
    public final void onSdcardFull() {
        if (DownloadCallbackProcessor.getInstance().uiHandler != null) {
            DownloadCallbackProcessor.getInstance().uiHandler
                    .sendEmptyMessage(208);
        } else {
            DebugLog.debugFormat("mVideoUIHandler==null", "evvolio_video_downloader");
        }

    }

    @Override
    public final void onNotWifi() {
        if (DownloadCallbackProcessor.getInstance().uiHandler != null) {
            DownloadCallbackProcessor.getInstance().uiHandler
                    .sendEmptyMessage(10);
        }
    }

    /**
     * The flag chooses which passport check is used. isVipSuspended is used on a VIP change,
     * isVipSuspendedNow otherwise.
     */
    @Override
    public final DownloadExBean getSuspendStatus(boolean isVipChange) {
        DownloadExBean bean = new DownloadExBean();
        if (isVipChange) {
            bean.iValue = DownloadModulePassport.isVipSuspended() ? 1 : 0;
        } else {
            bean.iValue = DownloadModulePassport.isVipSuspendedNow() ? 1 : 0;
        }
        return bean;
    }

    @Override
    public final List<DownloadObject> getAllRecordFromDB() {
        return DownloadDatabaseHolder.getInstance().getDownloadDatabase().getDownloadRecordByAll();
    }

    @Override
    public final void clearStorageFiles() {

    }

    /**
     * May return null until a handler is set through DownloadCallbackProcessor.
     */
    @Override
    public final Handler getVideoHandler() {
        return DownloadCallbackProcessor.getInstance().uiHandler;
    }

    @Override
    public final DownloadExBean getVideoDownloadPath(String _type) {
        DownloadExBean exObj = new DownloadExBean();
        exObj.sValue1 = DownloadUtils3.getDownloadDir(QyContext.getAppContext(), _type);
        DebugLog.debugFormat("evvolio_video_downloader", "user select downloadPath:", exObj.sValue1);
        return exObj;
    }

    /**
     * Stored in the "song_download" preference set, the same one that holds the vexp throttle
     * timestamps.
     */
    @Override
    public final void updateReddotSp(boolean flag) {
        SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), "showDownloadRedDot", flag, "song_download",
                true);
    }

    /**
     * Keeps input order and duplicates. With cached tvIds ["1","2"], the input ["2","3","3"]
     * becomes ["3","3"].
     */
    @Override
    public final List<String> filterUnDownloadTvidList(List<String> needFilterTvidList) {
        List<String> haveDownloadAidTvidlist = DownloadDataCache.getInstance().tvIds;
        // With no cached ids, the input list itself is returned, not a new list. So a null input
        // is returned as null here, but throws in the loop otherwise.
        if (haveDownloadAidTvidlist.isEmpty()) {
            return needFilterTvidList;
        }
        List<String> result = new ArrayList<>();
        // contains is a linear scan of a List, so the cost grows with both list sizes.
        for (final String tvid : needFilterTvidList) {
            if (!haveDownloadAidTvidlist.contains(tvid)) {
                result.add(tvid);
            }
        }
        return result;
    }

    /**
     * aid is not used; the result depends on tvid alone.
     */
    @Override
    public final boolean checkTVHasDownloadFinish(String aid, String tvid) {
        return DownloadDataCache.getInstance().isTvIdFinished(tvid);
    }

    /**
     * 根据tvid获取弹幕缓存地址集合.
     */
    @Override
    public final List<String> getDanmakuFileListFromCache(String albumId, String tVId) {
        return DanmakuDownloadUtils.getDanmakuFilePaths(
                (DownloadObject) DownloadDataCache.getInstance().getUnexpired(albumId, tVId));
    }

    /**
     * Fetches the cache singleton, then posts SyncTask to the job queue. The callback is handed to
     * SyncTask, so it is invoked from there and not before this method returns.
     */
    @Override
    public final void reloadObjectCache(Callback<Object> callback) {
        DownloadDataCache.getInstance();
        JobManagerUtils.postRunnable(new SyncTask(callback), 1, 0L, "",
                "reloadDownloadObjectCache");
    }

    /**
     * The key and subkey are passed through unchanged, so callers must use the same pair that
     * readers such as getObjectFromCache look up.
     */
    @Override
    public final void updateDownloadCache(String key, String subkey, Object obj) {
        DownloadDataCache.getInstance().put(key, subkey, obj);
    }

    /**
     * Unlike the no-argument showTrafficContinueDialog, which posts message 31, this overload
     * hands the activity to DownloadBizHelper.
     */
    @Override
    public final void showTrafficContinueDialog(Activity activity) {
        DownloadBizHelper.showContinueDownloadOnHomePage(activity);
    }

    /**
     * Goes straight to PriorityDownloadDialog.showIfNeeded instead of posting message 30 like the
     * no-argument overload.
     */
    @Override
    public final void showContinueDialog(Activity activity) {
        PriorityDownloadDialog.showIfNeeded(activity);
    }

    @Override
    public final void removeDownloadCache(String key, String subkey) {
        DownloadDataCache.getInstance().remove(key, subkey);
    }
}
