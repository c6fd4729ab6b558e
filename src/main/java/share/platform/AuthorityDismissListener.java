/*
 * Resets the share state each time the permission dialog closes, including after either button,
 * because both of them call dismiss.
 */
package share.platform;

import android.app.Activity;
import android.content.DialogInterface;

import com.velreren.share.ShareHelper;

public final class AuthorityDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public AuthorityDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ShareHelper.resetShare(this.activity);
    }
}
