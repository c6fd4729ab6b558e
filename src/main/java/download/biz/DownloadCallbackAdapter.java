/*
 * Forwards bind success to a wrapped Void callback that may be null; with a null callback,
 * onSuccess does nothing.
 */
package download.biz;

import org.velreren.video.module.icommunication.Callback;

/**
 * 下载服务绑定回调
 */
public final class DownloadCallbackAdapter extends Callback<Void> {

    public final Callback<Void> callback;

    public DownloadCallbackAdapter(Callback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

}
