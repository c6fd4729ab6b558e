/*
 * Removes one saved quick-login phone entry when its delete icon is tapped, then refreshes the
 * dialog's account list.
 */
package loginui;

import android.view.View;

import app.auth.ChannelHelper;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

public final class DeleteQuickLoginClickListener implements View.OnClickListener {
    public final PadNoVerifyLoginDialog owner;
    public final String phone;

    public DeleteQuickLoginClickListener(PadNoVerifyLoginDialog owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingbackWithRseat("delete_quick_login", "Passport", "login_page");
        String phoneNum = phone;
        // If isInvalidString rejects the phone string, nothing is removed and only the pingback is
        // sent. The entry is removed before updateUserData, so the rebuilt list no longer shows
        // it.
        if (!PassportUtils.isInvalidString(phoneNum)) {
            PadNoVerifyLoginDialog.clearLogoutState();
            ChannelHelper.removeEntry(phoneNum);
            owner.updateUserData();
        }
    }
}
