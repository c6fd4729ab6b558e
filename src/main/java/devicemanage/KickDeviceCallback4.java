/*
 * Verification listener that, once the SMS code yields a pstoken, asks the server to kick the
 * fragment's device. It sends the device id and agent type, the stored phone and the account area
 * code, and reports the outcome to KickDeviceCallback3. onSuccess does nothing.
 */
package devicemanage;

import app.passport.util.PBUtil;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

public final class KickDeviceCallback4 implements VerifyCodeDialog.VerifyCodeListener {
    public final OnlineDeviceDetailFragment fragment;
    public final String phone;

    public KickDeviceCallback4(OnlineDeviceDetailFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onCodeVerified(String pstoken) {
        // fragment.device is read when verification completes, so it must be set by then.
        OnlineDeviceInfoNew.Device device = fragment.device;
        String did = device.deviceId;
        int agenttype = device.agentType;
        String areaCode = PBUtil.getAreaCode();
        KickDeviceCallback3 listener = new KickDeviceCallback3(fragment, device);
        MdeviceApiNew.kickDevice(did, agenttype, pstoken, phone, areaCode, listener);
    }
}
