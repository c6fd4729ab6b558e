/*
 * Binder stub through which a remote client of the download core registers a callback and pushes
 * events. Both calls look up the process-wide DownloadCoreManager from the owning service's
 * context, so the callback list and listener they use are shared with the rest of the download
 * core.
 */
package app.download.service;

import android.os.RemoteException;

import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreAidl;
import com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback;

import app.download7.RemoteMessageProcesser;
import debug.DebugLog;

public final class DownloadCoreBinder extends IDownloadCoreAidl.Stub {
    public final QiyiDownloadCoreService service;

    public DownloadCoreBinder(QiyiDownloadCoreService service) {
        this.service = service;
    }

    @Override
    public final void registerCallback(IDownloadCoreCallback callback) throws RemoteException {
        DownloadCoreManager manager = DownloadCoreManager.getInstance(this.service.service);
        String TAG = "FileDownloadServiceManager";
        DebugLog.infoArgs(TAG, "registerCallback = ", callback.toString());

        manager.callbacks.register(callback);
    }

    @Override
    public final void sendEvent(FileDownloadExBean event) throws RemoteException {
        // Events are dropped silently while no listener has been set on the manager.
        RemoteMessageProcesser processer = DownloadCoreManager.getInstance(this.service.service).downloadListener;
        if (processer != null) {
            processer.handleAction(event);
        }
    }
}
