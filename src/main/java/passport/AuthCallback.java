/*
 * Implements one ResultCallback whose behaviour is chosen by kind, and casts the target to the
 * type that kind needs without any check. For kind 0, a successful reply stores the tokens in
 * preferences and finishes AuthorizationActivity with the access token. For other kinds, the reply
 * message is shown in a dismiss dialog on the handler's page. On a network failure, kind 0 shows a
 * retry toast, and other kinds pass the argument to the handler's onNetError.
 */
package passport;

import android.content.Intent;

import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;

import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.common.Logger2;
import app.page.PassportBaseActivity;
import app.youth.identity.PhoneDismissListener;
import app.youth.identity.TailNetErrorHandler;
import device.ResultCallback;
import account.dialog.ToastHelper;
import pagestack.PassportFragment;

// kind 0 handles the authorization token response; any other kind handles a youth request result.
public final class AuthCallback implements ResultCallback {
    /**
     * Only 0 is special-cased; every other value, including negatives, takes the default branch in
     * both callbacks.
     */
    public final int kind;
    public final Object target;

    public AuthCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object arg) {
        switch (this.kind) {
            case 0: {
                JSONObject data = (JSONObject) arg;
                AuthorizationActivity activity = ((AuthorizationActivity.TokenCallback) this.target).activity;
                // optString returns "" for a missing key, so a reply without a code fails the
                // check below and shows msg, which may be empty.
                String code = data.optString("code");
                String msg = data.optString("msg");
                if (!"A00000".equals(code)) {
                    activity.dismissLoading();
                    ToastHelper.showDismissDialog(activity, msg, null);
                    return;
                }
                // A success code without a data object is handled like an error code: loading is
                // dismissed and msg is shown.
                JSONObject tokenData = data.optJSONObject("data");
                if (tokenData == null) {
                    activity.dismissLoading();
                    ToastHelper.showDismissDialog(activity, msg, null);
                    return;
                }
                String accessToken = tokenData.optString("access_token");
                // optLong yields 0 when the key is missing or not numeric, and that 0 is what gets
                // stored.
                long expiresIn = tokenData.optLong("expiresIn");
                String refreshToken = tokenData.optString("refresh_token");
                // Writes the expiry, the refresh token, the access token and then the current time
                // in milliseconds, all to the same preference file.
                ScrollBridgeUtil.putLongConfig(expiresIn, "passport_expires_in", "com.iqiyi.passportsdk.SharedPreferences");
                ScrollBridgeUtil.putStringConfig("passport_refresh_token", refreshToken, "com.iqiyi.passportsdk.SharedPreferences");
                ScrollBridgeUtil.putStringConfig("passport_access_token", accessToken, "com.iqiyi.passportsdk.SharedPreferences");
                ScrollBridgeUtil.putLongConfig(System.currentTimeMillis(), "passport_save_time", "com.iqiyi.passportsdk.SharedPreferences");
                int i = AuthorizationActivity.DEFAULT_CALL_ACTION;
                activity.dismissLoading();
                TipHelper.showToastRes(R.string.psdk_auth_ok, activity);
                Intent intent = new Intent();
                intent.putExtra("token", accessToken);
                // -1 is Activity.RESULT_OK, so the caller receives the access token in the "token"
                // extra before the activity closes.
                activity.setResult(-1, intent);
                activity.finish();
                break;
            }
            default: {
                JSONObject data = (JSONObject) arg;
                TailNetErrorHandler handler = (TailNetErrorHandler) target;
                // The fallback "" means a missing code takes the error branch.
                String code = JsonUtil.optStringOr(data, "code", "");
                String msg = JsonUtil.optStringOr(data, "msg", "");
                Logger2.debug("PsdkYouthApi----->", String.valueOf(data));
                // Both branches dismiss loading and show msg. Only the success branch attaches a
                // PhoneDismissListener built on the handler, so closing the dialog triggers that
                // listener only after an "A00000" reply.
                if (!"A00000".equals(code)) {
                    PassportFragment uiFragment = handler.page;
                    uiFragment.activity.dismissLoading();
                    ToastHelper.showDismissDialog(uiFragment.activity, msg, null);
                } else {
                    PassportFragment uiFragment = handler.page;
                    uiFragment.activity.dismissLoading();
                    ToastHelper.showDismissDialog(uiFragment.activity, msg, new PhoneDismissListener(handler));
                }
                break;
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onFailed(Object arg) {
        switch (this.kind) {
            case 0: {
                // The token callback's activity is used here only to dismiss loading and show the
                // retry toast, so the page stays open.
                PassportBaseActivity passportBaseActivity = ((AuthorizationActivity.TokenCallback) this.target).activity;
                passportBaseActivity.dismissLoading();
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, passportBaseActivity);
                break;
            }
            default: {
                ((TailNetErrorHandler) this.target).onNetError(arg);
                break;
            }
        }
    }
}
