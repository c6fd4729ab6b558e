/*
 * Adapts an IAddDownloadTaskCallback onto a Callback. Success passes the list to onSuccess and
 * cancel becomes onFail; a null Callback turns both into no-ops.
 */
package download2;

import java.util.List;

import org.velreren.video.module.api.download.IAddDownloadTaskCallback;
import org.velreren.video.module.download.exbean._SSD;
import org.velreren.video.module.icommunication.Callback;

public final class AddTaskCallbackAdapter implements IAddDownloadTaskCallback {

    public final Callback callback;

    public AddTaskCallbackAdapter(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void addSuccess(List<_SSD> sDownloads) {
        if (callback != null) {
            callback.onSuccess(sDownloads);
        }
    }

    @Override
    public void addCancel() {
        // A cancel carries no reason, so the receiver always gets a null error.
        if (callback != null) {
            callback.onFail(null);
        }
    }
}
