/*
 * Subscribes the H5 page to the container's lifecycle instead of answering once. It installs an
 * anonymous QYPageLifecycle on the QYWebContainer. On each onResume, onPause and onStop, that
 * listener sends {type: <event>}, wrapped by buildResult with 1, through the callback captured
 * from this call. One callback therefore receives many replies, and registration itself sends
 * none.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.dependent.QYPageLifecycle;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Logger2;
import debug.DebugLog;

/**
 * 页面生命周期变化时回调H5
 * <p>
 * 回调：
 * - type(onResume/onPause/onStop)
 */
public final class PageLifecycleHandler
        implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity,
                       QYWebviewCorePanel webPanel,
                       JSONObject json,
                       QYWebviewCoreCallback callback) {

        // instanceof is also false for a null activity, so both cases end here with a log and no
        // reply.
        if (!(activity instanceof QYWebContainer)) {
            DebugLog.verboseArgs(
                    "QYWebViewCoreBridgerAgentCallbackImp",
                    "activity is null or is not QYWebContainer type");
            return;
        }

        ((QYWebContainer) activity).pageLifecycle = new QYPageLifecycle() {
            @Override
            public final void onResume() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", "onResume");
                    callback.invoke(WebBridgeHelper.buildResult(json, 1), true);
                } catch (JSONException e) {
                    // JSON errors are printed here and in onPause but logged through Logger2 in
                    // onStop. In each case only that one event is not sent.
                    e.printStackTrace();
                }

            }

            @Override
            public final void onPause() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", "onPause");
                    callback.invoke(WebBridgeHelper.buildResult(json, 1), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public final void onStop() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", "onStop");
                    callback.invoke(WebBridgeHelper.buildResult(json, 1), true);
                } catch (JSONException e) {
                    Logger2.logInfo("QYWebViewCoreBridgerAgentCallbackImp", e);
                }
            }
        };
    }
}
