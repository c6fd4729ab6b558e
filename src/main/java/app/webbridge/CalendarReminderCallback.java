/*
 * Handles a web page's request to add a calendar alert. When the arguments are present and the
 * activity is a QYWebContainer, it passes seven string fields to CalendarEventHelper and replies
 * later through a ResultCallback. With no arguments but a valid container, it replies at once with
 * status 0 and no data. With any other activity, null included, it only logs and never replies.
 */
package app.webbridge;

import android.app.Activity;

import app.webview.helper.CalendarEventHelper;
import app.webview.helper.ResultCallback;

import com.iqiyi.webcontainer.commonwebview.CommonWebView;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.JsonUtils;

import java.util.Arrays;

import org.json.JSONObject;

import app.passport.trace.LoginHelper;

public final class CalendarReminderCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject jsonArray, QYWebviewCoreCallback callback) {
        if (jsonArray != null && activity instanceof QYWebContainer) {
            CommonWebView webView = (CommonWebView) activity;
            // Translates the helper's outcome code into the page's result string and sends it with
            // status 1 and the helper's resultCode. Code 11 gives "2", 10 gives "1" and 12 gives
            // "0". Any other code produces no reply, so the page's callback is never invoked.
            ResultCallback resultCallback = new ResultCallback() {
                @Override
                public final void onResult(int hasEvent, String resultCode) {
                    if (hasEvent == 11) {
                        callback.invoke(WebBridgeHelper.buildResult(
                                JsonUtils.toJson(Arrays.asList("result", "resultCode"),
                                        Arrays.asList("2", resultCode)),
                                1), true);
                        return;
                    }
                    if (hasEvent == 10) {
                        callback.invoke(WebBridgeHelper.buildResult(
                                JsonUtils.toJson(Arrays.asList("result", "resultCode"),
                                        Arrays.asList("1", resultCode)),
                                1), true);
                        return;
                    }
                    if (hasEvent == 12) {
                        callback.invoke(WebBridgeHelper.buildResult(
                                JsonUtils.toJson(Arrays.asList("result", "resultCode"),
                                        Arrays.asList("0", resultCode)),
                                1), true);
                    }
                }
            };
            CalendarEventHelper helper = new CalendarEventHelper(webView, resultCallback);
            // optString yields an empty string for any missing key, so absent dates, titles or
            // flags reach the helper as empty strings rather than null.
            helper.addAlertWithTitle(
                    jsonArray.optString("showTip"),
                    jsonArray.optString("allday"),
                    jsonArray.optString("startdate"),
                    jsonArray.optString("enddate"),
                    jsonArray.optString("alertdate"),
                    jsonArray.optString("title"),
                    jsonArray.optString("description"));
            return;
        }
        if (!(activity instanceof QYWebContainer)) {
            LoginHelper.logVerbose("QYWebViewCoreBridgerAgentCallbackImp",
                    "activity is null or is not QYWebContainer type");
            return;
        }
        callback.invoke(WebBridgeHelper.buildResult(null, 0), true);
    }
}
