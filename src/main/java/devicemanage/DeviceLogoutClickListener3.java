/*
 * Handles a tap on one device's log-out control. When the adapter has a page callback, it shows a
 * confirmation dialog that names the device; the confirm listener receives both the page and the
 * device. A pingback tagged by the adapter's page type is then sent, and no pingback is sent for
 * any other type.
 */
package devicemanage;

import android.view.View;

import account.dialog.DialogUtils;
import app.passport.login.PingbackUtils;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.pexui.mdevice.DevicePageType;
import com.iqiyi.psdk.exui.R;

public final class DeviceLogoutClickListener3 implements View.OnClickListener {
	public final DeviceListAdapter2 presenter;
	public final OnlineDeviceInfoNew.Device device;

	public DeviceLogoutClickListener3(DeviceListAdapter2 adapter2, OnlineDeviceInfoNew.Device d) {
		presenter = adapter2;
		device = d;
	}

	@Override
	public final void onClick(View v) {
		// A null callback only skips the dialog, so the pingback below is still sent.
		DeviceListAdapter2 adapter2 = presenter;
		PageInfo info = adapter2.callback;
		if (info != null) {
			PhoneMainDeviceManagerPageV2 page = info.page;
			OnlineDeviceInfoNew.Device device = this.device;

			DialogUtils.showConfirmDialog(page.activity, "确认将此设备退出登录？",
							"将退出此设备中“" + device.deviceName + "”登录的账号",
							page.getString(R.string.psdk_phone_my_account_cancel),
							new CancelDeleteClickListener(),
							"确认",
							new ConfirmDeleteClickListener(page, device),
							"delete_pop");
		}

		DevicePageType pageType = adapter2.pageType;
		if (pageType == DevicePageType.PAGE_TYPE_2) {
			PingbackUtils.sendPassportPingbackWithRseat("delete_login", "delete_login", "none_master_single");
		} else if (pageType == DevicePageType.PAGE_TYPE_3) {
			PingbackUtils.sendPassportPingbackWithRseat("delete_login", "delete_login", "master_own");
		}
	}
}
