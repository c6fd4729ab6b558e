/*
 * Negative button of the shortcut permission dialog: it closes the dialog, logs
 * "desktop_authority_no" and reports share result code 3.
 */
package share.platform;

import android.content.DialogInterface;

import app.elvero.ElveRoUtils;
import share.poster.ShareResultTransfer;

public final class AuthorityCancelListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ElveRoUtils.sendClick("", "desktop_authority_no", "", "20", null);
        ShareResultTransfer.instance.sendResult(3, "", false);
    }

    public AuthorityCancelListener() {
    }
}
