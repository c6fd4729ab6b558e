/*
 * Hands the download URL to a system browser chosen by ROM type. prepareLaunch picks an installed
 * browser package and marks the result valid only when both a package and a URL exist. launch then
 * sends a VIEW intent for that URL, targeted by package or by an explicit activity depending on
 * the same ROM type.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.util.SspLog;
import app.text2.AppUtils;


import java.util.Arrays;
import java.util.Iterator;

public final class BrowserLauncher extends AbstractDownloadHandler {
    /**
     * Checked in this order on ROM type 3, and the first installed one is used.
     */
    public static final String[] BROWSER_PACKAGES = new String[]{
            "com.android.browser",
            "com.coloros.browser",
            "com.heytap.browser"
    };

    public BrowserLauncher(int i) {
        super(i);
    }

    @NonNull
    @Override
    public final R prepareLaunch(ApkDownloadConfig apkDownloadConfig) {
        R r = new R();
        String str = null;
        // Any ROM type other than 2 or 3 leaves the package null, which makes the result invalid.
        if (RomType.current() == 3) {
            Iterator<String> it = Arrays.asList(BROWSER_PACKAGES).iterator();
            while (true) {
                if (it.hasNext()) {
                    String next = it.next();
                    if (AppUtils.isPackageInstalled(next)) {
                        str = next;
                        break;
                    }
                } else {
                    break;
                }
            }
        } else if (RomType.current() == 2 && AppUtils.isPackageInstalled("com.vivo.browser")) {
            str = "com.vivo.browser";
        }
        r.packageName = str;
        r.url = apkDownloadConfig.downloadUrl;
        r.valid = !TextUtils.isEmpty(r.packageName)
                && !TextUtils.isEmpty(r.url);
        return r;
    }

    @Override
    public final boolean launch(R r) {
        Context context = this.context;
        String str = r.url;
        String str2 = r.packageName;
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            // The extra flags are added only when the context is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
                intent.addFlags(134217728);
            }
            // ROM type 2 gets an explicit browser activity class, while ROM type 3 only restricts
            // the package.
            if (RomType.current() == 2) {
                intent.setClassName(str2, "com.vivo.browser.BrowserActivity");
            } else if (RomType.current() == 3) {
                intent.setPackage(str2);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_download", "download by ov browser fail!", e);
            return false;
        }
    }
}
