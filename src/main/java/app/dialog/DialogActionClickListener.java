/*
 * Click handler that casts its target according to type. Type 0 is the LogoutDialog login button.
 * Type 1 clears a SearchView. Type 2 shows a success toast and closes a BirthdayEditFragment's
 * activity. Any other type opens a verification code dialog on a DeviceDetailFragment. A target
 * that does not match its type fails with ClassCastException.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.search.SearchView;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pexui.editinfo.BirthdayEditFragment;
import com.iqiyi.pexui.editinfo.EditInfoBaseFragment;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import devicemanage.DeviceDetailFragment;
import logout.LogoutHelper;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                LogoutDialog dialog = (LogoutDialog) this.target;
                // Opens the flow with code 1 from the dialog's stored activity, then dismisses the
                // dialog and records the login click.
                LogoutHelper.startLanviRio(1, dialog.context);
                dialog.dismiss();
                PingbackUtils.sendLoginEmbedPingback("20", "diy_scene_1", "diy_scene_1", "diy_scene_login");
                return;
            }
            case 1: {
                SearchView searchView = (SearchView) this.target;
                searchView.clearText();
                // The keyboard is shown again only when the SearchView is set to show it
                // automatically.
                if (searchView.isAutoShowKeyboard()) {
                    searchView.requestFocusAndShowKeyboard();
                }
                return;
            }
            case 2: {
                EditInfoBaseFragment fragment = (BirthdayEditFragment) this.target;
                TipHelper.showToastRes(R.string.psdk_phone_my_account_reg_success, fragment.activity);
                fragment.activity.finish();
                return;
            }
            default:
                ((DeviceDetailFragment) this.target).showVerifyCodeDialog(52, PBUtil.getPhone(), null);
                PingbackUtils.sendPassportPingbackWithRseat("confirm", "revoke_pop", "revoke_pop");
                return;
        }
    }
}
