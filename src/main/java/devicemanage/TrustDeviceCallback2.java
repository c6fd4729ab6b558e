/*
 * Handles the JSON response of a request to add the current device as trusted on the device detail
 * fragment. A "code" of "A00000" selects trustView. "P00920" opens a confirm dialog whose second
 * button runs DeleteDeviceClickListener2. Any other code toasts the response's "msg". A failure
 * toasts a network tip. Both callbacks return early when the fragment is detached, and otherwise
 * dismiss the activity's loading indicator first.
 */
package devicemanage;

import com.iqiyi.psdk.exui.R;

import org.json.JSONObject;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import device.ResultCallback;
import app.common.Logger2;

public final class TrustDeviceCallback2 implements ResultCallback
{
    public final DeviceDetailFragment fragment;
    
    public TrustDeviceCallback2(final DeviceDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
	public final void onFailed(final Object o) {
        if (!this.fragment.isAdded()) {
            return;
        }
        // Loading is dismissed only after the isAdded check, so a detached fragment's activity is
        // never touched.
        this.fragment.activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, this.fragment.activity);
    }
    
    @Override
	public final void onSuccess(final Object o) {
        final JSONObject jsonObject = (JSONObject)o;
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.activity.dismissLoading();
        final String optString = jsonObject.optString("code");
        if ("A00000".equals(optString)) {
            PingbackUtils.sendPingbackUrl("limit_suc");
            this.fragment.trustView.setSelected(true);
            return;
        }
        if ("P00920".equals(optString)) {
            PingbackUtils.sendPingbackUrl("limit_max");
            ToastHelper.showConfirmDialog(this.fragment.activity, "\u5f53\u524d\u4fe1\u4efb\u8bbe\u5907\u5df2\u8fbe\u4e0a\u9650\uff0c\u5982\u9700\u5f00\u542f\uff0c\u8bf7\u5148\u5220\u9664\u90e8\u5206\u4fe1\u4efb\u8bbe\u5907", "\u53d6\u6d88", new LimitCancelClickListener(), "\u53bb\u5220\u9664", new DeleteDeviceClickListener2(this.fragment));
            return;
        }
        Logger2.c("PhoneDeviceDetailUI-->", "addTrustDevice callback code is " + optString);
        TipHelper.showToast(this.fragment.activity, jsonObject.optString("msg"));
    }
}
