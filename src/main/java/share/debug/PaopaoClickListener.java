/*
 * Shows a short toast on the held activity when a share callback reports the key "paopao"; any
 * other key does nothing.
 */
package share.debug;

import android.widget.Toast;

import com.velreren.share.debug.ShareSdkDebugActivity;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.share.bean.ShareParams;

public final class PaopaoClickListener implements ShareParams.ShareCallback {

    public final ShareSdkDebugActivity activity;

    public PaopaoClickListener(ShareSdkDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        // Calling equals on the literal lets a null key pass without throwing.
        if ("paopao".equals(s)) {
            ToastUtils.makeText(activity, "点击了泡泡", Toast.LENGTH_SHORT).show();
        }

    }
}
