/*
 * On tap, asks the page to show its verify dialog with type 52 and the phone number from PBUtil,
 * passing no extra data.
 */
package devicemanage;

import android.view.View;

import app.passport.util.PBUtil;

public final class DeviceRevokeClickListener implements View.OnClickListener {
    public final PrimaryDeviceFragment page;

    @Override
    public void onClick(final View view) {
        final String phone = PBUtil.getPhone();
        this.page.showVerifyDialog(52, phone, null);
    }

    public DeviceRevokeClickListener(final PrimaryDeviceFragment page) {
        this.page = page;
    }
}
