/*
 * Web-view bridge callback that forwards a successful page result as an event: when the JSON field
 * result equals RESULT_OK, it posts a TextHolder holding the tvId field to the default EventBus.
 */
package web.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import playstate.TextHolder;

public final class ResultEventBridge implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject json, QYWebviewCoreCallback qyWebviewCoreCallback) {
        if (json == null || activity == null) {
            return;
        }
        // optString returns an empty string for absent keys, so a missing tvId still posts a
        // TextHolder with empty text.
        String result = json.optString("result");
        String tvId = json.optString("tvId");
        if (TextUtils.equals(result, "RESULT_OK")) {
            TextHolder holder = new TextHolder();
            holder.text = tvId;
            EventBus.getDefault().post(holder);
        }
    }
}
