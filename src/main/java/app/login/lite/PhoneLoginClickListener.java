/*
 * Checks the phone field on click, then either continues phone login or asks for agreement first.
 */
package app.login.lite;

import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;
import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;

public final class PhoneLoginClickListener implements View.OnClickListener {
    public final SmsLoginFragment fragment;

    public PhoneLoginClickListener(SmsLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SmsLoginFragment fragment = this.fragment;
        TextView phoneEdit = fragment.phoneEdit;
        // A null field skips the length check and falls through to isPhoneValid. An empty field
        // shows the input-phone toast resource.
        if (phoneEdit != null && phoneEdit.length() <= 0) {
            TipHelper.showToastRes(R.string.psdk_lite_input_phone, fragment.activity);
        } else if (!fragment.isPhoneValid()) {
            // A phone that is present but invalid gets a fixed text toast instead.
            TipHelper.showToast(fragment.activity, "手机号格式有误，请重新输入");
        } else {
            PingbackUtils.sendPassportPingbackAsync("sl_login", "pssdkhf-ph-dzh");
            fragment.saveCheckBoxState();
            // Once the number passes, a pingback is sent and the check box state is saved. The
            // shared flag then decides between going straight to onViewClicked and showing the
            // protocol dialog with code 3.
            if (PrefetchSession.InstanceHolder.instance.isThirdPartyLogin) {
                fragment.onViewClicked(view);
            } else {
                fragment.showProtocolDialog(3);
            }

        }
    }
}
