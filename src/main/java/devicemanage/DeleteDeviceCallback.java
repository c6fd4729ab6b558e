/*
 * Handles the server reply to a device-deletion request made from PrimaryDeviceFragment. Both
 * outcomes first return if the fragment is no longer added, then clear the loading indicator. On
 * the success code, the fragment's selectedDevice is removed from the trust adapter's list and the
 * list is redrawn. A second code opens the verification dialog instead, and any other code, or a
 * network failure, shows a toast. The optional VerifyCodeDialog is dismissed on every path except
 * the verification one.
 */
package devicemanage;

import androidx.fragment.app.DialogFragment;

import app.auth.TipHelper;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import device.ResultCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Callback for deleting a device
 */
public final class DeleteDeviceCallback implements ResultCallback {
    /**
     * The owner whose adapter, selected device and activity are read on each reply; it must be
     * non-null.
     */
    public final PrimaryDeviceFragment fragment;
    /**
     * May be null; it is only dismissed when present.
     */
    public final VerifyCodeDialog dialog;

    public DeleteDeviceCallback(PrimaryDeviceFragment fragment, VerifyCodeDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Object data) {
        final JSONObject obj = (JSONObject) data;
        final PrimaryDeviceFragment f = fragment;
        // Returning before touching f.activity avoids UI work on a detached fragment; the loading
        // indicator is then left as it is.
        if (!f.isAdded()) return;
        f.activity.dismissLoading();
        String code = obj.optString("code");
        if ("A00000".equals(code)) {
            TrustDeviceAdapter2 adapter = f.trustAdapter;
            OnlineDeviceInfoNew.Device device = f.selectedDevice;
            OnlineDeviceInfoNew info = adapter.deviceInfo;
            if (info != null) {
                List devices = info.deviceList;
                if (devices != null) {
                    // List.remove matches by equals against selectedDevice; if no element matches,
                    // nothing is removed but the list is still redrawn.
                    devices.remove(device);
                    adapter.notifyDataSetChanged();
                }
            }
            PingbackUtils.sendPingbackUrl("devlock-deltsus");
            TipHelper.showToastRes(R.string.psdk_delete_device_success, f.activity);
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if ("P00159".equals(code)) {
            // Leaves the dialog open and asks the fragment for a verification dialog tied to the
            // user's phone number.
            f.showVerifyDialog(29, PBUtil.getPhone(), null);
        } else {
            Logger2.log("PhonePrimaryDeviceUI", "deleteDevice code is " + code);
            String msg = obj.optString("msg");
            // Chooses between the server-supplied msg and the fixed failure string according to
            // isInvalidString.
            if (PassportUtils.isInvalidString(msg)) {
                TipHelper.showToast(f.activity, msg);
            } else {
                TipHelper.showToastRes(R.string.psdk_delete_device_fail, f.activity);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public final void onFailed(Object errObj) {
        final PrimaryDeviceFragment f = fragment;
        // Covers transport-level failure: the same detached guard, then a generic retry toast
        // whatever errObj holds.
        if (!f.isAdded()) return;
        f.activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, f.activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
