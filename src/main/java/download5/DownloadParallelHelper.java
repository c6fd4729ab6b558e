/*
 * Caps concurrent downloads at one unless the user is a logged-in VIP (Taiwan VIP in Taiwan mode),
 * and updates both the download service and the stored count.
 */
package download5;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.download.module.DownloadModulePassport;

import debug.DebugLog;

import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;

public final class DownloadParallelHelper {
    public static void limitParallelDownloads() {
        if (DownloadModulePassport.isLogin() && (ModeContext.isTaiwanMode() ? DownloadModulePassport.isTaiwanVip() : DownloadModulePassport.isVip())) {
            return;
        }
        int i = SharedPrefsHelper.getInt(QyContext.getAppContext(), "SP_KEY_DOWNLOAD_PARALLE_NUM", 1);
        // A saved 3 is cut to 1 in both the service and the preference, while a saved or default 1
        // changes nothing.
        if (i > 1) {
            DebugLog.infoObject("enableDownloadMMV2:setMaxParalleNum", "DownloadModuleHelper");
            org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).setMaxParalleNum(1);
            SharedPrefsHelper.putInt(QyContext.getAppContext(), "SP_KEY_DOWNLOAD_PARALLE_NUM", 1, false);
        }
    }
}
