/*
 * Receives events from the download service through the AIDL callback interface and hands each
 * FileDownloadExBean to LocalCallbackRegistry, which dispatches it to local listeners.
 */
package app.download7;

import android.os.RemoteException;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback;

public final class DownloadCoreCallback extends IDownloadCoreCallback.Stub {
    @Override
    public final void onEvent(FileDownloadExBean value) throws RemoteException {
        LocalCallbackRegistry.getInstance();
        LocalCallbackRegistry.dispatch(value);
    }
}
