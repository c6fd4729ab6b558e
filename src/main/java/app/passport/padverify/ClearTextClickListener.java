/*
 * Empties the presenter's phone input and makes sure it is enabled again, so the number can be
 * typed from scratch.
 */
package app.passport.padverify;

import android.view.View;

public final class ClearTextClickListener implements View.OnClickListener {
    public final PhoneVerifyPresenter host;

    public ClearTextClickListener(PhoneVerifyPresenter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        final PhoneVerifyPresenter p = host;
        p.phoneInput.setText("");
        p.phoneInput.setEnabled(true);
    }
}
