/*
 * When the dialog is dismissed, sends a back action to the activity of the SecondVerifyPage held
 * by the given ReviewLoginCallback.
 */
package login;

import android.content.DialogInterface;

public final class MultiAccountDismissListener implements DialogInterface.OnDismissListener {

    public final ReviewLoginCallback page;

    public MultiAccountDismissListener(ReviewLoginCallback page) {
        this.page = page;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ReviewLoginCallback r = this.page;
        r.page.activity.dispatchBack();
    }
}
