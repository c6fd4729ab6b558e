/*
 * Forwards the page's load-finished signal to the web-load-finish callback registered on
 * DelegateUtil, if there is one. The request is otherwise ignored, and no reply goes back to the
 * page.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class WebLoadFinishHandler implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public void invoke(Activity context, QYWebviewCorePanel webPanel, JSONObject jsonObject, QYWebviewCoreCallback qyWebviewCoreCallback) {
        if (DelegateUtil.getInstance().getWebLoadFinishCallback() != null) {
            DelegateUtil.getInstance().getWebLoadFinishCallback().hasLoadFinish();
        }
    }
}
