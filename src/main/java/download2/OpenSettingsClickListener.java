/*
 * Dialog button handler that opens the app's settings screen through an implicit intent limited to
 * this package, passing setting_state 2. It then dismisses the shared dialog.
 */
package download2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import app.zaldaza.ExceptionUtils2;
import app.download.dialog.GeneralDialogHolder;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OpenSettingsClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setPackage(activity.getPackageName());
        intent.setAction("org.velreren.android.video.activitys.PhoneSettingNewActivity");
        intent.setPackage(activity.getPackageName());
        intent.addCategory("android.intent.category.DEFAULT");

        intent.putExtra("setting_state", 2);
        // A missing target activity is reported through ExceptionUtils2 instead of propagating, so
        // the dialog dismissal below still runs.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ExceptionUtils2.reportException(e);
        }
        GeneralDialogHolder.getInstance().dismissDialog();
    }
}
