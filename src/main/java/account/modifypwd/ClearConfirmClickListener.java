/*
 * Click handler that empties the confirm-password field of its ModifyPwdApplyUI owner by passing
 * null to setText, leaving the field blank.
 */
package account.modifypwd;

import android.view.View;

public final class ClearConfirmClickListener implements View.OnClickListener {

    public final ModifyPwdApplyUI owner;

    public ClearConfirmClickListener(final ModifyPwdApplyUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.confirmPasswordField.setText(null);
    }
}
