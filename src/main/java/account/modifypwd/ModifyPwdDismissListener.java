/*
 * When a dialog is dismissed, sends the user back to the ordinary account entries of the
 * modify-password entrance fragment.
 */
package account.modifypwd;

import android.content.DialogInterface;

public final class ModifyPwdDismissListener implements DialogInterface.OnDismissListener
{
    public final ModifyPwdEntranceFragment ui;

    public ModifyPwdDismissListener(ModifyPwdEntranceFragment modifyPwdEntranceFragment)
    {
        this.ui = modifyPwdEntranceFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        ui.showAccountEntries();

    }
}
