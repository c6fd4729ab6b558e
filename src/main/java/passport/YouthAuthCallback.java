/*
 * Handles two replies chosen by kind, and casts the target without checks: kind 0 needs an
 * AuthorizationActivity.TokenCallback, and other kinds need a RealNameCallback. For kind 0, a
 * successful reply stores the tokens and returns the access token from AuthorizationActivity. For
 * other kinds, a successful reply opens the youth appeal page with the process id and real name.
 * Both paths dismiss loading before showing a dialog, a toast or a page.
 */
package passport;

import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;

import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.page.PassportBaseActivity;
import app.youth.identity.RealNameCallback;
import device.ResultCallback;
import account.dialog.ToastHelper;
import pagestack.PassportFragment;

// kind 0 handles the authorization token response; any other kind handles the youth appeal query.
public final class YouthAuthCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public YouthAuthCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object arg) {
        switch (this.kind) {
            case 0: {
                JSONObject json = (JSONObject) arg;
                AuthorizationActivity authorizationActivity = ((AuthorizationActivity.TokenCallback) this.target).activity;
                String code = json.optString("code");
                String msg = json.optString("msg");
                JSONObject data;
                // The assignment inside the condition runs only when the code is "A00000". An
                // error code or a missing data object both end with msg in a dismiss dialog.
                if (!"A00000".equals(code) || (data = json.optJSONObject("data")) == null) {
                    authorizationActivity.dismissLoading();
                    ToastHelper.showDismissDialog(authorizationActivity, msg, null);
                    return;
                }
                String accessToken = data.optString("access_token");
                // Expiry is read from expires_in, and a missing or non-numeric value stores 0.
                long expiresIn = data.optLong("expires_in");
                String refreshToken = data.optString("refresh_token");
                // Writes the expiry, the refresh token, the access token and then the save time in
                // milliseconds, all to the same preference file.
                ScrollBridgeUtil.putLongConfig(expiresIn, "passport_expires_in", "com.iqiyi.passportsdk.SharedPreferences");
                ScrollBridgeUtil.putStringConfig("passport_refresh_token", refreshToken, "com.iqiyi.passportsdk.SharedPreferences");
                ScrollBridgeUtil.putStringConfig("passport_access_token", accessToken, "com.iqiyi.passportsdk.SharedPreferences");
                ScrollBridgeUtil.putLongConfig(System.currentTimeMillis(), "passport_save_time", "com.iqiyi.passportsdk.SharedPreferences");
                int i = AuthorizationActivity.DEFAULT_CALL_ACTION;
                authorizationActivity.dismissLoading();
                TipHelper.showToastRes(R.string.psdk_auth_ok, authorizationActivity);
                Intent intent = new Intent();
                intent.putExtra("token", accessToken);
                // -1 is Activity.RESULT_OK, and the access token goes back to the caller in the
                // "token" extra.
                authorizationActivity.setResult(-1, intent);
                authorizationActivity.finish();
                return;
            }
            default: {
                JSONObject json = (JSONObject) arg;
                RealNameCallback realNameCallback = (RealNameCallback) this.target;
                Logger2.debug("PsdkYouthApi----->", String.valueOf(json));
                String code = JsonUtil.optStringOr(json, "code", "");
                String msg = JsonUtil.optStringOr(json, "msg", "");
                // On "A00000", process_id and real_name are copied into a new JSON string under
                // youth_json_data, and missing fields become empty strings.
                if ("A00000".equals(code)) {
                    JSONObject data = JsonUtil.optJsonObject("data", json);
                    PassportFragment baseFragment = realNameCallback.fragment;
                    baseFragment.activity.dismissLoading();
                    String processId = JsonUtil.optStringOr(data, "process_id", "");
                    String realName = JsonUtil.optStringOr(data, "real_name", "");
                    Bundle bundle = new Bundle();
                    JSONObject youthJson = new JSONObject();
                    try {
                        youthJson.put("process_id", processId);
                        youthJson.put("real_name", realName);
                        bundle.putString("youth_json_data", String.valueOf(youthJson));
                        // The page is chosen by the enum ordinal, so reordering UiId changes which
                        // page opens.
                        baseFragment.activity.showPage(UiId.YOUTH_APPEAL_PAGE.ordinal(), bundle, true);
                    } catch (JSONException e) {
                        ExceptionUtils2.reportException(e);
                    }
                } else {
                    // Error codes show msg in a plain dismiss dialog with no listener.
                    PassportFragment baseFragment2 = realNameCallback.fragment;
                    baseFragment2.activity.dismissLoading();
                    ToastHelper.showDismissDialog(baseFragment2.activity, msg, null);
                }
                return;
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onFailed(Object arg) {
        switch (this.kind) {
            case 0: {
                // A network failure for kind 0 shows a retry toast and leaves the authorization
                // activity open.
                PassportBaseActivity passportBaseActivity = ((AuthorizationActivity.TokenCallback) this.target).activity;
                passportBaseActivity.dismissLoading();
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, passportBaseActivity);
                return;
            }
            default:
                ((RealNameCallback) this.target).onNetError(arg);
                return;
        }
    }
}
