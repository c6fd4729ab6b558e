/*
 * Positive button of the shortcut permission dialog: it logs "desktop_authority_yes", starts a
 * ShareAuthorizer request, records that the dialog was shown, then dismisses it.
 */
package share.platform;

import android.app.Activity;
import android.content.DialogInterface;

import app.zaldaza.SharedPrefsHelper;
import app.share.ShareAuthorizer;
import app.elvero.ElveRoUtils;

public final class AuthorityConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public AuthorityConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ElveRoUtils.sendClick("", "desktop_authority_yes", "", "20", null);
        new ShareAuthorizer(this.activity).request();
        // With this flag set, ShortcutCreateTask skips the dialog on later attempts and goes to
        // its settings toast and result 2 instead.
        SharedPrefsHelper.putBooleanAsString(this.activity, "has_show_authority_dialog", true, false);
        dialogInterface.dismiss();
    }
}
