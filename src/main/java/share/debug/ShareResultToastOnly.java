/*
 * Shows a share result only as a short toast on the held activity: a fixed prefix then both
 * strings with no separator, and no log line.
 */
package share.debug;

import android.widget.Toast;

import com.velreren.share.debug.ShareSdkDebugActivity;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.share.bean.ShareParams;

public final class ShareResultToastOnly implements ShareParams.ShareResultCallback {
    public final ShareSdkDebugActivity activity;

    public ShareResultToastOnly(ShareSdkDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s, String s1) {
        String ret = "收到的回调是" + s + s1;
        ToastUtils.makeText(activity, ret, Toast.LENGTH_SHORT).show();
    }
}
