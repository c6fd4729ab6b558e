package org.velreren.video.module.api.download;

import android.app.Activity;

import java.util.List;

import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.icommunication.Callback;

/** The download module as other modules call it (ModuleManager.getModule("download", ...)). */
public interface IDownloadApi {
    void bindDownloadService(Activity activity, boolean isLocalService, Callback<Void> callback);

    List<DownloadObject> getAllVideoList();

    List<DownloadObject> getUnfinishedVideoList();

    void showCleanStorageDialog(Activity activity, int isCallBack);

    void deliverDownloadQosForErrorCode(String errorCode);
}
