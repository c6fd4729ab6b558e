/*
 * Static entry points to the ad app download module, looked up by name through ModuleManager.
 * Queries always use the "adappdownload" module. Start and resume use that module in the main
 * process and the "adappdownload_same_process" module in any other process. Both pass the fixed
 * string "webview" and the caller's activity along.
 */
package app.webdownload;

import android.app.Activity;
import android.text.TextUtils;

import org.velreren.android.corejar.model.Game;
import org.velreren.context.QyContext;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.api.adappdownload.IAdAppDownload;
import org.velreren.video.module.api.adappdownload.IAdAppDownloadSameProcess;
import org.velreren.video.module.v2.ModuleManager;

public final class AdAppDownloadHelper {
    public static AdAppDownloadBean queryDownloadBean(AdAppDownloadExBean adAppDownloadExBean) {
        // The lookup uses the main module whichever process it runs in.
        return ModuleManager.getModule("adappdownload", IAdAppDownload.class).getDataByUrlOrPackageName(adAppDownloadExBean);
    }

    public static boolean isMainProcess() {
        String currentProcessName = QyContext.getCurrentProcessName(QyContext.getAppContext());
        // By default an Android app's main process is named after its package, while other
        // processes carry a suffix such as ":name". A null process name therefore compares
        // unequal, and that counts as a non-main process.
        return TextUtils.equals(QyContext.getAppContext().getPackageName(), currentProcessName);
    }

    public static void resumeDownload(AdAppDownloadExBean adAppDownloadExBean, Activity activity) {
        if (isMainProcess()) {
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).resumeDownloadTask(adAppDownloadExBean, "webview", activity);
        } else {
            ModuleManager.getModule("adappdownload_same_process", IAdAppDownloadSameProcess.class).resumeDownloadTask(adAppDownloadExBean, "webview", activity);
        }
    }

    public static void startDownload(String serverId, Game game, Activity activity) {
        if (isMainProcess()) {
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).startDownloadTask(serverId, game, "webview", activity);
        } else {
            ModuleManager.getModule("adappdownload_same_process", IAdAppDownloadSameProcess.class).startDownloadTask(serverId, game, "webview", activity);
        }
    }
}
