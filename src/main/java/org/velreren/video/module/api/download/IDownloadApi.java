/*
 * Declares the calls other modules make into the download module. Lookups of the local records
 * return DownloadObject lists or single objects, and user, network and setting state comes wrapped
 * in DownloadExBean. Many void calls show dialogs or pass network, storage and data-change events
 * into the module. Calls whose answer is not returned, such as bindDownloadService, requestMp4Url,
 * readFromConfigAsync, reloadObjectCache and the two addDownloadTask calls, report through a
 * Callback instead. Several lookups and dialogs come as overloads or near twins, so a change to
 * one variant does not carry over to the others.
 */
package org.velreren.video.module.api.download;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import org.velreren.video.module.download.eventbus.DownloadCounterMessage;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean._SD;
import org.velreren.video.module.download.exbean._SSD;
import org.velreren.video.module.icommunication.Callback;

import video.download.cube.DownloadCubeListener;

/**
 * The download module as other modules call it (ModuleManager.getModule("download", ...)); its
 * implementation, DownloadBizImpl, overrides every method here.
 */
public interface IDownloadApi {
    /**
     * Binding is reported through the callback, not through a return value; unbindDownloadService
     * further down takes only the activity.
     */
    void bindDownloadService(Activity activity, boolean isLocalService, Callback<Void> callback);

    List<DownloadObject> getAllVideoList();

    List<DownloadObject> getUnfinishedVideoList();

    void showCleanStorageDialog(Activity activity, int isCallBack);

    void deliverDownloadQosForErrorCode(String errorCode);

    DownloadExBean allowDownloadInMobile();

    void stopDownloadService(Context context);

    List<DownloadObject> getFinishedVideoList();

    List<DownloadObject> getDownloadedVideoList();

    DownloadExBean isContinueDownloadOnNoTraffic();

    DownloadExBean isLogin();

    DownloadExBean isVipUser(boolean containSilverVip);

    boolean getDownloadP2p2Status();

    void updateDownloadP2p2Status(boolean isP2p2Enable);

    Fragment getDownloadUIFragment(Bundle args);

    DownloadExBean isFunVip();

    DownloadExBean isTennisUser();

    DownloadExBean isSportVip();

    DownloadExBean getQiyiId();

    String getOfflineVideoByAid(String aid);

    boolean isDownloaderInit();

    void requestVExpTaskStatus(String type, Activity act, Callback<Void> callback);

    DownloadExBean getNewUserTypeFromSP();

    DownloadObject getFinishedVideoByAid(String aid);

    /**
     * Has the same parameter and return types as getFinishedVideoByAidAndTvid on the next method;
     * they are separate declarations, so an implementation may answer each one differently.
     */
    DownloadObject getFinishedVideoByAidTvid(String aid, String tvid);

    DownloadObject getFinishedVideoByAidAndTvid(String aid, String tvid);

    DownloadObject getFinishedVideoByTvid(String tvid);

    List<DownloadObject> getFinishedVideoListByAid(String aid);

    DownloadObject getFinishedVideoByAidAndEpisode(String aid, String episode);

    List<DownloadObject> getFinishedVarietyListByClm(String clm);

    List<DownloadObject> getFinishedVideosByAid(String aid);

    List<DownloadObject> getFinishedVideosByPlistId(String plistId);

    void setMainUIHandler(Handler handler);

    void unbindDownloadService(Activity activity);

    void setVideoUIHandler(Handler handler);

    void receiverPlayerMessage(Context mContext, boolean register);

    void showTrafficDialog();

    void setVipTipTime(long time);

    void showDownloadStorageFullDialog(Activity activity, String message);

    void setEnterDownloadToast(boolean isShow);

    void showContinueDialog();

    void requestMp4Url(String tdvId, String type, Callback<String> listener);

    void callbackOnDeleteComplete(DownloadExBean _info);

    DownloadCounterMessage getDisplayInfoForMyMain();

    void setMyMainReddotSp(boolean isNeedShowReddot);

    void setMyTabReddotList(boolean isNeedShowReddot);

    DownloadExBean getFingerPrint();

    /**
     * Two-key cache lookup. The overload below adds isForceGet and
     * getObjectFromCacheContainsAIDownload adds isContainAIDownload, while updateDownloadCache and
     * removeDownloadCache write and drop entries under the same key and subkey pair.
     */
    Object getObjectFromCache(String key, String subkey);

