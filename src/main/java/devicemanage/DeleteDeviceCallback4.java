/*
 * Takes the result of the verification code dialog when a device is being deleted. It sends the
 * delete request with that code, the stored device token and the current area code.
 */
package devicemanage;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;

import app.passport.util.PBUtil;

public final class DeleteDeviceCallback4 implements VerifyCodeDialog.VerifyCodeListener {
    public final DeviceDetailFragment fragment;
    public final String deviceToken;
    public final VerifyCodeDialog dialog;

    public DeleteDeviceCallback4(DeviceDetailFragment fragment, String deviceToken, VerifyCodeDialog dialog) {
        this.fragment = fragment;
        this.deviceToken = deviceToken;
        this.dialog = dialog;
    }

    @Override
    public final void onCodeVerified(String code) {
        DeviceDetailFragment fragment = this.fragment;
        // If the fragment is no longer attached, the request is skipped and the dialog is left
        // open.
        if(!fragment.isAdded()) {
            return;
        }

        String deviceId = fragment.device.deviceId;
        String areaCode = PBUtil.getAreaCode();
        DeleteDeviceCallback3 callback = new DeleteDeviceCallback3(fragment);
        MdeviceApiNew.deleteDevice(deviceId, code, deviceToken, areaCode, callback);
        dialog.dismiss();
    }

    @Override
    public final void onSuccess() {
    }
}
