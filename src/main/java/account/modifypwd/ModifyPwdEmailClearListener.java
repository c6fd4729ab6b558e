/*
 * Clears the email input; the ModifyPwdEmailWatcher then hides this clear icon because the text is
 * empty.
 */
package account.modifypwd;

import android.view.View;

public final class ModifyPwdEmailClearListener implements View.OnClickListener

{
    public final ModifyPwdEmailUI ui;

    public ModifyPwdEmailClearListener(ModifyPwdEmailUI mModifyPwdEmailUI) {
        ui = mModifyPwdEmailUI;
    }
    @Override
    public void onClick(View v) {
        ui.emailInput.setText("");
    }

}
