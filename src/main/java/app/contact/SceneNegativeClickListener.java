/*
 * Negative-button handler for the scene-permission dialog. It records a failed result and its
 * reason on the activity, then closes the dialog and finishes the activity. Unlike the positive
 * handler, it writes no preference, so no scene state is saved.
 */
package app.contact;

import android.content.DialogInterface;

import com.velreren.baselib.privacy.permission.ScenePermissionActivity;

public final class SceneNegativeClickListener implements DialogInterface.OnClickListener {
    public final ScenePermissionActivity activity;

    public SceneNegativeClickListener(ScenePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is written before finish() so code that runs while finishing sees the
        // refusal.
        activity.result = false;
        activity.reason = "failure, click negative button";
        dialog.dismiss();
        activity.finish();
    }
}
