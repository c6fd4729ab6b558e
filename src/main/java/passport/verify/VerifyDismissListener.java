/*
 * Dismiss listener that returns the fragment to the normal phone form, so closing a verify-failure
 * dialog reopens manual entry.
 */
package passport.verify;

import android.content.DialogInterface;

public final class VerifyDismissListener
implements DialogInterface.OnDismissListener {
    public final PhoneVerifyFragment fragment;

    public VerifyDismissListener(PhoneVerifyFragment phoneVerifyFragment) {
        this.fragment = phoneVerifyFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.showNormalLayout();
    }
}
