/*
 * Bridge handler that hides the web layout's share button when the page asks to hide its menu.
 */
package danmaku.guide;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class HideMenuCallback implements QYWebviewCoreBridgerAgent.Callback {

    public final WebPanelLayout webPanel;

    public HideMenuCallback(WebPanelLayout panel) {
        webPanel = panel;
    }

    @Override
    public final void invoke(Activity activity, final QYWebviewCorePanel corePanel, JSONObject json,
                             QYWebviewCoreCallback callback) {
        // The change is posted to the Activity's UI thread, because views may only be changed on
        // that thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                String tag = webPanel.tag;
                // Only acts when the calling panel is the one this layout owns, so a hide request
                // from another panel leaves this button alone.
                if (corePanel != null && webPanel.panel == corePanel) {
                    webPanel.shareEnabled = false;
                    webPanel.refreshShareButton();
                }
            }

        });
    }

}
