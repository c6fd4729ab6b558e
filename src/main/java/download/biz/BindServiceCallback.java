package download.biz;

import org.velreren.video.module.api.download.BindCallback;
import org.velreren.video.module.icommunication.Callback;

/**
 * Hands the result of binding the download service on to the module callback of
 * bindDownloadService: success with no value, failure with its reason. A null callback ignores
 * the result.
 */
public final class BindServiceCallback implements BindCallback {
    public final Callback<Void> callback;

    public BindServiceCallback(Callback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void bindSuccess() {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void bindFail(String failReason) {
        if (callback != null) {
            callback.onFail(failReason);
        }
    }
}
