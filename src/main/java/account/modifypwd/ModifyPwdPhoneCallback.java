/*
 * First step of the entrance fragment's environment check. Failure dismisses the loading and falls
 * back to the account entries. Success keeps the phone on the fragment and starts checkEnvironment
 * with style code 8. That result goes to an EnvCheckCallback of type 0.
 */
package account.modifypwd;

import app.design.AuthTypeUtils;
import passport.module.PassportRequests;
import passport.verify.ResultCallback;

/**
 * 校验环境
 */
public final class ModifyPwdPhoneCallback implements ResultCallback
{
     public final ModifyPwdEntranceFragment ui;

     public ModifyPwdPhoneCallback(ModifyPwdEntranceFragment modifyPwdEntranceFragment)
    {
        this.ui = modifyPwdEntranceFragment;
    }

    @Override
    public void onFailure(String code, String msg)
    {
        ui.activity.dismissLoading();
        ui.showAccountEntries();
    }

    @Override
    public void onSuccess(String phone)
    {
        // EnvCheckCallback reads this value later to show the phone in the one-tap view.
        ui.pendingValue = phone;
        EnvCheckCallback listener = new EnvCheckCallback(ui, 0);
        // EnvCheckCallback dismisses this loading in both of its outcomes.
        ui.activity.showLoadingMessage(null, true);
        PassportRequests.checkEnvironment(AuthTypeUtils.getStyleCodeFor(8), phone, "", "", listener);
    }
}
