/*
 * Closes the activity hosting a ModifyPwdEntranceFragment; EnvCheckCallback attaches it to the
 * forbid button shown for a level 3 result.
 */
package account.modifypwd;

import android.view.View;

public final class ForbidCloseListener implements View.OnClickListener{
    public final ModifyPwdEntranceFragment ui;

    public ForbidCloseListener(ModifyPwdEntranceFragment modifyPwdEntranceFragment)
    {
        this.ui = modifyPwdEntranceFragment;
    }

    @Override
    public void onClick(View v) {
        ui.activity.finish();
    }
}
