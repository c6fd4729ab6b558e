/*
 * Click listener that builds a new SavedAccountFragment on each click and shows it on the QR
 * fragment's activity under the name "LitePhonePwdLoginUI". The new fragment is given no
 * arguments.
 */
package app.login.lite;

import android.view.View;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

public final class PasswordLoginClick implements View.OnClickListener {
    public final QrLoginFragment fragment;

    public PasswordLoginClick(QrLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LanviRioActivity activity = fragment.activity;
        SavedAccountFragment pwdLoginUi = new SavedAccountFragment();
        pwdLoginUi.showFragment(activity, "LitePhonePwdLoginUI");
    }
}
