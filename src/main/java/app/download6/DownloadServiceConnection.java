/*
 * Receives the bind result for DownloadIPCCenter.bindDownloadService and writes the outcome back
 * into its owner. On connect it stores the service proxy in owner.aidl, links a
 * ServiceDeathHandler, registers the native callback and configures the downloader module. It then
 * reports success or failure to the optional BindCallback. On disconnect it clears
 * owner.connection and owner.aidl, so isServiceConnected turns false and a later bind can run
 * again.
 */
package app.download6;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.zaldaza.ExceptionUtils2;
import app.download.log.DownloadLogKt;
import app.download.storage.DownloadStorageManager;

import com.iqiyi.evvolio.downloader.ipc.DownloadCallbackNative;
import com.iqiyi.video.download.ipc.aidl.IDownloadAidl;
import com.iqiyi.video.download.module.DownloadModulePlayer;

import debug.DebugLog;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.download.BindCallback;

public final class DownloadServiceConnection implements ServiceConnection {
    public final DownloadIPCCenter owner;
    public final BindCallback callback;

    public DownloadServiceConnection(DownloadIPCCenter owner, BindCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onServiceConnected(ComponentName name, final IBinder service) {
        DownloadLogKt.logTagged("DownloadIPCCenter", "onDownloadServiceConnected-->onDownloadServiceConnected");
        long startTime = System.currentTimeMillis();
        // A second connect while a live proxy is held is refused, and the held proxy is left
        // unchanged.
        if (owner.isServiceConnected()) {
            DownloadLogKt.logTagged("DownloadIPCCenter", "onDownloadServiceConnected-->Service already Connected");
            if (callback != null) {
                callback.bindFail("Service already Connected");
            }
            return;
        }

        try {
            // aidl is set before the later steps, so a RemoteException below leaves it set even
            // though bindFail is reported.
            owner.aidl = IDownloadAidl.Stub.asInterface(service);
            DownloadIPCCenter.ServiceDeathHandler deathHandler = owner.new ServiceDeathHandler(service);
            try {
                DownloadLogKt.logTagged("DownloadIPCCenter", "register notifyProcessDied");
                service.linkToDeath(deathHandler, 0);
            } catch (RemoteException e) {
                ExceptionUtils2.reportException(e);
            }

            // Registration and the module calls below may throw RemoteException, which skips the
            // remaining steps, including bindSuccess, and reports bindFail instead.
            owner.aidl.registerCallback(DownloadCallbackNative.CallbackHolder.INSTANCE);
            DownloadLogKt.logTagged("DownloadIPCCenter",
                    "onDownloadServiceConnected-->\u6ce8\u518c\u56de\u8c03\uff0c\u5f53\u670d\u52a1\u7aef\u6709\u6d88\u606f\u56de\u8c03\u65f6\uff0c\u4f1a\u901a\u8fc7\u6b64\u56de\u8c03\u901a\u77e5\u5230\u5ba2\u6237\u7aef");
            org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).initDownloader(true);

            // make sure the storage manager singleton exists before the SD path is read
            synchronized (DownloadStorageManager.class) {
                if (DownloadStorageManager.instance == null) {
                    DownloadStorageManager.instance = new DownloadStorageManager();
                }
            }

            String currentRootPath = StorageCheckor.getCurrentRootPath(QyContext.getAppContext());
            org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).setSDPath(currentRootPath);
            String playerCore = DownloadModulePlayer.getPlayerCore();
            // Player core "4" is never pushed to the module; any other value is.
            if (!playerCore.equals("4")) {
                org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).setPlayerCore(playerCore);
            }

            if (callback != null) {
                callback.bindSuccess();
            }
        } catch (RemoteException e) {
            ExceptionUtils2.reportException(e);
            if (callback != null) {
                callback.bindFail("RemoteException");
            }
        }

        DownloadLogKt.logTagged("DownloadIPCCenter", "bind success cost time:" + (System.currentTimeMillis() - startTime));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        DownloadLogKt.logTagged("evvolio_video_downloader", "onDownloadServiceDisconnected");
        // Clearing both fields is what lets the next bindDownloadService pass its
        // isServiceConnected check.
        owner.connection = null;
        DownloadLogKt.logTagged("evvolio_video_downloader", "onDownloadServiceDisconnected>>mConnection=null");
        owner.aidl = null;
        DownloadLogKt.logTagged("evvolio_video_downloader", "onDownloadServiceDisconnected>>mDownloader=null");
        DebugLog.infoObject("enableDownloadMMV2:exitDownloader()", "evvolio_video_downloader");
        org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).exitDownloader();
        DownloadLogKt.logTagged("evvolio_video_downloader", "onDownloadServiceDisconnected>>ACTION_DOWNLOAD_DOWNLOADER_DESTROY");
    }
}
