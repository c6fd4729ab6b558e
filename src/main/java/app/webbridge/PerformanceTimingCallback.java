/*
 * Records page-load timings reported by the page onto the JsItem registered for the panel's
 * current URL. Nothing is sent back through the callback. Null arguments, a null panel or a URL
 * with no JsItem leave everything unchanged.
 */
package app.webbridge;

import android.app.Activity;

import app.model2.JsItem;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;

public final class PerformanceTimingCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject jsonObject, QYWebviewCoreCallback qyWebviewCoreCallback) {
        if (jsonObject != null) {
            // Missing keys read as 0, or -1 for fmp_timing. The checks below copy only strictly
            // positive values, so an absent or zero timing never overwrites one already stored.
            long whiteScreen = jsonObject.optLong("white_screen", 0L);
            long firstScreen = jsonObject.optLong("first_screen", 0L);
            long interactable = jsonObject.optLong("interactable", 0L);
            long loadComplete = jsonObject.optLong("load_complete", 0L);
            long fmpTiming = jsonObject.optLong("fmp_timing", -1L);
            if (webPanel != null) {
                String url = webPanel.getCurrentPagerUrl();
                // Falls back to the panel's loaded URL when the current page URL is empty, so the
                // map lookup uses whichever URL is known.
                if (StringUtils.isEmpty(url)) {
                    url = webPanel.getURL();
                }
                JsItem jsItem = DelegateUtil.getInstance().getjssdkJsItemFromMap(url);
                if (jsItem != null) {
                    // Three of the timings are stored as decimal strings, while firstScreenTime
                    // stays a long; for example, white_screen 350 becomes "350".
                    if (whiteScreen > 0L) {
                        jsItem.whiteScreenTime = "" + whiteScreen;
                    }
                    if (firstScreen > 0L) {
                        jsItem.firstScreenTime = firstScreen;
                    }
                    if (interactable > 0L) {
                        jsItem.interactableTime = "" + interactable;
                    }
                    if (loadComplete > 0L) {
                        jsItem.loadCompleteTime = "" + loadComplete;
                    }
                    // Only the first reported FMP timing is kept.
                    if (fmpTiming > 0L && jsItem.fmpTiming <= 0L) {
                        jsItem.fmpTiming = fmpTiming;
                    }
                }
            }
        }
    }
}
