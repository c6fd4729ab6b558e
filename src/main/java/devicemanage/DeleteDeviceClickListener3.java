/*
 * Handles the delete action on one device row of OnlineDeviceAdapter2. In edit mode it asks the
 * server to remove that device; otherwise it shows a toast saying only the master device can take
 * other devices offline.
 */
package devicemanage;

import android.view.View;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

public final class DeleteDeviceClickListener3 implements View.OnClickListener {
    public final OnlineDeviceAdapter2 page;
    public final OnlineDeviceInfoNew.Device device;

    public DeleteDeviceClickListener3(OnlineDeviceAdapter2 page, OnlineDeviceInfoNew.Device device) {
        this.page = page;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        OnlineDeviceAdapter2 page = this.page;
        if (page.editMode) {
            DeviceHolder holder = page.listener;
            if (holder != null) {
                // The server result goes to a DeleteDeviceCallback2 built from the fragment
                // reached through the adapter's listener and the same device id. When the listener
                // is null no request is sent, but the pingback below still fires.
                SafeDeviceFragment fragment = holder.device.fragment;
                String deviceId = device.deviceId;
                MdeviceApiNew.deleteDevice
                        (deviceId, null, null, null, new DeleteDeviceCallback2(fragment, deviceId));
            }
            PingbackUtils.sendPassportPingbackWithRseat("delete_login", "device_list", "master_other");
        } else {
            TipHelper.showToast(page.context, "仅主设备可以下线其他登录设备");
        }
    }
}
