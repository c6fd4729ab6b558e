/*
 * Handles the reply to a device-delete request made from DeviceDetailFragment. Both outcomes first
 * return if the fragment is detached, then dismiss the loading indicator. Code A00000 clears the
 * trust view's selection, and P00159 opens a VerifyCodeDialog of type 29 whose result goes to
 * DeleteDeviceCallback4. Any other code is logged and shown as a toast.
 */
package devicemanage;

import android.os.Bundle;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import org.json.JSONObject;

import app.auth.TipHelper;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import device.ResultCallback;

public final class DeleteDeviceCallback3 implements ResultCallback {
    public final DeviceDetailFragment host;

    public DeleteDeviceCallback3(DeviceDetailFragment fragment) {
        host = fragment;
    }

    @Override
    public void onFailed(Object obj) {
        DeviceDetailFragment fragment = host;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, fragment.activity);
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        DeviceDetailFragment fragment = host;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.dismissLoading();
        String optString = jSONObject.optString("code");
        if ("A00000".equals(optString)) {
            host.trustView.setSelected(false);
        } else if ("P00159".equals(optString)) {
            String phone = PBUtil.getPhone();
            VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog();
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putInt("type", 29);
            OnlineDeviceInfoNew.Device device = host.device;
            if (device != null) {
                bundle.putString("key_to_delete_id", device.deviceId);
            }
            verifyCodeDialog.setArguments(bundle);
            verifyCodeDialog.listener = new DeleteDeviceCallback4(host, phone, verifyCodeDialog);
            // showForVerify sends the SMS request first and shows the dialog only after the server
            // returns A00000. A null device sends an empty id.
            verifyCodeDialog.showForVerify(29, phone, host.activity, host, null, host.device != null ? host.device.deviceId : "");
            PingbackUtils.sendPingbackUrl("verify_pop");
        } else {
            Logger2.c("PhoneDeviceDetailUI-->", "deleteDevice callback code is " + optString);
            String optString2 = jSONObject.optString("msg");
            if (PassportUtils.isInvalidString(optString2)) {
                TipHelper.showToast(fragment.activity, optString2);
            } else {
                TipHelper.showToastRes(R.string.psdk_delete_device_fail, fragment.activity);
            }
        }
    }
}
