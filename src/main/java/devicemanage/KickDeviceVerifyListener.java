/*
 * Listener given to the verify code dialog. When a code is entered, it resends the kick request
 * for the fragment's current device, this time with the code and phone number.
 */
package devicemanage;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import app.passport.util.PBUtil;

public final class KickDeviceVerifyListener implements VerifyCodeDialog.VerifyCodeListener {
    public final DeviceDetailFragment fragment;
    public final String phoneNumber;

    public KickDeviceVerifyListener(DeviceDetailFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onCodeVerified(String code) {
        DeviceDetailFragment fragment = this.fragment;
        OnlineDeviceInfoNew.Device device = fragment.device;
        String deviceId = device.deviceId;
        int deviceType = device.agentType;
        String areaCode = PBUtil.getAreaCode();
        // The reply goes to a fresh KickDeviceCallback2, so another verify reply opens another
        // dialog.
        KickDeviceCallback2 callback = new KickDeviceCallback2(fragment);
        MdeviceApiNew.kickDevice(deviceId, deviceType, code, phoneNumber, areaCode, callback);
    }

    @Override
    public final void onSuccess() {
    }
}
