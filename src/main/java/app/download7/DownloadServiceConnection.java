/*
 * Finishes binding to the download service. When connected, it turns the binder into an
 * IDownloadCoreAidl, stores it on the FileDownloadManager, and registers a DownloadCoreCallback so
 * service events reach local code. It then tells each registered BindListener whether that worked.
 * On disconnect it resets the manager's binding state and drops all pending listeners, so a new
 * bind must register them again.
 */
package app.download7;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreAidl;

import debug.DebugLog;

import java.util.concurrent.CopyOnWriteArrayList;

import process.ProcessUtils;

public final class DownloadServiceConnection implements ServiceConnection {
    public final FileDownloadManager manager;

    public DownloadServiceConnection(FileDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        FileDownloadManager manager = this.manager;
        CopyOnWriteArrayList<BindListener> bindListenerList = manager.bindCallbacks;
        IDownloadCoreAidl downloadCoreAidl;
        if (binder == null) {
            downloadCoreAidl = null;
        } else {
            // queryLocalInterface returns the service object itself when it lives in this process;
            // otherwise a Proxy is built around the binder so calls go over IPC.
            IInterface localInterface = binder.queryLocalInterface("com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreAidl");
            if (localInterface != null && localInterface instanceof IDownloadCoreAidl) {
                downloadCoreAidl = (IDownloadCoreAidl) localInterface;
            } else {
                IDownloadCoreAidl.Stub.Proxy proxy = new IDownloadCoreAidl.Stub.Proxy();
                proxy.remote = binder;
                downloadCoreAidl = proxy;
            }
        }
        // Stored before the callback is registered, because the registration call below goes
        // through manager.downloadCoreService.
        manager.downloadCoreService = downloadCoreAidl;

        try {
            DebugLog.infoArgs("FileDownloadManager", "handleOnServiceConnected,binderId:", downloadCoreAidl.toString(), " process:", ProcessUtils.getProcessName(), " thread:", Thread.currentThread().getName());
            manager.downloadCoreService.registerCallback(new DownloadCoreCallback());
            // The list is a CopyOnWriteArrayList, so listeners can be added or removed during
            // dispatch without breaking the loop.
            for (BindListener listener : bindListenerList) {
                if (listener != null) {
                    DebugLog.infoArgs("FileDownloadManager", "dispatch bind success:", listener.toString());
                    listener.bindSuccess();
                }
            }
        } catch (RemoteException ex) {
            for (BindListener listener : bindListenerList) {
                if (listener != null) {
                    DebugLog.infoArgs("FileDownloadManager", "dispatch bind failed:", listener.toString());
                    listener.onBindFailed();
                }
            }
        }

    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // These fields are cleared together so the manager no longer hands out the dead service
        // reference.
        this.manager.binding = false;
        this.manager.serviceConnection = null;
        this.manager.downloadCoreService = null;
        if (manager.bindCallbacks != null) {
            manager.bindCallbacks.clear();
        }

    }
}
