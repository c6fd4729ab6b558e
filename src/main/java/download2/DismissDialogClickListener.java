/*
 * Dialog button that only dismisses the dialog held by GeneralDialogHolder and has no other
 * effect.
 */
package download2;

import android.content.DialogInterface;

import app.download.dialog.GeneralDialogHolder;

public final class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

        GeneralDialogHolder.getInstance().dismissDialog();
    }
}
