/*
 * Builds a JSON routing request whose nested biz_params object carries the page's tvID as both vid
 * and aid. It then hands the request's string form to ActivityRouter with the application context.
 * No reply is ever sent through the callback.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.router.router.ActivityRouter;

import app.passport.trace.LoginHelper;

// Routes the video id to the native player through the activity router.
public final class PlayVideoCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject jsonObject, QYWebviewCoreCallback callback) {
        String videoId = jsonObject.optString("tvID");
        JSONObject hostParams = new JSONObject();
        JSONObject bizParams = new JSONObject();
        // With tvID "123", the nested params hold biz_params "vid=123&aid=123". A missing tvID
        // yields "vid=&aid=", because optString returns an empty string.
        try {
            hostParams.put("biz_id", "102");
            hostParams.put("biz_plugin", "qiyinative");
            bizParams.put("biz_sub_id", "101");
            bizParams.put("biz_params", "vid=" + videoId + "&aid=" + videoId);
            hostParams.put("biz_params", bizParams);
        } catch (JSONException e) {
            LoginHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", e);
            return;
        }
        ActivityRouter.getInstance().start(QyContext.getAppContext(), hostParams.toString());
    }
}
