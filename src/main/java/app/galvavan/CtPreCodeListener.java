/*
 * Handles the CtAuth pre-auth-code response. A response whose JSON "result" is "0" goes to the
 * listener through CtccLoginHelper.notifyResult. Anything else triggers one more
 * requestPreAuthCode, using the appId and appKey shared on CtccLoginHelper. That second request
 * reports to a FaceCallbackWrapper around the same listener, not to a new instance of this class.
 */
package app.galvavan;

import android.content.Context;

import cn.com.chinatelecom.gateway.lib.CtAuth;
import cn.com.chinatelecom.gateway.lib.PreCodeListener;

import com.iqiyi.evvolio.publish.face.FaceCallbackWrapper;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;

import app.auth.JsonUtil;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.passport.util.PassportHolder;

/** {@code CtAuth.requestPreAuthCode} 的回调：{@code "result"} 不为 {@code "0"} 时再请求一次。 */
public final class CtPreCodeListener implements PreCodeListener {
    public final Context context;
    public final LoginSuccessCallback listener;

    public CtPreCodeListener(Context context, LoginSuccessCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onResult(String response) {
        // An empty response, a body that is not JSON, and a missing or non-"0" result all leave
        // this false and lead to the second request.
        boolean resultOk = false;
        if (!StringUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                resultOk = "0".equals(JsonUtil.optStringOr(json, "result", ""));
            } catch (Exception e) {
            }
        }
        if (resultOk) {
            CtccLoginHelper.notifyResult(listener, response);
            return;
        }
        Context context = this.context;
        try {
            // appId and appKey are static fields on CtccLoginHelper. They are read from
            // PassportHolder only while invalid, so later calls reuse the cached values.
            if (PassportUtils.isInvalidString(CtccLoginHelper.appId)) {
                CtccLoginHelper.appId = PassportHolder.INSTANCE.cache.channelNumeric;
            }
            String appId = CtccLoginHelper.appId;
            if (PassportUtils.isInvalidString(CtccLoginHelper.appKey)) {
                CtccLoginHelper.appKey = PassportHolder.INSTANCE.cache.mixedSigningKey;
            }
            CtAuth.requestPreAuthCode(context, appId, CtccLoginHelper.appKey, new FaceCallbackWrapper(listener));
        } catch (Exception e) {
            Logger2.debug("CTCCLogin--->", "getPhoneMainThead failed : " + e);
            // If the second request cannot be issued, the listener still gets one call, with null
            // data.
            CtccLoginHelper.notifyResult(listener, null);
        }
    }
}
