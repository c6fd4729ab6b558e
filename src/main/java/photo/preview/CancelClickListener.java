/*
 * Dismisses the dialog and does nothing else; the delete prompt uses it as its cancel button.
 */
package photo.preview;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
