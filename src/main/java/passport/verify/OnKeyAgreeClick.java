/*
 * Agree action of the protocol dialog: it flags the shared session as a third-party login, ticks
 * the fragment's protocol box so later one-key taps skip the dialog, and starts one-key
 * verification.
 */
package passport.verify;

import android.view.View;

import app.login5.PrefetchSession;

public final class OnKeyAgreeClick
implements View.OnClickListener {
    public final PhoneVerifyFragment fragment;

    public OnKeyAgreeClick(PhoneVerifyFragment phoneVerifyFragment) {
        this.fragment = phoneVerifyFragment;
    }

    @Override
    public final void onClick(View view) {
        PhoneVerifyFragment phoneVerifyFragment = this.fragment;
        PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
        phoneVerifyFragment.protocolCheckBox.setChecked(true);
        phoneVerifyFragment.bindOnKeyVerify();
    }
}
