/*
 * Opens the config's deep link, limited to the config's package when one is given.
 */
package app.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.text2.AppUtils;

public final class PackageLauncher extends AbstractDownloadHandler {

    public PackageLauncher(int i) {
        super(i);
    }

    @NonNull
    @Override
    public final R prepareLaunch(ApkDownloadConfig apkDownloadConfig) {
        R r = new R();
        r.deeplink = apkDownloadConfig.downloadDeepLink;
        r.packageName = apkDownloadConfig.downloadPackageName;
        // Unlike the search launcher, there is no package default or install check; only a deep
        // link is required.
        r.valid = !TextUtils.isEmpty(r.deeplink);
        return r;
    }

    @Override
    public final boolean launch(R r) {
        return AppUtils.openDeepLink(this.context, r.deeplink, r.packageName, true);
    }
}
