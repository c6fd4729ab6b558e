/*
 * Returns the bind-phone page to its plain number-entry layout when a dialog it listens to is
 * dismissed, such as the failure dialog from OnKeyBindCallback.
 */
package app.account.bind;

import android.content.DialogInterface;

public final class BindDismissListener implements DialogInterface.OnDismissListener {
    public final BindPhoneNumberUi bindPhoneUi;

    public BindDismissListener(BindPhoneNumberUi bindPhoneNumberUi) {
        this.bindPhoneUi = bindPhoneNumberUi;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.bindPhoneUi.showNormalLayout();
    }
}
