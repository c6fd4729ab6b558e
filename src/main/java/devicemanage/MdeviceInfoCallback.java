/*
 * Receives the device-management info loaded for PhoneMainDeviceManagerPageV2. A null result is
 * routed to onFailed, and a non-A00000 code only toasts the server message and dismisses loading.
 * On success the result is stored globally in the AccountState holder and on the page, and the
 * page is redrawn.
 */
package devicemanage;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import account.state.AccountState;
import app.auth.TipHelper;
import device.ResultCallback;

/**
 * Handles the loaded device-management info.
 */
public final class MdeviceInfoCallback implements ResultCallback {
    public final PhoneMainDeviceManagerPageV2 owner;

    public MdeviceInfoCallback(PhoneMainDeviceManagerPageV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        MdeviceInfoNew response = (MdeviceInfoNew) obj;
        if (!owner.isAdded()) {
            return;
        }
        if (response == null) {
            onFailed(null);
            return;
        }

        if (!"A00000".equals(response.code)) {
            TipHelper.showToast(owner.activity, response.msg);
            // This branch leaves the view as it is, while onFailed refreshes it before showing the
            // network toast.
            owner.activity.dismissLoading();
            return;
        }
        // The global holder is updated before the second attachment check, so it keeps the result
        // even if the page detaches here.
        AccountState.Holder.instance.deviceInfo = response;
        if (!owner.isAdded()) {
            return;
        }
        owner.mdeviceInfo = response;
        owner.activity.dismissLoading();
        PhoneMainDeviceManagerPageV2.refreshView(owner);
    }

    @Override
    public void onFailed(Object obj) {
        if (!owner.isAdded()) {
            return;
        }
        owner.activity.dismissLoading();
        PhoneMainDeviceManagerPageV2.refreshView(owner);
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, owner.activity);
    }
}
