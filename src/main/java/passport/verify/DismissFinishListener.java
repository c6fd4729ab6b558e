/*
 * Finishes the given activity whenever the dialog it is attached to is dismissed, whatever the
 * dialog showed. LoginCallback uses it after a failed sign-in.
 */
package passport.verify;

import android.content.DialogInterface;

import app.page.PassportBaseActivity;

public final class DismissFinishListener implements DialogInterface.OnDismissListener
{
    public final PassportBaseActivity activity;

    public DismissFinishListener(PassportBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}
