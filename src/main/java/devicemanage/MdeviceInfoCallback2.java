/*
 * Receives primary device info for PrimaryDeviceFragment2. A non-null result is cached in
 * AccountState and the page goes on to open the phone change. A null result or a failure clears
 * the loading view, shows a network toast and resets the page action.
 */
package devicemanage;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import account.state.AccountState;
import device.ResultCallback;
import app.auth.TipHelper;

public final class MdeviceInfoCallback2 implements ResultCallback {
    public final PrimaryDeviceFragment2 fragment;

    public MdeviceInfoCallback2(PrimaryDeviceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailed(Object error) {
        PrimaryDeviceFragment2 fragment = this.fragment;
        if(!fragment.isAdded()) {
            return;
        }
        fragment.activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, fragment.activity);
        // With pageAction 0, refreshButtons returns at once and leaves the buttons as they are.
        fragment.pageAction = 0;
        fragment.refreshButtons();
    }

    @Override
    public final void onSuccess(Object data) {
        MdeviceInfoNew deviceInfo = (MdeviceInfoNew)data;
        if(deviceInfo == null) {
            this.onFailed(null);
        } else {
            // The cache is written before the attached check, so a later onViewCreated skips the
            // fetch even if this fragment is gone.
            AccountState.Holder.instance.deviceInfo = deviceInfo;
            PrimaryDeviceFragment2 fragment = this.fragment;
            if(!fragment.isAdded()) {
                return;
            }
            fragment.activity.dismissLoading();
            fragment.openChangePhone();
        }
    }
}
