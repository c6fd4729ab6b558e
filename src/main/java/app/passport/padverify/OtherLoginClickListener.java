/*
 * Forwards a click on the intercept dialog's other-login button to the dialog's
 * DialogClickListener, then dismisses the dialog.
 */
package app.passport.padverify;

import android.view.View;

public final class OtherLoginClickListener implements View.OnClickListener {

    public final SecondInterceptDialog holder;

    public OtherLoginClickListener(SecondInterceptDialog dialog) {
        this.holder = dialog;
    }

    @Override
    public final void onClick(View view) {
        holder.listener.onClick(view);
        holder.dialog.dismiss();
    }
}
