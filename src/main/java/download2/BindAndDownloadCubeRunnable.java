/*
 * Runs a deferred cube download by binding the download service with the stored context and then
 * calling DownloadBiz.registerCallbackAndDownloadCube with the stored file, listener and callback.
 * That call runs whether the bind succeeds or fails, so in both cases the listener is registered
 * and the download is requested.
 */
package download2;

import android.content.Context;

import org.velreren.video.module.api.download.BindCallback;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.icommunication.Callback;
import app.download6.DownloadIPCCenter;
import debug.DebugLog;
import video.download.cube.DownloadCubeListener;

public final class BindAndDownloadCubeRunnable implements Runnable {

    public final Context context;
    public final DownloadFileObjForCube cube;
    public final DownloadCubeListener listener;
    /**
     * Passed straight through to the service's downloadFileWithCube and may be null.
     */
    public final Callback callback;

    public BindAndDownloadCubeRunnable(Context context,
                                       DownloadFileObjForCube cube,
                                       DownloadCubeListener listener,
                                       Callback callback) {
        this.context = context;
        this.cube = cube;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        DownloadIPCCenter.getInstance().bindDownloadService(context, new BindCallback() {
            @Override
            public void bindSuccess() {
                DebugLog.debug("DownloadAddBiz", "downloadFileWithCube >> bindSuccess");
                DownloadBiz.registerCallbackAndDownloadCube(cube, listener, callback);
            }

            // failReason is ignored; only the log text differs from bindSuccess.
            @Override
            public void bindFail(String failReason) {
                DebugLog.debug("DownloadAddBiz", "downloadFileWithCube >> bindFail");
                DownloadBiz.registerCallbackAndDownloadCube(cube, listener, callback);
            }
        });
    }
}
