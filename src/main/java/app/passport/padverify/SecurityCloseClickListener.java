/*
 * Close-button handler for SecurityVerifyDialog: it dismisses the dialog and does nothing else.
 */
package app.passport.padverify;

import android.view.View;

public final class SecurityCloseClickListener implements View.OnClickListener {

    public final SecurityVerifyDialog owner;

    public SecurityCloseClickListener(SecurityVerifyDialog obj) {
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        SecurityVerifyDialog holder = this.owner;
        holder.dialog.dismiss();
    }
}
