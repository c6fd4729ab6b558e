/*
 * Receives the result of a device-info request for PrimaryDeviceFragment and updates that page.
 * Each path first checks that the fragment is still added, so nothing touches a detached page. A
 * failure closes the loading state, redraws the page and shows a network toast. A successful reply
 * is stored both in the shared account state and on the fragment before the redraw.
 */
package devicemanage;

import app.auth.TipHelper;
import app.page.PageActivity;
import account.state.AccountState;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.psdk.exui.R;
import device.ResultCallback;

public final class DeviceInfoCallback implements ResultCallback {
    public final PrimaryDeviceFragment fragment;

    public DeviceInfoCallback(PrimaryDeviceFragment primaryDeviceFragment) {
        this.fragment = primaryDeviceFragment;
    }

    @Override // device.ResultCallback
    public void onFailed(Object obj) {
        PrimaryDeviceFragment primaryDeviceFragment = this.fragment;
        if (!primaryDeviceFragment.isAdded()) {
            return;
        }
        primaryDeviceFragment.activity.dismissLoading();
        PrimaryDeviceFragment.refreshView(this.fragment);
        PageActivity pageActivity = this.fragment.activity;
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, pageActivity);
    }

    @Override // device.ResultCallback
    public void onSuccess(Object obj) {
        MdeviceInfoNew mdeviceInfoNew = (MdeviceInfoNew) obj;
        PrimaryDeviceFragment primaryDeviceFragment = this.fragment;
        if (!primaryDeviceFragment.isAdded()) {
            return;
        }
        if (mdeviceInfoNew == null) {
            // A null reply is handled exactly like a network failure.
            onFailed(null);
            return;
        }
        // Any code other than A00000 shows the server's message and closes the loading state, but
        // leaves the stored info and the view unchanged.
        if (!"A00000".equals(mdeviceInfoNew.code)) {
            TipHelper.showToast(this.fragment.activity, mdeviceInfoNew.msg);
            this.fragment.activity.dismissLoading();
            return;
        }
        // The shared account state gets the new info before the second isAdded check, so that
        // check does not affect it.
        AccountState.Holder.instance.deviceInfo = mdeviceInfoNew;
        PrimaryDeviceFragment primaryDeviceFragment2 = this.fragment;
        if (!primaryDeviceFragment2.isAdded()) {
            return;
        }
        primaryDeviceFragment2.deviceInfo = mdeviceInfoNew;
        PrimaryDeviceFragment.refreshView(this.fragment);
        this.fragment.activity.dismissLoading();
    }
}
