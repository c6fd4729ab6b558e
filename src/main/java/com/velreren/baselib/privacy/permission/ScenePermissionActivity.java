/*
 * Shows a non-cancelable, scene-specific permission explanation dialog and broadcasts a result and
 * reason when the activity is destroyed. onCreate reads six extras through onNewIntent. It
 * finishes early when any extra is empty or when PrivacyApiPermissionHelper reports the scene
 * state already present. Otherwise it builds the dialog, whose buttons are handled by
 * ScenePositiveClickListener and SceneNegativeClickListener, both given this activity. result and
 * reason are the state these paths set and onDestroy reports.
 */
package com.velreren.baselib.privacy.permission;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.velreren.baselib.privacy.R;

import app.compat2.OreoActivityFixer;
import app.contact.PrivacyApiPermissionHelper;
import app.contact.SceneNegativeClickListener;
import app.contact.ScenePositiveClickListener;

import org.velreren.basecore.widget.dialog.AlertDialog2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ScenePermissionActivity extends OreoActivityFixer {
    public String sceneType;
    public String permission;
    public String bizName;
    public String moduleName;
    public String title;
    public String content;
    /**
     * Defaults to false and is sent as key_result. The early exits in onCreate set it to false
     * explicitly.
     */
    public boolean result = false;
    /**
     * Sent as key_reason. It stays at its initial value unless an early exit or a button listener
     * changes it.
     */
    public String reason = "unkown";

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_layout_scene_permission);
        onNewIntent(getIntent());
        // All six extras must be non-empty, although bizName and moduleName are used nowhere else
        // here.
        if (TextUtils.isEmpty(this.title) || TextUtils.isEmpty(this.content) || TextUtils.isEmpty(this.sceneType) || TextUtils.isEmpty(this.permission) || TextUtils.isEmpty(this.bizName) || TextUtils.isEmpty(this.moduleName)) {
            this.result = false;
            this.reason = "params is invalid";
            finish();
        } else {
            // A scene state that is already recorded ends the flow with result false and no
            // dialog.
            if (PrivacyApiPermissionHelper.hasSceneState(this, this.permission, this.sceneType)) {
                this.result = false;
                this.reason = "scene has granted";
                finish();
                return;
            }
            // The dialog is built with setCancelable(false). The positive listener receives this
            // activity twice, once as context and once as a later argument, along with the
            // permission and scene type.
            AlertDialog2.Builder builder = new AlertDialog2.Builder(this).setTitle(this.title).setMessage(this.content);
            String permissionGroup = PrivacyApiPermissionHelper.toPermissionGroup(this.permission);
            // Dialog icon chosen by the permission's group; -1 when no icon matches
            builder.setImage("CONTACTS".equals(permissionGroup) ? R.drawable.permission_icon_pop_contact
                    : "STORAGE".equals(permissionGroup) ? R.drawable.permission_icon_pop_storage
                    : "LOCATION".equals(permissionGroup) ? R.drawable.permission_icon_pop_location
                    : "CAMERA".equals(permissionGroup) ? R.drawable.permission_icon_pop_camera
                    : "RECORD_AUDIO".equals(permissionGroup) ? R.drawable.permission_icon_pop_audio
                    : "CALENDAR".equals(permissionGroup) ? R.drawable.permission_icon_pop_calendar : -1).setCancelable(false)
                    .setPositiveButtonTxtColor(getResources().getColor(R.color.base_green2_CLR_permission))
                    .setPositiveButton(getResources().getString(R.string.positive_btn_text), new ScenePositiveClickListener(this, this.permission, this.sceneType, this))
                    .setNegativeButton(getResources().getString(R.string.negative_btn_text), new SceneNegativeClickListener(this)).show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, including the early finishes, and limited to this app's own
        // package.
        Intent resultIntent = new Intent("qiyi.receiver.scene.permission.listener");
        resultIntent.putExtra("key_result", this.result);
        resultIntent.putExtra("key_reason", this.reason);
        resultIntent.setPackage(getPackageName());
        sendBroadcast(resultIntent);
    }

    @Override
    public final void onNewIntent(@Nullable Intent intent) {
        // Only fills fields. A later intent does not rerun the checks or the dialog from onCreate,
        // and a null intent leaves the previous values in place.
        super.onNewIntent(intent);
        if (intent != null) {
            this.title = intent.getStringExtra("title");
            this.content = intent.getStringExtra("content");
            this.sceneType = intent.getStringExtra("scene_type");
            this.permission = intent.getStringExtra("permission");
            this.bizName = intent.getStringExtra("biz_name");
            this.moduleName = intent.getStringExtra("module_name");
        }
    }
}
