package app.login.lite;

import android.view.View;

/**
 * Clears the password field of the password login page (its clear icon's click).
 */
public final class ClearInputClickListener implements View.OnClickListener {
    public final AbsLitePwdLoginUi fragment;

    public ClearInputClickListener(AbsLitePwdLoginUi fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pwdEdit.setText(null);
    }
}
