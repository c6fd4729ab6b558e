/*
 * Logs both strings of a share result under a fixed tag and shows them after a fixed prefix in a
 * short toast on the held activity.
 */
package share.debug;

import android.widget.Toast;

import com.velreren.share.debug.ShareSdkDebugActivity;

import debug.DebugLog;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.share.bean.ShareParams;

/**
 * 回调打印结果
 */
public final class ShareResultToaster implements ShareParams.ShareResultCallback {
    public final ShareSdkDebugActivity activity;

    public ShareResultToaster(ShareSdkDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s, String s1) {
        DebugLog.infoFormat("ShareComponetSdkDebugAc", "share result s=".concat(s), "s1=".concat(s1));
        // With s "0" and s1 "" the toast shows the prefix followed by "0".
        String ret = "收到的回调是" + s + s1;
        ToastUtils.makeText(activity, ret, Toast.LENGTH_SHORT).show();
    }
}
