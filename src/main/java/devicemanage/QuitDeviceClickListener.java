package devicemanage;

import android.view.View;

import com.iqiyi.psdk.exui.R;

import account.dialog.DialogUtils;
import app.passport.login.PingbackUtils;

/**
 * Asks for confirmation before logging the account out of this device.
 */
public final class QuitDeviceClickListener implements View.OnClickListener {
    public final DeviceDetailFragment host;

    public QuitDeviceClickListener(DeviceDetailFragment fragment) {
        host = fragment;
    }

    /**
     * The cancel button only sends a pingback through DeleteSmsOptionClickListener(0); confirm
     * goes to KickDeviceConfirmListener. The text names the device's login source (platform).
     */
    @Override
    public void onClick(View view) {
        PingbackUtils.sendPassportPingbackWithRseat("delete_login", "delete_login", "device_other_details");
        DialogUtils.showConfirmDialog(host.activity, "确认将此设备退出登录？",
                "将退出此设备中“" + host.device.platform + "”登录的账号",
                host.getString(R.string.psdk_phone_my_account_cancel), new DeleteSmsOptionClickListener(0), "确认",
                new KickDeviceConfirmListener(host), "delete_pop");
    }
}
