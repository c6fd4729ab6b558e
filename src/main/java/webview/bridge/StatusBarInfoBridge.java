/*
 * Replies to JS with the status-bar height in dp and px, plus the screen density, all taken from
 * ScreenUtils2. A JSONException is printed and no reply is sent.
 */
package webview.bridge;

import android.app.Activity;

import com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.display.ScreenUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusBarInfoBridge implements QYWebviewCoreBridgerAgent.Callback {

    public final VirtualAppWebviewBaseContainer container;

    public StatusBarInfoBridge(VirtualAppWebviewBaseContainer container) {
        this.container = container;
    }

    @Override
    public final void invoke(Activity act, QYWebviewCorePanel panel, JSONObject jsonObj, QYWebviewCoreCallback cbHoder) {
        VirtualAppWebviewBaseContainer webContainer = this.container;
        try {
            JSONObject json = new JSONObject();
            // Divides px by density and adds 0.5 before the int cast, which rounds to the nearest
            // integer. 80 px at density 3.0 gives 26.67 + 0.5 = 27.17, so 27; 66 px at 2.0 gives
            // 33.5, so 33.
            json.put("statusBarHeightDp", (int) ((((float) ScreenUtils2.getStatusBarHeight(webContainer)) / ScreenUtils2.getDensity()) + 0.5f));
            json.put("statusBarHeightPx", ScreenUtils2.getStatusBarHeight(webContainer));
            json.put("density", ScreenUtils2.getDensity());
            cbHoder.invoke(json, true);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }
}
