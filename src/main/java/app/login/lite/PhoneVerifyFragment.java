/*
 * Verifies a phone by SMS against a separate gateway. sendSmsCode posts a signed phone number and
 * hands the reply to RegisterSmsCallback; submitLogin posts the signed phone, code and guid and
 * handles the reply inline. Both requests are HttpRequest2 objects with method code 1, a JSON body
 * and cacheable set, passed to the PassportManager storage cast to PassportHttpProxy. A pending
 * ThrottledTask in the shared PrefetchSession is notified on back, on page ready and on successful
 * login. The slot is cleared each time, so the same task is not notified twice.
 */
package app.login.lite;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;

import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.login4.ThrottledTask;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import crypto.Md5Utils;
import device.HttpRequest2;
import device.ResultCallback;
import app.account.PassportHttpProxy;
public class PhoneVerifyFragment extends SmsLoginFragment2 {

    @Override
    public final void handleBackKey() {
        super.handleBackKey();
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        ThrottledTask task = session.verifyHelper;
        if (task != null) {
            task.onStart2();
        }
        session.verifyHelper = null;
    }

    @Override
    public final void onPageReady() {
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        ThrottledTask task = session.verifyHelper;
        if (task != null) {
            task.onStart2();
        }
        session.verifyHelper = null;
    }

    @Override
    public final void sendSmsCode(final String phone) {
        // Loading is shown before the request, and RegisterSmsCallback hides it in both outcomes.
        showLoading();
        final RegisterSmsCallback callback = new RegisterSmsCallback(this);
        // The sign is an MD5 of the phone number with a fixed suffix appended, sent next to
        // mobileno.
        String sign = Md5Utils.md5(phone + "SIGN_SALT_PLACEHOLDER", true);
        JSONObject params = new JSONObject();
        JsonUtil.putSafely("mobileno", phone, params);
        JsonUtil.putSafely("sign", sign, params);
        final HttpRequest2<JSONObject> request = new HttpRequest2<>();
        request.method = 1;
        request.url = "https://sms-gateway.example/ccrgt/app/mobileSendSMS";
        request.body = params.toString();
        request.mimeType = "application/json";
        request.cacheable = true;
        request.callback = callback;
        PassportHttpProxy storage = (PassportHttpProxy) PassportManager.getStorage();
        storage.request(request);
    }

    @Override
    public final void submitLogin(final String phone, String smsCode) {
        // On failure the callback hides loading and shows the network error toast; on success it
        // reads errcode and errmsg, which read as empty strings when missing.
        ResultCallback callback = new ResultCallback() {
            @Override
            public final void onFailed(Object error) {
                hideLoading();
                TipHelper.showToastRes(R.string.psdk_net_err, activity);
            }

            @Override
            public final void onSuccess(Object result) {
                JSONObject response = (JSONObject) result;
                hideLoading();
                String errCode = JsonUtil.optStringOr(response, "errcode", "");
                String errMsg = JsonUtil.optStringOr(response, "errmsg", "");
                // Only errcode "0" counts as success. The page is cleared and finished first, then
                // the pending task gets onLoginSuccess and the slot is emptied.
                if ("0".equals(errCode)) {
                    clearAndFinish();
                    PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                    ThrottledTask task = session.verifyHelper;
                    if (task != null) {
                        task.onLoginSuccess();
                    }
                    session.verifyHelper = null;
                } else {
                    // Any other code toasts errmsg, or a fixed fallback when errmsg is invalid,
                    // and resets the phone input with false.
                    String msg = PassportUtils.isInvalidString(errMsg) ? "登录失败" : errMsg;
                    TipHelper.showToast(activity, msg);
                    resetPhoneInput(false);
                }
            }
        };
        String guid = PassportUtils.getQiyiId();
        JSONObject params = new JSONObject();
        JsonUtil.putSafely("guid", guid, params);
        JsonUtil.putSafely("mobileno", phone, params);
        JsonUtil.putSafely("code", smsCode, params);
        // The inner JSON is serialized once, and that exact string is both hashed for sign and
        // sent as sdata, so the sign matches the sdata text.
        String jsonString = params.toString();
        String sig = Md5Utils.md5(jsonString + "SIGN_SALT_PLACEHOLDER", true);
        JSONObject params2 = new JSONObject();
        JsonUtil.putSafely("sdata", jsonString, params2);
        JsonUtil.putSafely("sign", sig, params2);
        Map<String, Object> params3 = new HashMap<>();
        final HttpRequest2<JSONObject> request = new HttpRequest2<>();
        request.method = 1;
        request.url = "https://sms-gateway.example/ccrgt/app/mobileAccessControl";
        request.body = params2.toString();
        request.mimeType = "application/json";
        request.payload = params3;
        request.cacheable = true;
        request.callback = callback;
        PassportHttpProxy storage = (PassportHttpProxy) PassportManager.getStorage();
        storage.request(request);
    }

    /**
     * Pairs with onViewCreated: the same "cr_verify" key is sent as a typed pingback on teardown
     * and as a URL pingback on creation.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        PingbackUtils.sendPingbackWithType("cr_verify", "");

    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PingbackUtils.sendPingbackUrl("cr_verify");
    }
}
