package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.util.SspLog;

public final class MarketLauncher extends AbstractDownloadHandler {

    public MarketLauncher(int i) {
        super(i);
    }

    @NonNull
    @Override
    public final R prepareLaunch(ApkDownloadConfig apkDownloadConfig) {
        R r = new R();
        // ROM type 3 depends on the API level, with 29 and up using com.heytap.market. An unlisted
        // ROM type gives null, which leaves the intent unrestricted.
        r.packageName = (RomType.current() == 2) ? "com.bbk.appstore"
                : (RomType.current() == 3) ? (Build.VERSION.SDK_INT >= 29 ? "com.heytap.market" : "com.oppo.market")
                : (RomType.current() == 1) ? "com.huawei.appmarket"
                : (RomType.current() == 5) ? "com.hihonor.appmarket"
                : (RomType.current() == 4) ? "com.xiaomi.market" : null;
        r.apkName = apkDownloadConfig.apkName;
        // Only apkName is required; a missing store package does not make the result invalid.
        r.valid = !TextUtils.isEmpty(r.apkName);
        return r;
    }

    @Override
    public final boolean launch(R result) {
        Context context = this.context;
        String str = result.packageName;
        String str2 = result.apkName;
        try {
            Uri parse = Uri.parse("market://details?id=" + str2);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            // setFlags replaces any existing flags instead of adding to them.
            intent.setFlags(268435456);
            if (!TextUtils.isEmpty(str)) {
                intent.setPackage(str);
            }
            context.startActivity(intent);
            SspLog.debugObjects("ssp_download", "launcherMarket: not download by app store, os:", RomType.current());
            // True means the intent was started, not that the app was installed.
            return true;
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_download", "launcherMarket: ", e);
            return false;
        }
    }
}
