/*
 * Confirm click that sends a kick request for one online device, with no verify code or phone. The
 * reply goes to KickDeviceCallback3.
 */
package devicemanage;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import app.passport.util.PBUtil;

public final class KickDeviceClickListener implements View.OnClickListener {
    public final OnlineDeviceDetailFragment fragment;
    public final OnlineDeviceInfoNew.Device device;

    public KickDeviceClickListener(OnlineDeviceDetailFragment fragment, OnlineDeviceInfoNew.Device device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        OnlineDeviceInfoNew.Device device = this.device;
        // The area code is read at click time rather than stored with the listener.
        MdeviceApiNew.kickDevice(device.deviceId, device.agentType, null, null, PBUtil.getAreaCode(), new KickDeviceCallback3(fragment, device));
    }
}
