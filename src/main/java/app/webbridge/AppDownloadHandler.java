/*
 * Starts a background download of an app package for the H5 page and reports progress through
 * AppDownloadListener. The request is checked in order: a non-empty scheme, a webApp directory
 * under the internal cache, a saved download path for the same scheme, a non-empty url, and a
 * target file inside the webApp directory. Each failed check replies through buildArgsResult under
 * "downloadapp" with code 0 and flag 0. A file that is already present replies with code 2. The
 * directory found here is stored in bridge.tempFile, which the later steps and the listener's
 * bridge share.
 */
package app.webbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import org.json.JSONObject;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.zaldaza.SharedPrefsHelper;
import download3.DownloadTaskManager;
import debug.DebugLog;

/**
 * 后台下载应用安装包，下载状态通过回调返回H5
 * 参数：
 * - scheme(包名)
 * - url(下载地址)
 * - autoinstall(是否自动安装,默认true)
 *
 * @see AppDownloadListener
 */
public final class AppDownloadHandler implements QYWebviewCoreBridgerAgent.Callback {
    /**
     * Shared helper whose tempFile field is assigned and then read by this handler.
     */
    public final WebBridgeHelper bridge;

    /**
     * Instantiates a new App download handler.
     *
     * @param bridge the bridge
     */
    public AppDownloadHandler(WebBridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void invoke(Activity activity,
                       QYWebviewCorePanel webPanel,
                       JSONObject json,
                       QYWebviewCoreCallback callback) {
        String url = json.optString("url");
        String scheme = json.optString("scheme");

        // 缺省参数校验
        if (TextUtils.isEmpty(scheme)) {
            callback.invoke(WebBridgeHelper.buildResult(
                    WebBridgeHelper.buildArgsResult(this.bridge,
                            "downloadapp",
                            new Serializable[]{0, scheme}),
                    0), true);
            return;
        }

        // Resolves the app/download cache directory, then its webApp subfolder. mkdirs runs only
        // when the folder is missing, and the log line fires only when creation succeeds.
        File _tempFile = StorageCheckor.getInternalStorageCacheDir(
                activity.getApplicationContext(),
                "app/download");
        if (_tempFile != null) {
            _tempFile = new File(_tempFile,
                    "webApp");
            if (!_tempFile.exists() &&
                    _tempFile.mkdirs()) {
                DebugLog.verboseArgs(
                        "QYWebViewCoreBridgerAgentCallbackImp",
                        "webApp path = ",
                        _tempFile.getAbsolutePath());
            }
            this.bridge.tempFile = _tempFile;
        } else {
            DebugLog.verboseArgs("QYWebViewCoreBridgerAgentCallbackImp", "webApp path = null");
        }
        // If the folder still does not exist, for example because mkdirs failed, the request ends
        // with no reply to H5.
        if (!this.bridge.tempFile.exists()) {
            return;
        }

        // DOWNLOAD ONCE
        String existFilePath = SharedPrefsHelper.getStringFrom(
                activity.getApplicationContext(),
                scheme,
                "",
                "downloadqipaiapppath");

        // AppDownloadListener.onComplete saves this path with the same scheme and
        // "downloadqipaiapppath" arguments. When the file is still on disk the download is
        // skipped. A saved path whose file was deleted falls through to a fresh download.
        if (!TextUtils.isEmpty(existFilePath)) {
            File file = new File(existFilePath);
            if (file.exists()) {
                callback.invoke(WebBridgeHelper.buildResult(
                        WebBridgeHelper.buildArgsResult(
                                this.bridge,
                                "downloadapp",
                                new Serializable[]{2, scheme}),
                        0), true);
                return;
            }
        }

        if (TextUtils.isEmpty(url)) {
            callback.invoke(WebBridgeHelper.buildResult(
                    WebBridgeHelper.buildArgsResult(
                            this.bridge,
                            "downloadapp",
                            new Serializable[]{0, scheme}),
                    0), true);
            return;

        }
        // The target is <tempFile>/<scheme>.apk, and scheme comes from H5 input, so its canonical
        // path is checked against the folder. For example, a scheme of "../x" resolves to a
        // sibling of webApp and is refused with code 0.
        if (!isInsideDir(this.bridge.tempFile,
                new File(this.bridge.tempFile + "/" + scheme + ".apk"))) {
            callback.invoke(WebBridgeHelper.buildResult(
                    WebBridgeHelper.buildArgsResult(
                            this.bridge,
                            "downloadapp",
                            new Serializable[]{0, scheme}),
                    0), true);
            return;
        }
        // 设置文件保存路径
        FileDownloadObject fileDownloadObject = new FileDownloadObject(
                url,
                scheme,
                this.bridge.tempFile
                        + "/"
                        + scheme
                        + ".apk");
        // 设置文件下载属性
        FileDownloadObject.DownloadConfig cfg =
                new FileDownloadObject.DownloadConfig();
        cfg.needVerify = false;
        cfg.type = 15;
        cfg.allowedInMobile = true;
        cfg.supportJumpQueue = true;
        cfg.priority = 10;
        cfg.setNeedStartCallback(false);
        // These settings travel with the task to DownloadTaskManager.
        fileDownloadObject.mDownloadConfig = cfg;
        // autoinstall defaults to true when H5 omits it.
        boolean autoInstall =
                json.optBoolean("autoinstall", true);
        // This object is handed to the listener, which refills and resends it on every progress,
        // error, completion and abort event.
        final JSONObject result = new JSONObject();

        DownloadTaskManager.addFileDownloadTask(
                activity,
                fileDownloadObject,
                new AppDownloadListener(this.bridge,
                        result,
                        scheme,
                        callback,
                        activity,
                        autoInstall));
    }

    /**
     * Compares canonical paths, which resolves ".." segments and symbolic links. The separator is
     * appended so that a sibling folder such as webAppOld does not pass as a prefix match. Any
     * IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
