package org.velreren.video.module.api.adappdownload;

import android.app.Activity;

import org.velreren.android.corejar.model.Game;
import org.velreren.video.module.adappdownload.AdAppDownloadCallback;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.icommunication.Callback;

/** The ad-app download module as other modules call it (ModuleManager.getModule("adappdownload", IAdAppDownload.class)). */
public interface IAdAppDownload {
    /** The current state of the download named by url or package; null when unknown. */
    AdAppDownloadBean getDataByUrlOrPackageName(AdAppDownloadExBean bean);

    /** Starts downloading the game's app; from tells where the download was started. */
    void startDownloadTask(String serverId, Game game, String from, Activity activity);

    void resumeDownloadTask(AdAppDownloadExBean bean, String from, Activity activity);

    void pauseDownloadTask(AdAppDownloadExBean bean);

    void installApp(AdAppDownloadExBean bean);

    /** Updates of the download for a caller in the module's process. */
    void registerCallback(AdAppDownloadExBean bean, Callback<AdAppDownloadBean> callback);

    void unRegisterCallback(AdAppDownloadExBean bean, Callback<AdAppDownloadBean> callback);

    /** Updates of the download for a caller in another process. */
    void registerCallbackNew(AdAppDownloadExBean bean, AdAppDownloadCallback callback);

    void unRegisterCallbackNew(AdAppDownloadExBean bean, AdAppDownloadCallback callback);
}
