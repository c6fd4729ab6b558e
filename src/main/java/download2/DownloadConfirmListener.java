/*
 * Dialog confirm handler that sets the storage-warning bypass flag, asks DownloadPlayerAgent to
 * add pending downloads for the stored activity and url, then dismisses the shared dialog.
 */
package download2;

import android.app.Activity;
import android.content.DialogInterface;

import app.download.dialog.GeneralDialogHolder;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String url;

    public DownloadConfirmListener(final Activity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadPlayerAgent.ignoreStorageWarning_ = true;
        DownloadPlayerAgent.addPendingDownloads(activity, url);
        GeneralDialogHolder.getInstance().dismissDialog();
    }
}