    Object getObjectFromCache(String key, String subkey, boolean isForceGet);

    Object getObjectFromCacheContainsAIDownload(String key, String subkey, boolean isContainAIDownload);

    boolean isAutoRunning();

    boolean hasTaskRunning();

    boolean checkDownloadedByAidTvid(String albumId, String tvId);

    boolean checkDownloadedByAid(String albumId);

    boolean checkDownloadedByClm(String clm);

    DownloadExBean isDirectFlowValid();

    void setNormalExitService(boolean exitNormally);

    void resetRebootServiceTime();

    void requestCMCCFlowPercent();

    void notifyDataListChange(List<DownloadObject> list);

    void setDownloadMobileAllow();

    void notifyDataSetChanged();

    void notifyDataStatusChange(DownloadObject downloadObject, int actionType);

    DownloadExBean getDeliverFlowType();

    /**
     * Both config reads hand their list to the callback; the sync variant names its argument
     * paths, the async one path.
     */
    void readFromConfigAsync(String path, Callback<List<DownloadObject>> callback);

    void readFromConfigSync(String paths, Callback<List<DownloadObject>> callback);

    void updateLocalDataCache(List<DownloadObject> downloadObjects);

    void removeLocalDataCache(List<String> ids);

    DownloadExBean getPlayerRc();

    DownloadExBean getTfStatus();

    DownloadExBean getDirectParams();

    DownloadExBean getDownoadToastOnWifiToCelluar();

    DownloadExBean getLoginResponse();

    /**
     * One of four data-change notices: notifyDataListChange passes a list, notifyDataSetChanged
     * nothing, notifyDataStatusChange one object with an action type, and this one a message type
     * with the list.
     */
    void notifyDataSetUpdated(int messageType, List<DownloadObject> mVideoObj);

    String getSettingRecord(Context context);

    void saveSettingRecord(Context context, String record);

    String scanStorageFormPush();

    DownloadExBean getPlayerCore();

    void initDB();

    DownloadExBean isDirectFlowValidActually();

    void showOfflineDialog(int isCallBack);

    void showTrafficInsufficientDialog(Activity activity);

    void showTrafficContinueDialog();

    String getOfflineVideoByAidTvid(String aid, String tvid);

    /**
     * Takes the tvid as an int, while the other lookups here take tvid as a String, so a caller
     * holding a String id must convert it first.
     */
    boolean isDanmakuOpen(int tvid);

    /**
     * The player variant adds needCheckStorage and an autoFinished String over
     * addDownloadTaskForBiz; both deliver the added tasks as _SSD through the callback.
     */
    void addDownloadTaskForPlayer(Activity act, List<_SD> sds, Callback<List<_SSD>> callback, boolean needCheckStorage, String autoFinished);

    void addDownloadTaskForBiz(Activity act, List<_SD> sds, Callback<List<_SSD>> callback);

    void downloadFileWithCube(Context context, DownloadFileObjForCube downloadFileObjForCube, @Nullable DownloadCubeListener listener, @Nullable Callback<Void> callback);

    void sendDataToFWPlugin(boolean isEntryIQiyi);

    void transferAssistant(Context context, Bundle bundle);

    DownloadExBean getPPSNetIP();

    void onNetworkWifi();

    void onNetworkOff();

    void onSdcardFull();

    void onNotWifi();

    DownloadExBean getSuspendStatus(boolean isVipChange);

    List<DownloadObject> getAllRecordFromDB();

    void clearStorageFiles();

    Handler getVideoHandler();

    DownloadExBean getVideoDownloadPath(String _type);

    void updateReddotSp(boolean flag);

    List<String> filterUnDownloadTvidList(List<String> needFilterTvidList);

    boolean checkTVHasDownloadFinish(String aid, String tvid);

    List<String> getDanmakuFileListFromCache(String albumId, String tVId);

    void reloadObjectCache(Callback<Object> callback);

    void updateDownloadCache(String key, String subkey, Object obj);

    /**
     * Overload of the no-argument showTrafficContinueDialog above that takes an Activity;
     * showContinueDialog below pairs with its no-argument form the same way.
     */
    void showTrafficContinueDialog(Activity activity);

    void showContinueDialog(Activity activity);

    void removeDownloadCache(String key, String subkey);
}
