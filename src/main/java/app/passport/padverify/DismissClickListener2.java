/*
 * Click handler that asks its SendMsgVerifyDialog for a new verification code and then hides that
 * dialog's error layout.
 */
package app.passport.padverify;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener
{
    public final SendMsgVerifyDialog presenter;
    
    public DismissClickListener2(final SendMsgVerifyDialog presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onClick(final View view) {
        final SendMsgVerifyDialog presenter = this.presenter;
        presenter.requestVerifyCode();
        // The value 8 is View.GONE, so the error layout also stops taking up space.
        presenter.errorLayout.setVisibility(8);
    }
}
