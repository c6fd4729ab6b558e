/*
 * Receives the QQ authorization result as a Bundle and routes it one of two ways. With returnJson
 * set, the four token fields are packed into a JSON string and passed straight to the callback.
 * Otherwise they go to PassportRequests.loadThirdPartyInfo, and its ProfileUpdateCallback carries
 * the module, callback and autoLogin forward.
 */
package passport.module;

import android.os.Bundle;

import com.iqiyi.psdk.exui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.passport.util.PassportManager;
import login.thirdparty.BundleCallback;
import passport.PassportRequests;
import app.auth.TipHelper;

/**
 * QQ 授权结果回调
 */
public final class QqAuthCallback implements BundleCallback {

    public final boolean returnJson;
    public final Callback callback;
    public final boolean autoLogin;
    public final PassportApiImpl module;

    public QqAuthCallback(Callback callback, PassportApiImpl module, boolean returnJson, boolean autoLogin) {
        this.module = module;
        this.returnJson = returnJson;
        this.callback = callback;
        this.autoLogin = autoLogin;
    }

    @Override
    public final void onResult(Bundle info) {
        // A null Bundle counts as failed authorization. The toast and the localized error text
        // appear only outside JSON mode, while JSON mode fails with an empty message.
        if (info == null) {
            if (!returnJson) {
                TipHelper.showToast(
                        PassportManager.getAppContext(),
                        PassportManager.getAppContext().getString(R.string.psdk_auth_err)
                );
            }
            PassportApiImpl.notifyFail(callback, returnJson ? "" : PassportManager.getAppContext().getString(R.string.psdk_auth_err));
            return;
        }

        String uid = info.getString("uid");
        String accessTonken = info.getString("access_token");
        String expiresIn = info.getString("expires_in");
        String payToken = info.getString("pay_token");

        if (returnJson) {
            JSONObject tencent = new JSONObject();
            try {
                tencent.put("uid", uid);
                tencent.put("access_token", accessTonken);
                tencent.put("expires_in", expiresIn);
                tencent.put("pay_token", payToken);
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }
            String json = String.valueOf(tencent);
            Logger2.c("passport_extraModule", "obtainInfoFromQQ : " + json);
            PassportApiImpl.notifySuccess(json, callback);
            return;
        }

        // The code 4 is used both for the request and for ProfileUpdateCallback, and the empty
        // string fills the argument after the access token.
        PassportRequests.loadThirdPartyInfo(
                4,
                uid,
                accessTonken,
                "",
                new ProfileUpdateCallback(module, callback, 4, autoLogin)
        );
    }
}
