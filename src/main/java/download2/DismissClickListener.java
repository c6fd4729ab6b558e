/*
 * Dialog button handler that sets the agent's storage-warning bypass flag, then dismisses the
 * shared general dialog.
 */
package download2;

import android.content.DialogInterface;

import app.download.dialog.GeneralDialogHolder;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadPlayerAgent.ignoreStorageWarning_ = true;
        GeneralDialogHolder.getInstance().dismissDialog();
    }
}
