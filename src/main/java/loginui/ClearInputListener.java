/*
 * Clear button for areaCodeInput on PadSmsLoginFragment, which empties the field and enables it
 * again so it can be typed into.
 */
package loginui;

import android.view.View;

public final class ClearInputListener implements View.OnClickListener {
    public final PadSmsLoginFragment loginPage;

    public ClearInputListener(PadSmsLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onClick(View view) {
        loginPage.areaCodeInput.setText("");
        loginPage.areaCodeInput.setEnabled(true);
    }
}
