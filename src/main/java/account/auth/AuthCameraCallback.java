/*
 * Handles the module reply for a scanned QR token. When the reply JSON has camera set to 1, it
 * forwards the reply's url to the passport action handler and closes the activity. Any other
 * reply, or a failure, falls back to qrTokenLogin2 with the same token, and AuthFrequentCallback
 * handles that result.
 */
package account.auth;

import android.os.Bundle;

import org.json.JSONObject;

import passport.module.PassportActionHandler;
import app.login4.ScanLoginUtils;
import app.passport.util.PassportManager;
import app.passport.login.PassportUtils;
import app.auth.JsonUtil;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.video.module.icommunication.Callback;

public final class AuthCameraCallback extends Callback {
    public final AuthorizationActivity activity;
    /**
     * Token from the scan, kept so that both fallback paths can retry with it.
     */
    public final String requestToken;

    public AuthCameraCallback(AuthorizationActivity activity, String token) {
        this.activity = activity;
        this.requestToken = token;
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public void onFail(Object failedObj) {
        int defaultAction = AuthorizationActivity.DEFAULT_CALL_ACTION;
        ScanLoginUtils.qrTokenLogin2(this.requestToken, new AuthFrequentCallback(this.activity));
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public void onSuccess(Object data) {
        JSONObject jsonObj = (JSONObject) data;
        AuthorizationActivity authorizationActivity = this.activity;
        // A null reply or a missing camera key counts as 0, so either one takes the fallback path.
        if (jsonObj != null && JsonUtil.optIntOr(jsonObj, "camera", 0) == 1) {
            String str2 = JsonUtil.optStringOr(jsonObj, "url", "");
            // A string that PassportUtils rejects is replaced with an empty url.
            String url = PassportUtils.isInvalidString(str2) ? "" : str2;
            Bundle appEventData = new Bundle();
            appEventData.putString("action", "");
            appEventData.putString("url", url);
            ((PassportActionHandler) PassportManager.getConfig()).handleAction(appEventData);
            authorizationActivity.finish();
            return;
        }
        int defaultAction = AuthorizationActivity.DEFAULT_CALL_ACTION;
        ScanLoginUtils.qrTokenLogin2(this.requestToken, new AuthFrequentCallback(this.activity));
    }
}
