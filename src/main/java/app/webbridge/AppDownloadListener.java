/*
 * Receives the download events of one task started by AppDownloadHandler and relays them to the H5
 * callback. One result JSONObject is shared by every event. Apart from onStart, which only logs,
 * each event refills the args through WebBridgeHelper.fillArgs with a status value and the scheme.
 * It then sends the object wrapped by buildResult, with 1 for progress and completion and 0 for
 * error and abort. On completion the saved path lets AppDownloadHandler skip the next download of
 * the same scheme, and auto-install runs on a separate thread.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.velreren.baselib.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.zaldaza.SharedPrefsHelper;
import app.card.context.ListenerOrInstallTask;
import download.handler.DownloadListener2;
import app.common.Logger2;

/**
 * 1.下载完成后记录安装包路径，用于防止重复下载
 * 2.封装JSON对象向H5回调传入包名和下载状态
 *
 * @see ListenerOrInstallTask
 */
public final class AppDownloadListener implements DownloadListener2 {
    public final WebBridgeHelper bridge;
    /**
     * Reused across events, so each send overwrites the args of the previous one.
     */
    public final JSONObject result;
    public final String scheme;
    public final QYWebviewCoreCallback callback;
    public final Activity activity;
    public final boolean autoInstall;

    /**
     * Instantiates a new App download listener.
     *
     * @param bridge      the bridge
     * @param result      the result
     * @param scheme      the scheme
     * @param callback    the callback
     * @param activity    the activity
     * @param autoInstall the auto install
     */
    public AppDownloadListener(WebBridgeHelper bridge,
                               JSONObject result,
                               String scheme,
                               QYWebviewCoreCallback callback,
                               Activity activity,
                               boolean autoInstall) {
        this.bridge = bridge;
        this.result = result;
        this.scheme = scheme;
        this.callback = callback;
        this.activity = activity;
        this.autoInstall = autoInstall;
    }

    @Override
    public final void onStart(FileDownloadObject fileDownloadObject) {
        // H5 gets no start event; this only logs.
        Logger2.logInfo(
                "QYWebViewCoreBridgerAgentCallbackImp",
                fileDownloadObject.getFileName(),
                ">>进度:",
                fileDownloadObject.getDownloadPercent(),
                "%",
                "  速度：",
                StringUtils.formatSpeed(
                        fileDownloadObject.speed),
                "/s");
    }

    @Override
    public final void onDownloading(FileDownloadObject fileDownloadObject) {
        // Progress sends the current percent as the status value, for example {42, scheme}.
        WebBridgeHelper.fillArgs(this.bridge,
                this.result,
                new Serializable[]{fileDownloadObject.getDownloadPercent(), this.scheme});
        this.callback.invoke(
                WebBridgeHelper.buildResult(
                        this.result,
                        1),
                true);

        Logger2.logInfo(
                "QYWebViewCoreBridgerAgentCallbackImp",
                fileDownloadObject.getFileName(),
                ">>进度:",
                fileDownloadObject.getDownloadPercent(),
                "%",
                "  速度：",
                StringUtils.formatSpeed(
                        fileDownloadObject.speed),
                "/s");
    }

    @Override
    public final void onError(final FileDownloadObject fileDownloadObject) {
        // Unlike the other events, the status slot carries the task's errorCode string.
        WebBridgeHelper.fillArgs(this.bridge,
                this.result,
                new String[]{fileDownloadObject.errorCode, this.scheme});
        JSONObject result = WebBridgeHelper.buildResult(this.result, 0);
        this.callback.invoke(result, true);
    }

    @Override
    public final void onComplete(FileDownloadObject fileDownloadObject) {
        // Completion sends the final percent before the path is saved and installation begins.
        WebBridgeHelper.fillArgs(this.bridge,
                this.result,
                new Serializable[]{fileDownloadObject.getDownloadPercent(), this.scheme});
        this.callback.invoke(
                WebBridgeHelper.buildResult(
                        this.result,
                        1),
                true);

        // Stores the download path under the scheme with the same arguments AppDownloadHandler
        // reads. A later request for this scheme then answers code 2 while the file exists.
        SharedPrefsHelper.putStringTo(
                this.activity,
                this.scheme,
                fileDownloadObject.getDownloadPath(),
                "downloadqipaiapppath",
                false);

        Logger2.logInfo(
                "QYWebViewCoreBridgerAgentCallbackImp",
                fileDownloadObject.getFileName(),
                ">>进度:",
                fileDownloadObject.getDownloadPercent(),
                "%",
                "  速度：",
                StringUtils.formatSpeed(
                        fileDownloadObject.speed),
                "/s");

        // Installation runs on a new named thread, not on the thread delivering this event.
        if (this.autoInstall) {
            ListenerOrInstallTask task =
                    new ListenerOrInstallTask(
                            this.bridge,
                            this.activity,
                            this.scheme);
            Thread thread =
                    new Thread(task,
                            "invokeSystemInstallerAsync");
            thread.start();
        }
    }

    @Override
    public final void onAbort(FileDownloadObject fileDownloadObject) {
        // Abort reports the fixed status 6 with flag 0.
        WebBridgeHelper.fillArgs(this.bridge,
                this.result, new Serializable[]{6, this.scheme});
        this.callback.invoke(
                WebBridgeHelper.buildResult(
                        this.result,
                        0),
                true);
    }
}
