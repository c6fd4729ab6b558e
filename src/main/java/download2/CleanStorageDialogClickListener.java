/*
 * Dialog button that opens the download module's clean-storage dialog for the activity with
 * argument 2, then dismisses the dialog held by GeneralDialogHolder.
 */
package download2;

import android.app.Activity;
import android.content.DialogInterface;

import app.download.dialog.GeneralDialogHolder;
import org.velreren.video.module.api.download.IDownloadApi;
import org.velreren.video.module.v2.ModuleManager;

public final class CleanStorageDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final Activity activity;

    public CleanStorageDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Attached to the under-15M pause warning; CleanStorageClickListener passes 1 here
        // instead.
        ModuleManager.getModule("download", IDownloadApi.class).showCleanStorageDialog(activity, 2);
        GeneralDialogHolder.getInstance().dismissDialog();
    }
}
