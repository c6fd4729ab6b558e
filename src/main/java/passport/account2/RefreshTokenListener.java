/*
 * Handles a token refresh reply: on code A00000 with a data object, it saves data.refreshToken as
 * the AccountManager session token and calls onSuccess. Any other reply calls onFailure with its
 * code and msg, and a transport failure calls onFailed2.
 */
package passport.account2;

import app.auth.JsonUtil;
import device.ResultCallback;

import org.json.JSONObject;

public final class RefreshTokenListener implements ResultCallback{
    public final AuthCallback callback ;

    /**
     * The manager argument is not kept; the token goes to AccountManager.getInstance() instead.
     */
    public RefreshTokenListener(AccountManager manager, AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(Object object) {
        callback.onFailed2();
    }

    @Override
    public final void onSuccess(Object object) {
        JSONObject jsonObject = (JSONObject)object ;
        String code = JsonUtil.optStringOr(jsonObject, "code", "");
        String msg = JsonUtil.optStringOr(jsonObject, "msg", "");

        boolean status = "A00000".equals(code);
        if (status) {
            JSONObject data = JsonUtil.optJsonObject("data", jsonObject);
            if (data != null) {
                // A missing refreshToken is saved as an empty string, and the call still counts as
                // success.
                String refreshToken = JsonUtil.optStringOr(data, "refreshToken", "");
                AccountManager.getInstance().setSessionToken(refreshToken);
                callback.onSuccess();
                return;
            }
        }

        callback.onFailure(code, msg);
    }
}
