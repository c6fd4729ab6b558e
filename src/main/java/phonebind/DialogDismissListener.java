/*
 * When the verification error dialog closes, this returns the phone change page to its
 * manual-entry layout through index().
 */
package phonebind;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PhoneNumberChangeUi host;

    public DialogDismissListener(PhoneNumberChangeUi ui) {
        this.host = ui;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.host.index();
    }
}
