/*
 * Dialog button that sets DownloadPlayerAgent.ignoreStorageWarning_, so later storage checks add
 * without warnings, then dismisses the shared dialog.
 */
package download2;

import android.content.DialogInterface;

import app.download.dialog.GeneralDialogHolder;

public final class SkipStorageWarningClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

        DownloadPlayerAgent.ignoreStorageWarning_ = true;
        GeneralDialogHolder.getInstance().dismissDialog();
    }
}
