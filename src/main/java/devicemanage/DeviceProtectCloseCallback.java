/*
 * Reports the outcome of closing device protection back to PrimaryDeviceFragment. Both outcomes
 * return early when the fragment is detached and otherwise dismiss the loading indicator first. On
 * A00000 the cached device info is marked unprotected, the trust list is redrawn, a pingback is
 * sent and a success toast appears. Any other code is logged together with its value and shown as
 * a close-failed toast.
 */
package devicemanage;

import com.iqiyi.psdk.exui.R;

import org.json.JSONObject;

import app.auth.TipHelper;
import app.common.Logger2;
import app.passport.login.PingbackUtils;
import device.ResultCallback;

/**
 * Handles the result of the request that closes device protection.
 */
public final class DeviceProtectCloseCallback implements ResultCallback {
    public final PrimaryDeviceFragment dialog;

    public DeviceProtectCloseCallback(PrimaryDeviceFragment deviceFragment) {
        dialog = deviceFragment;
    }

    @Override
    public void onFailed(Object obj) {
        if (!dialog.isAdded()) {
            return;
        }
        dialog.activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, dialog.activity);
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject response = (JSONObject) obj;
        if (!dialog.isAdded()) {
            return;
        }
        dialog.activity.dismissLoading();
        String code = response.optString("code");
        if ("A00000".equals(code)) {
            // deviceInfo may be null; the trust list is refreshed in either case.
            if (dialog.deviceInfo != null) {
                dialog.deviceInfo.setDeviceProtect(false);
            }
            dialog.refreshTrustList();
            PingbackUtils.sendPingbackUrl("devlock-clssus");
            TipHelper.showToastRes(R.string.psdk_protect_closed, dialog.activity);
            return;
        }
        Logger2.c("PhonePrimaryDeviceUI", "closeDeviceProtect code is " + code);
        TipHelper.showToastRes(R.string.psdk_protect_close_failed, dialog.activity);
    }
}
