/*
 * Dialog button handler that only dismisses the dialog; ThirdPartyBindPage uses it as the cancel
 * button of its unbind prompt.
 */
package devicemanage;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener() {
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
