package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.util.SspLog;

import com.google.mlkit.common.sdkinternal.z;

public final class MarketLauncher extends AbstractDownloadHandler {

    public MarketLauncher(int i) {
        super(i);
    }

    @NonNull
    @Override
    public final R prepareLaunch(ApkDownloadConfig apkDownloadConfig) {
        R r = new R();
        r.packageName = (z.a() == 2) ? "com.bbk.appstore"
                : (z.a() == 3) ? (Build.VERSION.SDK_INT >= 29 ? "com.heytap.market" : "com.oppo.market")
                : (z.a() == 1) ? "com.huawei.appmarket"
                : (z.a() == 5) ? "com.hihonor.appmarket"
                : (z.a() == 4) ? "com.xiaomi.market" : null;
        r.apkName = apkDownloadConfig.apkName;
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
            intent.setFlags(268435456);
            if (!TextUtils.isEmpty(str)) {
                intent.setPackage(str);
            }
            context.startActivity(intent);
            SspLog.debugObjects("ssp_download", "launcherMarket: not download by app store, os:", z.a());
            return true;
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_download", "launcherMarket: ", e);
            return false;
        }
    }
}
