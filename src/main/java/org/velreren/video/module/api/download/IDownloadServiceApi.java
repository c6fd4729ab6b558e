/*
 * Declares the calls other modules make into the download service: paged list queries and counts,
 * task control (add, start, pause, cancel, delete), auto-download switches, login and
 * VIP-accelerate notices, DRM certificate calls, cube parameters and red-dot state. Beyond the
 * wrapped queries, some calls return plain values, such as getDownloadingSize, getLastCompleteTask
 * and getCanPlayVideoListByAid. Adding tasks from a list of _SD with addDownloadTaskAsync hands
 * the created _SSD tasks to a Callback.
 */
package org.velreren.video.module.api.download;

import android.os.Bundle;

import java.util.List;
import java.util.Set;

import org.velreren.video.module.download.exbean.AutoEntity;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.ParamBean;
import org.velreren.video.module.download.exbean._SD;
import org.velreren.video.module.download.exbean._SSD;
import org.velreren.video.module.icommunication.Callback;

/**
 * The download service module (process ":downloader") as other modules call it. The list and
 * count queries answer with a DownloadExBean carrying the result.
 */
public interface IDownloadServiceApi {
    /**
     * The four paged queries take the same startIndex and limit pair, so a caller pages through
     * each list the same way.
     */
    DownloadExBean getDownloadedList(int startIndex, int limit);

    DownloadExBean getDownloadVideoListByLimit(int startIndex, int limit);

    DownloadExBean getUnfinishedDownloadVideoListByLimit(int startIndex, int limit);

    DownloadExBean getFinishedDownloadVideoListByLimit(int startIndex, int limit);

    DownloadExBean getDownloadedVideoCount();

    DownloadExBean getAllDownloadListCount();

    DownloadExBean getUnfinishedDownloadLisCount();

    DownloadExBean getFinishedDownloadListCount();

    /**
     * Hands the whole login state over in one call: a user id, a cookie and four VIP flags. The
     * notifyLogin and notifyLogout calls further down take no arguments.
     */
    void notifyLoginNew(String userIdStr, String userCookie, boolean isSilverVip, boolean isTennisUser,
            boolean isFunVip, boolean isSportsVip);

    void cancelFileDownloadByGroup(String groupName);

    void updateRedDotStatus(String aid);

    void updateDubiSwitch(String downloadKey, boolean isOpen);

    void initCubeAndCupid();

    void requestDrmV5Cert();

    String getDrmV5Cert();

    String getDrmV5QueryString();

    // The rest of the download-service module's calls (implemented by DownloadServiceApi).
    void pauseDownloadTaskFromSDK();
    void startDownloadTaskFromSDK(DownloadObject downloadObj);
    /**
     * Overload of the updateDownloadObject near the end; this one takes the new value as an
     * Object, that one as a String, and both are keyed by downloadKey.
     */
    void updateDownloadObject(String downloadKey, int updateCode, Object obj);
    void startAllTask();
    void pauseAllDownloadTask();
    /**
     * Takes the same list of download keys as deleteDownloadTaskByKeySync further down; the two
     * are separate calls, so a change to one does not reach the other.
     */
    void deleteDownloadTaskByKey(List<String> downloadKeyList);
    void downloadFileWithCube(DownloadFileObjForCube object, Callback<Void> callback);
    void cancelFileDownload(String downloadKey);
    void exitDownloader();
    void startPlayer(boolean isPlayOffline, String aid);
    void changeDownloadType(int type);
    void addDownloadTaskForPlayer(List<DownloadObject> objects);
    void addDownloadTaskFromSDK(ParamBean mDownloadBean);
    void addOrRemoveAutoDownloadSwitch(int flag, String albumId, String varietyId);
    void openOrCloseAutoDownloadSwitch(int flag, String albumId, String varietyId);
    DownloadExBean getAutoEntity(String albumId, String varietyId);
    List<AutoEntity> findAllReserveAutoEntity();
    void updateReserveDownload(String albumId, Set<_SD> reserves);
    DownloadExBean hasRunningTask();
    void tryVipAccelerateLogin();
    void tryVipAccelerateOutLogin();
    void clearDownloadTask(List<DownloadObject> downloadList);
    void deleteDownloadTaskByKeySync(List<String> downloadKeyList);
    void cancelDonwloadTask(String downloadKey);
    DownloadExBean findDownloadObjectByKey(String aid);
    DownloadExBean getDownloadedListCompleteSize();
    void setPlayerCore(String playCore);
    /**
     * Returns an int and delivers check results as Bundles through the callback; startCheckQSV and
     * stopCheckQSV also return ints and take the same type and id pair.
     */
    int registerCheckCallback(Callback<Bundle> callback);
    int startCheckQSV(int type, String id);
    int stopCheckQSV(int type, String id);
    void setSDPath(String sdPath);
    void notifyLogout();
    void notifyLogin();
    void setCurrentDownloadRate(int rate);
    void startVideoPlay();
    void endVideoPlay();
    /**
     * Adds the _SD list and hands the created _SSD tasks to the callback.
     */
    void addDownloadTaskAsync(List<_SD> mSdList, Callback<List<_SSD>> callback);
    void autoStartDownloadTask();
    void addTransferDownloadTaskByParam(ParamBean object);
    void deleteTransferDownloadTask(List<_SD> mSdList);
    void pauseTask(DownloadObject object);
    void quitPlayer();
    void removeReddot(List<String> objects, String aid);
    void startTask(DownloadObject object);
    void startOrPauseTask(DownloadObject object);
    void stopAllTask();
    boolean hasAddDownload(String tvId);
    DownloadExBean getMyTabReddot();
    void clearMyTabReddot();
    DownloadExBean getAlbumReddotList();
    DownloadExBean getReddotList();
    void clearReddotList();
    void setDownloadCardName(String cardName);
    Bundle getMyMainDownloadCounter();
    void clearMyMainDownloadCounter();
    void clearMyMainReddotList();
    /**
     * updateDownloadPath also has a no-argument overload further down.
     */
    void updateDownloadPath(List<DownloadObject> objects);
    int getDownloadingSize();
    long getDownloadingTotalSpeed();
    DownloadObject getLastCompleteTask();
    void requestVDownloadBatch();
    void setQiyiCom(int isQiyiCom);
    boolean isNotificationEnabled();
    /**
     * Read and write differ in type: this returns a DownloadExBean, while setAutoRunning takes a
     * plain boolean.
     */
    DownloadExBean isAutoRunning();
    void setAutoRunning(boolean isAutoRunning);
    void collectCubeLog(DownloadExBean exBean);
    void updateDownloadPath();
    void initDownloader(boolean isFromMessage);
    void tryVipAccelerateOutLoginNew(boolean isPassportLogin);
    DownloadExBean getCubeInfo();
    String getCubeParam(String key);
    void setCubeParam(String key, String value);
    List<DownloadObject> getCanPlayVideoListByAid(String aid);
    void setMaxParalleNum(int maxParalleNum);
    void updateDownloadObject(String downloadKey, int updateType, String updateValue);
    DownloadExBean getVideoStatus(String albumId, String tvId);
    DownloadExBean getFeedbackList();
}
