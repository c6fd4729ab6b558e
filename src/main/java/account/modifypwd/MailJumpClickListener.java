/*
 * Opens the web-mail site for the account's stored address in an external viewer when the "go to
 * mailbox" link on the mail-sent page is tapped. The address is read from AccountManager's
 * nickname, and its part after "@" becomes the host suffix.
 */
package account.modifypwd;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.common.Logger2;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import passport.account2.AccountManager;

public final class MailJumpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("go2mil", "al_findpwd_input_verification");
        String email = AccountManager.getInstance().nickname;
        String mailUrl;
        if (TextUtils.isEmpty(email)) {
            mailUrl = "";
        } else {
            // open the web mail of the address's domain
            String domain = email.split("@")[1];
            mailUrl = "http://mail." + ("gmail.com".equals(domain) ? "google.com" : domain);
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(mailUrl));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required because the activity
            // is started from the application context rather than from an Activity.
            intent.setFlags(268435456);
            PassportManager.getAppContext().startActivity(intent);
        } catch (Exception e) {
            Logger2.d("jump2SysWebview:%s", e.getMessage());
        }
    }
}
