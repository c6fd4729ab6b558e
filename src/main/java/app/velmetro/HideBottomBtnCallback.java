/*
 * Bridge handler that calls DelegateUtil's hideBottomBtn with true whatever the page sends, and
 * never replies.
 */
package app.velmetro;

import android.app.Activity;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class HideBottomBtnCallback implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject json, QYWebviewCoreCallback callback) {
        DelegateUtil.getInstance().hideBottomBtn(true);
    }
}
