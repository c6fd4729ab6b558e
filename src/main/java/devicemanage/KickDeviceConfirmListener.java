/*
 * Confirms a device logout from DeviceDetailFragment: it sends a confirm pingback, then calls
 * MdeviceApiNew.kickDevice with the device id, the agent type, two null values and the area code,
 * handing the reply to KickDeviceCallback2.
 */
package devicemanage;

import android.view.View;

import app.passport.util.PBUtil;
import app.passport.login.PingbackUtils;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;

/**
 * @description 删除设备确认监听
 */
public final class KickDeviceConfirmListener implements View.OnClickListener {
    public final DeviceDetailFragment deviceDialog;

    public KickDeviceConfirmListener(DeviceDetailFragment deviceDialog) {
        this.deviceDialog = deviceDialog;
    }

    @Override
    public void onClick(View v) {

        PingbackUtils.sendPassportPingbackWithRseat("confirm", "delete_pop", "delete_pop");
        DeviceDetailFragment deviceDialog = this.deviceDialog;
        MdeviceApiNew.kickDevice(deviceDialog.device.deviceId, deviceDialog.device.agentType, null, null, PBUtil.getAreaCode(), new KickDeviceCallback2(deviceDialog));
    }

}
