/*
 * Answers a page's bridge call with the current font size setting. The setting goes into a JSON
 * object as an integer, which is wrapped with WebBridgeHelper.buildResult(result, 1) and passed to
 * the callback.
 */
package app.webbridge;

import android.app.Activity;

import app.passport.trace.LoginHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.font.FontUtils;

/**
 * jsbridge: 获取当前字体大小档位, as the ordinal of FontUtils.FontSizeType (0 standard, as the
 * pingbacks send it).
 */
public final class FontTypeCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject args, QYWebviewCoreCallback callback) {
        JSONObject result = new JSONObject();
        try {
            // ordinal() ties the value to the declaration order of FontSizeType, so reordering
            // that enum changes what pages receive. On a JSONException, nothing is sent back.
            result.put("fontType", FontUtils.getFontType().ordinal());
            callback.invoke(WebBridgeHelper.buildResult(result, 1), true);
        } catch (JSONException e) {
            LoginHelper.logInfo("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
    }
}
