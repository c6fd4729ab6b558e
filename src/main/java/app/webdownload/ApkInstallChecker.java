/*
 * Checks whether a package is installed by asking PackageManager for its info. An empty name or
 * NameNotFoundException gives false.
 */
package app.webdownload;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velreren.baselib.utils.StringUtils;

/**
 * 工具类：检查 apk 安装状态
 */
public final class ApkInstallChecker {
    /**
     * 判断应用是否已安装
     *
     * @param packageName 目标应用包名
     * @return true 已安装，false 未安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean empty = StringUtils.isEmpty(packageName);
        if (empty) {
            return false;
        }
        try {
            // Packages hidden by Android 11+ package visibility rules also throw
            // NameNotFoundException here and are reported as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
