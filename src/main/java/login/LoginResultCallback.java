/*
 * Handles the result of an auth-token login for SecondVerifyPage. A usable access token leads to a
 * user refresh handled by VerifySuccessCallback. Otherwise the failure path either redirects to
 * the phone verification entrance, when the server returns code P00807 with a token, or shows a
 * verification failure on the page.
 */
package login;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.UiId;

import device.ResultCallback;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import app.login5.PrefetchSession;
import app.login4.LoginState;
import app.auth.JsonUtil;

/**
 * Handles the result of the auth token login of the second verify page.
 */
public final class LoginResultCallback implements ResultCallback {

    public final SecondVerifyPage page;

    public final int requestCode;

    /**
     * Passed on to VerifySuccessCallback as its fromLogin flag.
     */
    public final boolean autoLogin;

    public LoginResultCallback(int requestCode, SecondVerifyPage page, boolean autoLogin) {
        this.page = page;
        this.requestCode = requestCode;
        this.autoLogin = autoLogin;
    }

    @Override
    public final void onSuccess(Object successData) {
        String accessToken = (String) successData;
        if (!PassportUtils.isInvalidString(accessToken)) {
            // Gets user info.
            PassportManager.refreshUser(accessToken, new VerifySuccessCallback(requestCode, page, autoLogin), false);
        } else {
            // An invalid token is handled as a String failure with an empty message, so
            // showVerifyFail receives an empty text and true.
            onFailed("");
        }
    }

    @Override
    public final void onFailed(Object errorData) {
        SecondVerifyPage p = this.page;
        p.dismissLoadingDialog();

        String errorMsg = "";
        int reqCode = requestCode;
        if (errorData instanceof JSONObject) {
            JSONObject json = (JSONObject) errorData;
            String code = JsonUtil.optStringOr(json, "code", "");
            JSONObject data = JsonUtil.optJsonObject("data", json);
            String msg = JsonUtil.optStringOr(json, "msg", "");
            // P00807 with a valid data.token stores that token in the shared PrefetchSession as
            // prefetched and not expired, sets isRememberPwd, and switches page instead of showing
            // an error. Without a valid token it falls through to the normal failure.
            if ("P00807".equals(code)) {
                String accessToken = JsonUtil.optStringOr(data, "token", "");
                if (!PassportUtils.isInvalidString(accessToken)) {
                    LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                    PrefetchSession oneKeyInfo = PrefetchSession.InstanceHolder.instance;
                    oneKeyInfo.accessToken = accessToken;
                    oneKeyInfo.preFetched = true;
                    oneKeyInfo.preExpired = false;
                    loginState.isRememberPwd = true;
                    p.activity.switchPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
                    return;
                }
            }

            errorMsg = msg;
            // JSON failures show the server msg with false. All other failures pass true, with the
            // string itself or an empty text.
            p.showVerifyFail(reqCode, msg, false);
        } else {
            if (errorData instanceof String) {
                errorMsg = (String) errorData;
            }

            p.showVerifyFail(reqCode, errorMsg, true);
        }

    }
}
