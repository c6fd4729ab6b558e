/*
 * Dialog button handler that only closes the dialog it was pressed in, whichever button was used.
 */
package devicemanage;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
