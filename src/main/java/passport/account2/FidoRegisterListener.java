/*
 * Reads the reply to a FIDO registration request. It calls onSuccess only when all of these hold:
 * the code is A00000, data has a fido string, that string parses as JSON and its uafRequest is
 * valid. In that case uafRequest is first stored in manager.icon. Every other path, including a
 * parse error, which is logged, ends in onFailure with the reply's code and msg. Transport
 * failures go to onFailed2 when a callback is set.
 */
package passport.account2;

import app.common.Logger2;
import app.auth.JsonUtil;
import app.passport.login.PassportUtils;
import device.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class FidoRegisterListener implements ResultCallback {
    public final AuthCallback callback ;
    public final AccountManager manager ;

    public FidoRegisterListener(AccountManager manager, AuthCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onFailed(Object object) {
        if (callback != null) {
            callback.onFailed2();
        }
    }

    @Override
    public final void onSuccess(Object object) {
        JSONObject content = (JSONObject) object;
        String code = content.optString("code");
        String msg = content.optString("msg");

        boolean ok = "A00000".equals(code);
        if (ok) {
            JSONObject data = JsonUtil.optJsonObject("data", content);
            if (data != null) {
                String fido = JsonUtil.optStringOr(data, "fido", "");
                if (!PassportUtils.isInvalidString(fido)) {
                    try {
                        // fido holds a JSON document nested as a string, so it is parsed again to
                        // reach uafRequest.
                        String request = JsonUtil.optStringOr(new JSONObject(fido), "uafRequest", "");

                        if (!PassportUtils.isInvalidString(request)) {
                            manager.icon = request;
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            // Returning here keeps the shared onFailure call below from also
                            // running.
                            return;
                        }
                    } catch (JSONException e) {
                        Logger2.log("RegisterManager--->", e.getMessage());
                    }
                }
            }
        }

        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }
}
