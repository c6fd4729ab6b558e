/*
 * Opens a deep link in a target app, defaulting to com.baidu.searchbox when the config names no
 * package.
 */
package app.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.text2.AppUtils;

public final class BaiduSearchLauncher extends AbstractDownloadHandler {

    public BaiduSearchLauncher(int i) {
        super(i);
    }

    @NonNull
    @Override
    public final R prepareLaunch(ApkDownloadConfig apkDownloadConfig) {
        R r = new R();
        r.deeplink = apkDownloadConfig.downloadDeepLink;
        String str = apkDownloadConfig.downloadPackageName;
        if (AppUtils.isBlank(str)) {
            str = "com.baidu.searchbox";
        }
        r.packageName = str;
        // Valid only when a deep link exists and the chosen package is installed; a blank package
        // with the default app missing makes handle return false.
        r.valid = !TextUtils.isEmpty(r.deeplink)
                && AppUtils.isPackageInstalled(r.packageName);
        return r;
    }

    @Override
    public final boolean launch(R r) {
        return AppUtils.openDeepLink(this.context, r.deeplink, r.packageName, true);
    }
}
