/*
 * Handles a tap on a device row of OnlineDeviceAdapter2. Taps are ignored in edit mode; any device
 * other than the current one gets a toast, and the current device sends a device_own pingback.
 */
package devicemanage;

import android.view.View;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

public final class DeviceItemClickListener implements View.OnClickListener {
    public final OnlineDeviceAdapter2 page;
    public final OnlineDeviceInfoNew.Device device;

    public DeviceItemClickListener(OnlineDeviceAdapter2 page, OnlineDeviceInfoNew.Device device) {
        this.page = page;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        OnlineDeviceAdapter2 page = this.page;
        if (page.editMode) {
            return;
        }
        int isCurrent = device.isCurrent;
        // Only isCurrent == 1 passes this check; the toast says only the master device may view
        // the details of other logged-in devices.
        if (isCurrent != 1) {
            TipHelper.showToast(page.context, "仅主设备可以查看其他登录设备详情");
        } else {
            if (isCurrent == 1) {
                PingbackUtils.sendPassportPingbackWithRseat("device_own", "device_own", "master_other");
            } else {
                PingbackUtils.sendPassportPingbackWithRseat("device_list", "device_list", "master_other");
            }
        }
    }
}
