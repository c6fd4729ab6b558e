/*
 * Reports a share result by logging both strings under a fixed tag, then toasting them on the held
 * activity after a fixed prefix.
 */
package share.debug;

import android.widget.Toast;

import com.velreren.share.debug.ShareSdkDebugActivity;

import debug.DebugLog;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.share.bean.ShareParams;

public final class ShareResultNotifier implements ShareParams.ShareResultCallback {
    public final ShareSdkDebugActivity activity;

    public ShareResultNotifier(ShareSdkDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s, String s1) {
        DebugLog.infoFormat("ShareComponetSdkDebugAc", "share result s=".concat(s), "s1=".concat(s1));
        // The two strings are joined directly, so s "1" and s1 "ok" display as the prefix plus
        // "1ok".
        String ret = "收到的回调是" + s + s1;
        ToastUtils.makeText(activity, ret, Toast.LENGTH_SHORT).show();
    }
}
