/*
 * Bridge handler that calls show() on DelegateUtil's baseline business delegate, ignoring its
 * arguments; NotifyDelegateCallback is its hide() counterpart.
 */
package app.velmetro;

import android.app.Activity;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class BaseLineDelegateCallback implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject json, QYWebviewCoreCallback callback) {
        // When getQYBaseLineBusinessDelegate returns null, the call does nothing and no reply is
        // sent.
        if (DelegateUtil.getInstance().getQYBaseLineBusinessDelegate() != null) {
            DelegateUtil.getInstance().getQYBaseLineBusinessDelegate().show();
        }
    }
}
