/*
 * Empties the password field when the clear icon is tapped. PasswordTextWatcher then sees empty
 * text and hides the icon and strength bars again.
 */
package app.account.bind;

import android.view.View;

public final class ClearPasswordClickListener implements View.OnClickListener {

    public final SetPasswordUi host;

    public ClearPasswordClickListener(SetPasswordUi setPasswordUi) {
        this.host = setPasswordUi;
    }

    @Override
    public final void onClick(View view) {
        this.host.passwordInput.setText(null);
    }
}
