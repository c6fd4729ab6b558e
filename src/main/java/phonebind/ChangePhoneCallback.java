/*
 * Handles the server reply to a bind or change-phone request made for ChangePhoneUserInfoFragment.
 * A JSON reply whose code is "A00000" starts a user refresh that reports to BindPhoneCallback,
 * then sends a success pingback chosen by bindOrChange. Any other code, or onFailed, posts a
 * ShowMessageTask that shows an error toast on the UI thread.
 */
package phonebind;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;

import app.auth.JsonUtil;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import device.ResultCallback;

/**
 * 绑定回调
 */
public final class ChangePhoneCallback implements ResultCallback {

    public final ChangePhoneUserInfoFragment owner;

    public ChangePhoneCallback(ChangePhoneUserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(Object o) {
        String message = owner.activity.getString(R.string.psdk_account_changephone_setfail);
        owner.activity.runOnUiThread(new ShowMessageTask(owner, message));
    }

    @Override
    public void onSuccess(Object o) {
        // The result must be a JSONObject, or this cast throws.
        JSONObject json = (JSONObject) o;
        if ("A00000".equals(json.optString("code"))) {
            PassportManager.refreshUser(PBUtil.getCookieQencry(), new BindPhoneCallback(owner, owner.activity), false);
            // bindOrChange 2 reports bindscs; any other value reports changebindscs.
            if (owner.bindOrChange == 2) {
                PingbackUtils.sendLogoutPingback("22", "bindscs", "", "", "safety", "", "");
            } else {
                PingbackUtils.sendLogoutPingback("22", "changebindscs", "", "", "safety", "", "");
            }
            return;
        }
        // A missing or invalid msg falls back to the generic set-fail string.
        String msg = JsonUtil.optStringOr(json, "msg", "");
        if (PassportUtils.isInvalidString(msg)) {
            msg = owner.activity.getString(R.string.psdk_account_changephone_setfail);
        }
        owner.activity.runOnUiThread(new ShowMessageTask(owner, msg));
    }
}
