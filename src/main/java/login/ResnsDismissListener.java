/*
 * Whenever the attached dialog is dismissed, for any reason, the owning second-verify page is
 * asked to request an SMS code.
 */
package login;

import android.content.DialogInterface;

public final class ResnsDismissListener implements DialogInterface.OnDismissListener {
    public final SecondVerifyPage owner;

    public ResnsDismissListener(SecondVerifyPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.requestSmsCode();
    }
}
