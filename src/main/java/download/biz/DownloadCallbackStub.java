/*
 * Binder callback for the download service that passes SD card lists to a weakly held callback, so
 * the callback can be collected while the service still holds this stub.
 */
package download.biz;

import com.iqiyi.video.download.ipc.aidl.IDownloadCallback;

import java.lang.ref.WeakReference;

import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.icommunication.Callback;

public final class DownloadCallbackStub extends IDownloadCallback.Stub {

    public final DownloadModuleImpl owner;
    public final WeakReference<Callback> callbackRef;

    public DownloadCallbackStub(DownloadModuleImpl owner, WeakReference<Callback> callbackRef) {
        this.owner = owner;
        this.callbackRef = callbackRef;
    }

    @Override
    public DownloadExBean getMessage(DownloadExBean msg) {
        // Always answers a pull request with null; results are delivered only through callback.
        return null;
    }

    @Override
    public void callback(DownloadExBean msg) {
        // If the callback has been collected, nothing is reported, not even the null-message
        // failure.
        Callback callback = callbackRef.get();
        if (callback != null) {
            // Non-null messages with any other action are ignored without calling the callback.
            if (msg != null) {
                // 205: 返回SD卡列表
                if (msg.getAction() == 205) {
                    callback.onSuccess(msg.mSSDList);
                }
            } else {
                callback.onFail("msg is null!");
            }
        }
    }
}
