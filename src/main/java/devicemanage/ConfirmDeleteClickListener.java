/*
 * Handles the confirm button of the delete pop-up. It sends a confirm pingback, then asks
 * MdeviceApiNew to kick the chosen device, passing the page and the device to a KickDeviceCallback
 * that handles the result.
 */
package devicemanage;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;

public final class ConfirmDeleteClickListener implements View.OnClickListener {
    public final PhoneMainDeviceManagerPageV2 adapter;
    public final OnlineDeviceInfoNew.Device device;

    public ConfirmDeleteClickListener(PhoneMainDeviceManagerPageV2 adapter2, OnlineDeviceInfoNew.Device device2) {
        adapter = adapter2;
        device = device2;
    }

    @Override
    public void onClick(View view) {
        PingbackUtils.sendPassportPingbackWithRseat("confirm", "delete_pop", "delete_pop");
        // The device id and agent type identify the device. The click does not change the list
        // itself; any later change is left to KickDeviceCallback.
        MdeviceApiNew.kickDevice(device.deviceId, device.agentType, null, null, PBUtil.getAreaCode(), new KickDeviceCallback(adapter, device));
    }
}
