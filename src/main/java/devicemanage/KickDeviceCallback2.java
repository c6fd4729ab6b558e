/*
 * Handles the server reply to a kick-device request made from the device detail page. Code A00000
 * shows a success toast, closes any verify dialog and goes back. Code P00159 opens a verify code
 * dialog whose listener repeats the request with the entered code. Any other code, or a failed
 * call, closes the dialog and shows an error toast. Replies that arrive after the fragment is
 * detached are ignored.
 */
package devicemanage;

import android.os.Bundle;

import com.iqiyi.psdk.exui.R;

import org.json.JSONObject;

import device.ResultCallback;
import app.common.Logger2;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.auth.TipHelper;

public final class KickDeviceCallback2 implements ResultCallback {
    public final DeviceDetailFragment fragment;

    public KickDeviceCallback2(DeviceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailed(Object error) {
        DeviceDetailFragment fragment = this.fragment;
        if(!fragment.isAdded()) {
            return;
        }
        if(fragment.verifyDialog != null) {
            fragment.verifyDialog.dismiss();
        }
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, fragment.activity);
    }

    @Override
    public final void onSuccess(Object data) {
        JSONObject json = (JSONObject)data;
        DeviceDetailFragment fragment = this.fragment;
        if(!fragment.isAdded()) {
            return;
        }

        String code = json.optString("code");
        if("A00000".equals(code)) {
            PingbackUtils.sendPingbackUrl("devonline-logoutscs");
            TipHelper.showToastRes(R.string.psdk_logout_success, fragment.activity);
            if(fragment.verifyDialog != null) {
                fragment.verifyDialog.dismiss();
            }

            fragment.activity.dispatchBack();
        } else if("P00159".equals(code)) {
            String phone = PBUtil.getPhone();
            // A new dialog replaces whatever the fragment held before, so later dismiss calls
            // reach only the newest one.
            fragment.verifyDialog = new VerifyCodeDialog();
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            // The same type 28 is given both in the arguments and to showForVerify, together with
            // the device id.
            bundle.putInt("type", 28);
            fragment.verifyDialog.setArguments(bundle);
            fragment.verifyDialog.listener = new KickDeviceVerifyListener(fragment, phone);
            fragment.verifyDialog.showForVerify(28, phone, fragment.activity, fragment, null, fragment.device.deviceId);
            PingbackUtils.sendPingbackUrl("verify_pop");
        } else {
            if(fragment.verifyDialog != null) {
                fragment.verifyDialog.dismiss();
            }

            Logger2.log("PhoneDeviceDetailUI-->", "kickDevice code is" + code);
            TipHelper.showToastRes(R.string.psdk_logout_failed, fragment.activity);
        }
    }
}
