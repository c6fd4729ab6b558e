/*
 * Relays the progress of one download to a web call and, when the download completes, records
 * where the file landed and may start installation. Progress and completion resolve the same
 * PluginCall with the percent and the scheme. Errors and aborts reject it with the error code. On
 * completion the download path is stored in shared preferences under the scheme key, and
 * InstallApkTask reads it back by that key, so the path is stored before the install task is
 * posted.
 */
package webview.plugin.callbacks;

import android.app.Activity;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.plugins.DownloadPlugin;

import app.zaldaza.SharedPrefsHelper;
import app.passport.trace.LoginHelper;
import download.handler.DownloadListener2;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import com.velreren.baselib.utils.StringUtils;

public final class DownloadCallback implements DownloadListener2 {

    public final DownloadPlugin plugin;
    public final String scheme;
    public final PluginCall call;
    /**
     * When true, onComplete posts an InstallApkTask after saving the download path.
     */
    public final boolean autoInstall;

    public DownloadCallback(DownloadPlugin plugin, String scheme, PluginCall call, boolean autoInstall) {
        this.plugin = plugin;
        this.scheme = scheme;
        this.call = call;
        this.autoInstall = autoInstall;
    }

    @Override
    public void onStart(FileDownloadObject file) {
        LoginHelper.logInfo("DownloadPlugin", file.getFileName(), ">>进度:", file.getDownloadPercent(), "%", "  速度：", StringUtils.formatBytes(file.speed), "/s");
    }

    @Override
    public void onDownloading(FileDownloadObject file) {
        // Each progress update resolves the same call again with the current percent, so the page
        // gets one result per update.
        JSObject ret = new JSObject();
        ret.put("percent", file.getDownloadPercent());
        ret.put("scheme", scheme);
        call.resolve(ret);
        LoginHelper.logInfo("DownloadPlugin", file.getFileName(), ">>进度:", file.getDownloadPercent(), "%", "  速度：", StringUtils.formatBytes(file.speed), "/s");
    }

    @Override
    public void onComplete(FileDownloadObject file) {
        JSObject ret = new JSObject();
        ret.put("percent", file.getDownloadPercent());
        ret.put("scheme", scheme);
        call.resolve(ret);

        // The path is saved under the scheme as key in the named preference file, and
        // InstallApkTask reads the same key and file name, so both places must change together.
        SharedPrefsHelper.putStringTo(plugin.getActivity(), scheme, file.getDownloadPath(),
                "downloadqipaiapppath", false);

        LoginHelper.logInfo("DownloadPlugin", file.getFileName(), ">>进度:", file.getDownloadPercent(), "%", "  速度：", StringUtils.formatBytes(file.speed), "/s");
        if (autoInstall) {
            Activity activity = plugin.getActivity();

            //通过Intent安装APK文件
            Runnable r = new InstallApkTask(plugin, activity, scheme);
            // Installation is queued as a job only after the path has been written above, so the
            // task looks up a path that has already been stored.
            JobManagerUtils.postRunnable(r, 1, 0L, "", "invokeSystemInstallerAsync");
        }
    }

    @Override
    public void onError(FileDownloadObject file) {
        JSObject ret = new JSObject();
        ret.put("code", file.errorCode);
        ret.put("scheme", scheme);
        // Failures reject instead of resolving, and onAbort adds abort set to true so the page can
        // tell a cancelled download from a failed one.
        call.reject(ret);
    }

    @Override
    public void onAbort(FileDownloadObject file) {
        JSObject ret = new JSObject();
        ret.put("code", file.errorCode);
        ret.put("abort", true);
        ret.put("scheme", scheme);
        call.reject(ret);
    }
}
