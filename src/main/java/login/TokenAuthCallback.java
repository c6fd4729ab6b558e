package login;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.auth.JsonUtil;
import app.passport.login.PassportUtils;

/**
 * QQ authorisation result of the review-login page's "去QQ授权" button. The QQ info JSON
 * (uid, access_token, expires_in, pay_token) is verified as auth type 7.
 */
public final class TokenAuthCallback extends Callback<String> {

    public final SecondVerifyPage page;

    public TokenAuthCallback(SecondVerifyPage page) {
        this.page = page;
    }

    @Override
    public void onFail(Object error) {
        page.dismissLoadingDialog();
        page.showVerifyFail(7, error instanceof String ? (String) error : "", true);
    }

    @Override
    public void onSuccess(String result) {
        if (PassportUtils.isInvalidString(result)) {
            onFail(null);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // The loading dialog of the click stays up while the authorisation request runs.
            page.requestAuthorize(7, JsonUtil.optStringOr(json, "access_token", ""), JsonUtil.optStringOr(json, "uid", ""), false, null);
        } catch (JSONException e) {
            onFail(null);
        }
    }
}
