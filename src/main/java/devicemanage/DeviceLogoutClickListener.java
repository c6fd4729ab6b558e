/*
 * Click handler for a device row's logout action. It sends a pingback and shows a confirm dialog
 * whose confirm button kicks that device through KickDeviceClickListener.
 */
package devicemanage;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import account.dialog.DialogUtils;
import app.passport.login.PingbackUtils;

public final class DeviceLogoutClickListener implements View.OnClickListener {
    public final DeviceListAdapter adapter;
    public final OnlineDeviceInfoNew.Device device;

    public DeviceLogoutClickListener(DeviceListAdapter adapter, OnlineDeviceInfoNew.Device device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        // The fragment is reached through the adapter's host holder, whose callback carries the
        // fragment that built the adapter; when no host is set, the click does nothing.
        DeviceDetailHolder holder = adapter.host;
        if(holder != null) {
            OnlineDeviceDetailFragment fragment = holder.listener.fragment;
            PingbackUtils.sendPassportPingbackWithRseat("devonline-logout", "Passport", fragment.detailTag);
            DialogUtils.showConfirmDialog(fragment.activity, fragment.getString(R.string.psdk_logout_tip), fragment.getString(R.string.psdk_logout_device_tip), fragment.getString(R.string.psdk_phone_my_account_cancel), null, fragment.getString(R.string.psdk_logout), new KickDeviceClickListener(fragment, device), "devonline-logoutpop");
        }

    }
}
