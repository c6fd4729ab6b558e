/*
 * Confirms unbinding a third-party account from ThirdPartyBindPage's dialog. It dismisses the
 * dialog, shows a loading message, and sends an unbindSns request whose BindResultCallback reports
 * back to the page.
 */
package devicemanage;

import android.content.DialogInterface;

import account.phone.BindResultCallback;
import app.page.PageActivity;
import app.passport.login.PingbackUtils;

import com.iqiyi.psdk.exui.R;

import passport.PassportRequests;

/**
 * Listener for unbinding third party
 */
public final class ThirdPartyUnbindListener implements DialogInterface.OnClickListener {
    public final ThirdPartyBindPage page;
    public final int bindType;

    public ThirdPartyUnbindListener(ThirdPartyBindPage page, int bindType) {
        this.page = page;
        this.bindType = bindType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        final ThirdPartyBindPage p = page;
        final PageActivity a = p.activity;
        a.showLoadingMessage(a.getString(R.string.psdk_loading_wait), true);
        int type = bindType;
        // Types 29 and 4 each get their own callback code and pingback seat; any other type uses
        // code 24 and sends no pingback. Every branch passes 51 and the page to the callback.
        if (type == 29) {
            PassportRequests.unbindSns(29, new BindResultCallback(a, 20, 29, 51, p));
            PingbackUtils.sendPassportPingbackWithRseat("wx_binding_off", "ThirdPartyAccount_binding", "ThirdPartyAccount_binding");
        } else {
            if (type == 4) {
                PassportRequests.unbindSns(4, new BindResultCallback(a, 21, 4, 51, p));
                PingbackUtils.sendPassportPingbackWithRseat("qq_binding_off", "ThirdPartyAccount_binding", "ThirdPartyAccount_binding");
            } else {
                PassportRequests.unbindSns(type, new BindResultCallback(a, 24, type, 51, p));
            }
        }
    }
}
