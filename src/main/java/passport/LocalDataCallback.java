/*
 * Completes a bind request for a BindPhoneCallback. On an "A00000" code it looks up the name for
 * position in MenuItem2, updates that entry's checked state and reports the name. Other codes
 * report the server msg, and network failures report null.
 */
package passport;

import org.json.JSONObject;

import app.check.MenuItem2;
import app.account3.BindPhoneCallback;
import app.passport.login.PassportUtils;
import device.ResultCallback;

public final class LocalDataCallback implements ResultCallback {
    public final BindPhoneCallback callback;
    public final int position;
    public final int mode;

    public LocalDataCallback(BindPhoneCallback bindPhoneCallback, int i, int i2) {
        this.callback = bindPhoneCallback;
        this.position = i;
        this.mode = i2;
    }

    @Override
    public final void onFailed(Object obj) {
        this.callback.onFailed(null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object obj) {
        JSONObject data = (JSONObject) obj;
        BindPhoneCallback bindCallback = this.callback;
        String code = data.optString("code");
        String msg = data.optString("msg");
        if ("A00000".equals(code)) {
            int i = this.position;
            String name = MenuItem2.findNameById(i);
            // A name that fails PassportUtils.isInvalidString is reported as null rather than as
            // its raw value.
            if (PassportUtils.isInvalidString(name)) {
                name = null;
            }
            // Mode 50 marks the entry checked, and any other mode, for example 0, clears it.
            MenuItem2.setChecked(i, this.mode == 50);
            bindCallback.onSuccess(name);
            return;
        }
        bindCallback.onFailed(msg);
    }
}
