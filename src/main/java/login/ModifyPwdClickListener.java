/*
 * Sends a pingback, stores a new ModifyPwdCall created with 5 on the shared AccountManager
 * instance, and then shows the modify-password entrance page.
 */
package login;

import loginui.BaseLoginFragment;
import android.view.View;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;

import org.velreren.android.video.ui.account.UiId;

import app.page.PageActivity;
import passport.account2.AccountManager;
import app.passport.login.PingbackUtils;

public final class ModifyPwdClickListener implements View.OnClickListener {

    public final BaseLoginFragment page;

    public ModifyPwdClickListener(BaseLoginFragment page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        PingbackUtils.sendPassportPingback("CoAttack_tip_chgpwd", "CoAttack_tip");
        // Set before the page is shown, and replaces any earlier call stored there.
        AccountManager.getInstance().modifyPwdCall = ModifyPwdCall.create(5);
        ((PageActivity) page.activity).showPage(UiId.MODIFY_PWD_ENTRANCE.ordinal(), null, true);
    }
}
