/*
 * Click handler that empties the new-password field of its ModifyPwdApplyUI owner by passing null
 * to setText, leaving the field blank.
 */
package account.modifypwd;

import android.view.View;

public final class ClearPasswordClickListener implements View.OnClickListener {

    public final ModifyPwdApplyUI owner;

    public ClearPasswordClickListener(final ModifyPwdApplyUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.passwordField.setText(null);
    }
}
