/*
 * Bridge handler that only calls ClickCallbackHelper.instance.dispatchClick, ignoring the page's
 * JSON and never replying.
 */
package app.velmetro;

import android.app.Activity;

import app.webview.helper.ClickCallbackHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class ExtraActionCallback implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject json, QYWebviewCoreCallback callback) {
        ClickCallbackHelper.instance.dispatchClick();
    }
}
