/*
 * Handles a button of the error dialog by finishing the error activity and then broadcasting a
 * request, tagged with an action_type extra, to close the TV screen connection.
 */
package app.scan;

import android.content.DialogInterface;
import android.content.Intent;

import com.velreren.scan.ErrorDialogActivity;

public final class CloseTvConnectListener implements DialogInterface.OnClickListener {
    public final ErrorDialogActivity activity;

    public CloseTvConnectListener(ErrorDialogActivity errorDialogActivity) {
        this.activity = errorDialogActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ErrorDialogActivity errorDialogActivity = this.activity;
        // finish() only schedules teardown, so the activity is still a usable context for the
        // sendBroadcast call that follows.
        errorDialogActivity.finish();
        int defaultScreenType = ErrorDialogActivity.DEFAULT_SCREEN_TYPE;
        errorDialogActivity.getClass();
        Intent intent = new Intent("com.iqiyi.android.ar.base.action");
        intent.putExtra("action_type", "action_close_tv_screen_connect");
        errorDialogActivity.sendBroadcast(intent);
    }
}
