/*
 * Handles the cancel button of delete mode in the pad quick-login dialog. It logs a
 * cancel_delete_quick_login pingback, then hides the delete icons on the dialog's account rows.
 */
package loginui;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class CancelDeleteQuickLoginClickListener implements View.OnClickListener {
    public final PadNoVerifyLoginDialog owner;

    public CancelDeleteQuickLoginClickListener(PadNoVerifyLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingbackWithRseat("cancel_delete_quick_login", "Passport", "login_page");

        PadNoVerifyLoginDialog fragment = owner;
        // There are up to three rows; a row or icon that is null is skipped. GONE also frees the
        // icon's layout space.
        if (fragment.firstItemView != null && fragment.firstItemView.deleteIconView != null) {
            fragment.firstItemView.deleteIconView.setVisibility(View.GONE);
        }

        if (fragment.secondItemView != null && fragment.secondItemView.deleteIconView != null) {
            fragment.secondItemView.deleteIconView.setVisibility(View.GONE);
        }

        if (fragment.thirdItemView != null && fragment.thirdItemView.deleteIconView != null) {
            fragment.thirdItemView.deleteIconView.setVisibility(View.GONE);
        }
    }
}
