/*
 * Bridge handler that sets the visibility of the web layout's share button from the page's
 * show-menu request.
 */
package danmaku.guide;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class ShowMenuCallback implements QYWebviewCoreBridgerAgent.Callback {

    public final WebPanelLayout webPanel;

    public ShowMenuCallback(WebPanelLayout panel) {
        webPanel = panel;
    }

    @Override
    public final void invoke(Activity activity, final QYWebviewCorePanel corePanel, final JSONObject json,
                             QYWebviewCoreCallback callback) {
        // Runs on the UI thread because it changes a view's visibility.
        activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                String tag = webPanel.tag;
                // Acts only for this layout's own panel and a non-null payload. A missing "share"
                // key counts as true, so an empty object shows the button and {"share":false}
                // hides it.
                if (corePanel != null && webPanel.panel == corePanel && json != null) {
                    webPanel.shareEnabled = json.optBoolean("share", true);
                    webPanel.refreshShareButton();
                }
            }

        });
    }

}
