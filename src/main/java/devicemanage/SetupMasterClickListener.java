/*
 * Handles the set-master button on PhoneMainDeviceManagerPageV2: it runs checkDeviceBeforeSwitch,
 * then sends a pingback that marks the many-devices case for PAGE_TYPE_2.
 */
package devicemanage;

import android.view.View;

import app.passport.login.PingbackUtils;
import com.iqiyi.pexui.mdevice.DevicePageType;

public final class SetupMasterClickListener implements View.OnClickListener {
    public final PhoneMainDeviceManagerPageV2 page;
    public final DevicePageType pageType;

    public SetupMasterClickListener(PhoneMainDeviceManagerPageV2 page, DevicePageType pageType) {
        this.page = page;
        this.pageType = pageType;
    }

    @Override
    public final void onClick(View view) {
        page.checkDeviceBeforeSwitch();
        // Any page type other than PAGE_TYPE_2, including null, is reported as none_master_single.
        if (pageType == DevicePageType.PAGE_TYPE_2) {
            PingbackUtils.sendPassportPingbackWithRseat("setup_master", "setup_master", "none_master_more");
        } else {
            PingbackUtils.sendPassportPingbackWithRseat("setup_master", "setup_master", "none_master_single");
        }
    }
}
