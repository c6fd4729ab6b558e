/*
 * Handles the JSON response of a request to log a device out from the online-device detail page,
 * branching on its "code" field. On "A00000" the device is removed from the fragment's
 * DeviceListAdapter data, which is then refreshed, and the page goes back if the list becomes
 * empty. On "P00159" a VerifyCodeDialog opens, and its result goes to KickDeviceCallback4. Any
 * other code, or a failure, shows a toast. Every path returns early if the fragment is no longer
 * added.
 */
package devicemanage;

import android.os.Bundle;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import org.json.JSONObject;

import app.auth.TipHelper;
import app.common.Logger2;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import device.ResultCallback;

public final class KickDeviceCallback3 implements ResultCallback
{
    public final OnlineDeviceDetailFragment fragment;
    public final OnlineDeviceInfoNew.Device device;
    
    public KickDeviceCallback3(final OnlineDeviceDetailFragment fragment, final OnlineDeviceInfoNew.Device device) {
        this.fragment = fragment;
        this.device = device;
    }
    
    @Override
	public final void onFailed(final Object o) {
        if (!this.fragment.isAdded()) {
            return;
        }
		// Any verification dialog left from an earlier "P00159" response is closed, so it does not
		// stay on screen after the failure.
		if (this.fragment.verifyDialog != null) {
			this.fragment.verifyDialog.dismiss();
		}
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, this.fragment.activity);
    }
    
    @Override
	public final void onSuccess(final Object o) {
        final JSONObject jsonObject = (JSONObject)o;
        if (!this.fragment.isAdded()) {
            return;
        }
        final String optString = jsonObject.optString("code");
        if ("A00000".equals(optString)) {
            PingbackUtils.sendPingbackUrl("devonline-logoutscs");
            TipHelper.showToastRes(R.string.psdk_logout_success, this.fragment.activity);
            final DeviceListAdapter callback = this.fragment.callback;
            final OnlineDeviceInfoNew deviceInfo = callback.deviceInfo;
            if (deviceInfo != null && deviceInfo.deviceList != null) {
                // remove matches by equals, so the device captured in the constructor is taken
                // out. For example, a list of one becomes empty and the activity dispatches back.
                deviceInfo.deviceList.remove(this.device);
                callback.notifyDataSetChanged();
                if (deviceInfo.deviceList.size() == 0) {
                    final DeviceDetailHolder host = callback.host;
                    if (host != null) {
                        host.listener.fragment.activity.dispatchBack();
                    }
                }
            }
			if (this.fragment.verifyDialog != null) {
				this.fragment.verifyDialog.dismiss();
			}
            return;
        }
		if ("P00159".equals(optString)) {
			// The device and the new dialog are stored on the fragment, so the dismiss calls in
			// the other branches can reach the dialog later through this field.
			this.fragment.device = this.device;
			final String phone = PBUtil.getPhone();
			this.fragment.verifyDialog = new VerifyCodeDialog();
			final Bundle bundle = new Bundle();
			bundle.putString("phone", phone);
			bundle.putInt("type", 28);
			this.fragment.verifyDialog.setArguments(bundle);
			final VerifyCodeDialog dialog = this.fragment.verifyDialog;
			dialog.listener = new KickDeviceCallback4(this.fragment, phone);
			dialog.showForVerify(28, phone, this.fragment.activity, this.fragment, null, this.fragment.deviceId);
			return;
		}
		if (this.fragment.verifyDialog != null) {
			this.fragment.verifyDialog.dismiss();
		}
        Logger2.c("PhoneOnlineDetailUI", "kickDevice code is" + optString);
        TipHelper.showToastRes(R.string.psdk_logout_failed, this.fragment.activity);
    }
}
