/*
 * Clears the host's phone field on click; null text leaves the EditText empty.
 */
package app.account.bind;

import android.view.View;

public final class ClearTextClickListener implements View.OnClickListener {
    public final BasePhoneLoginUI host;

    public ClearTextClickListener(BasePhoneLoginUI basePhoneLoginUI) {
        this.host = basePhoneLoginUI;
    }

    @Override
    public final void onClick(View view) {
        this.host.phoneEditText.setText((CharSequence) null);
    }
}
