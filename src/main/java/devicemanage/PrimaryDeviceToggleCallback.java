/*
 * Runs after code verification succeeds for switching this device's primary status on
 * PhoneMainDeviceManagerPageV2. Type 52 clears the primary flag on mdeviceInfo and any other type
 * sets it, each with its own log, pingback and toast. refreshMasterInfo then redraws the page from
 * the updated flag.
 */
package devicemanage;

import app.auth.TipHelper;
import app.common.Logger2;
import app.passport.login.PingbackUtils;

/**
 * Callback for primary device toggle verification
 */
public final class PrimaryDeviceToggleCallback implements VerifyCodeDialog.VerifyCodeListener {
    public final PhoneMainDeviceManagerPageV2 page;
    public final int type;

    public PrimaryDeviceToggleCallback(PhoneMainDeviceManagerPageV2 page, int type) {
        this.page = page;
        this.type = type;
    }

    @Override
    public final void onSuccess() {
        final int t = type;
        final PhoneMainDeviceManagerPageV2 p = page;
        String msg;
        String tag;
        if (t == 52) {
            tag = "PhoneMainDeviceManagerPageV2";
            msg = "close primary device success";
            Logger2.log(tag, msg);
            p.mdeviceInfo.setPrimary(false);
            PingbackUtils.sendPingbackUrl("devmng-maincls-scs");
            TipHelper.showToast(p.activity, "已解除本机主设备权限");
        } else {
            tag = "PhoneMainDeviceManagerPageV2";
            msg = "open primary device success";
            Logger2.log(tag, msg);
            p.mdeviceInfo.setPrimary(true);
            PingbackUtils.sendPingbackUrl("verify_suc");
            TipHelper.showToast(p.activity, "已设置本机为主设备");
        }
        // Runs after the flag change in both branches, so the refresh always sees the new primary
        // state.
        p.refreshMasterInfo();
    }

    @Override
    public final void onCodeVerified(String code) {
        // No-op
    }
}
