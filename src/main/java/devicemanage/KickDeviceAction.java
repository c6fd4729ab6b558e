/*
 * Serves as a VerifyCodeDialog listener: once the user finishes entering a code, it sends a kick
 * request for the stored device with that code, and KickDeviceCallback handles the reply.
 */
package devicemanage;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import app.passport.util.PBUtil;

/**
 * Kicks the given device offline once the verification code has been entered.
 */
public final class KickDeviceAction implements VerifyCodeDialog.VerifyCodeListener {
    public final PhoneMainDeviceManagerPageV2 owner;
    public final OnlineDeviceInfoNew.Device device;
    public final String deviceId;

    public KickDeviceAction(PhoneMainDeviceManagerPageV2 owner, OnlineDeviceInfoNew.Device device, String deviceId) {
        this.owner = owner;
        this.device = device;
        this.deviceId = deviceId;
    }

    @Override
    public void onCodeVerified(String verifyCode) {
        // Both the device's own id and the separately passed deviceId are sent, along with the
        // current area code.
        MdeviceApiNew.kickDevice(device.deviceId, device.agentType, verifyCode, deviceId, PBUtil.getAreaCode(), new KickDeviceCallback(owner, device));
    }

    /**
     * Left empty; the kick result arrives through KickDeviceCallback.
     */
    @Override
    public void onSuccess() {
    }
}
