/*
 * Positive-button handler for the scene-permission dialog. It marks the activity's result as
 * successful and saves a per-scene flag in preferences, then closes the dialog and finishes the
 * activity.
 */
package app.contact;

import android.content.DialogInterface;

import app.zaldaza.SharedPrefsHelper;
import com.velreren.baselib.privacy.permission.ScenePermissionActivity;

public final class ScenePositiveClickListener implements DialogInterface.OnClickListener {
    public final ScenePermissionActivity activity;
    public final String sceneName;
    public final String sceneTag;
    /**
     * Used only as the Context for the preference write, separately from the activity whose result
     * fields are set.
     */
    public final ScenePermissionActivity prefsContext;

    public ScenePositiveClickListener(ScenePermissionActivity activity, String sceneName, String sceneTag, ScenePermissionActivity prefsContext) {
        this.activity = activity;
        this.sceneName = sceneName;
        this.sceneTag = sceneTag;
        this.prefsContext = prefsContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.result = true;
        activity.reason = "success, click positive button";
        // The key joins the permission group for sceneName and the scene tag with "@". For a group
        // G and tag T, the stored key is "scene_type_state_G@T" with the value "true".
        String permissionKey = PrivacyApiPermissionHelper.toPermissionGroup(sceneName) + "@" + sceneTag;
        String stateKey = "scene_type_state_" + permissionKey;
        SharedPrefsHelper.putStringTo(prefsContext, stateKey, "true", "qy_private_policy", true);
        dialog.dismiss();
        activity.finish();
    }
}
