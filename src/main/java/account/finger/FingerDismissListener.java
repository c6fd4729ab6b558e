/*
 * Dialog dismiss listener that passes the stored activity to AgreeClickListener.onAgreeClick each
 * time the dialog closes.
 */
package account.finger;

import android.content.DialogInterface;
import app.page.PassportBaseActivity;

public final class FingerDismissListener implements DialogInterface.OnDismissListener
{
    public final PassportBaseActivity activity;

    public FingerDismissListener(PassportBaseActivity mActivity) {
        this.activity = mActivity;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        AgreeClickListener.onAgreeClick(activity);
    }
}
