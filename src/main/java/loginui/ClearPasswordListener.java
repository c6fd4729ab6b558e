/*
 * Click handler that empties pwdInput on PadPwdLoginFragment and changes no other field or state.
 */
package loginui;

import android.view.View;

public final class ClearPasswordListener implements View.OnClickListener {
    public final PadPwdLoginFragment loginPage;

    public ClearPasswordListener(PadPwdLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onClick(View view) {
        loginPage.pwdInput.setText("");
    }
}
