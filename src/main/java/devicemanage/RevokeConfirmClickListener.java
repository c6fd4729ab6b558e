/*
 * Confirm button of the revoke prompt. It opens the page's verify dialog with type 52 for the
 * account phone, then sends a "confirm" pingback for the revoke_pop block.
 */
package devicemanage;

import android.view.View;

import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;

public final class RevokeConfirmClickListener implements View.OnClickListener {
    public final PhoneMainDeviceManagerPageV2 page;

    public RevokeConfirmClickListener(final PhoneMainDeviceManagerPageV2 page) {
        this.page = page;
    }

    @Override
    public void onClick(final View view) {
        final String phone = PBUtil.getPhone();
        this.page.showVerifyDialog(52, phone, null);
        PingbackUtils.sendPassportPingbackWithRseat("confirm", "revoke_pop", "revoke_pop");
    }
}
