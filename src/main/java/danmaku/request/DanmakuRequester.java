/*
 * Builds a signed danmaku request for a content id and play time, and sends it only when a network
 * is connected. Parameters come from the caller plus the login cookie, the cached device
 * fingerprint and the agent type, all read through the application context. The caller's callback
 * is attached to the job, so when there is no network this method never invokes it.
 */
package danmaku.request;

import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;

import com.velreren.security.fingerprint.FingerPrintManager;
import com.iqiyi.danmaku.contract.job.DanmakuRequestJob;
import com.iqiyi.danmaku.contract.network.BaseRequestCallback;

import app.ui.PassportUtils;

import network2.NetworkTypeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;

public final class DanmakuRequester {

    public static void sendDanmakuRequest(String contentId, int playTime, String url,
        boolean needSignature, final BaseRequestCallback callback) {

        // A null or empty url ends the call before anything is built, and the callback is not
        // invoked.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Logged-out users send an empty authcookie value rather than leaving the parameter out.
        String authCookie =
                PassportUtils.isLoggedIn() ? PassportUtils.getAuthCookie() :
                "";

        DanmakuRequestJob.RequestBuilder builder = new DanmakuRequestJob.RequestBuilder();
        builder.url = url;
        builder.useQdSignature = true;
        builder.timeout = 400;
        builder.params.put("authcookie", authCookie);
        builder.params.put("cancel", needSignature);
        // The same content id is sent under both the contentId and contentid spellings.
        builder.params.put("contentId", contentId);
        builder.params.put("contentid", contentId);
        builder.params.put("playTime", playTime);
        builder.params.put("dfp",
                FingerPrintManager.getInstance().getCachedFingerPrint(QyContext.getAppContext()));
        builder.params.put("agentType", PlatformUtil.getAgentType(QyContext.getAppContext()));
        builder.callback = callback;
        DanmakuRequestJob request = builder.build();

        if (!NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("contentId", contentId);
                jsonObject.put("actionTime", System.currentTimeMillis());
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }
        } else {
            request.requestDanmaku();
        }
    }
}
