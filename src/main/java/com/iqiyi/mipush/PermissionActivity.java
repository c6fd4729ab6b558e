/*
 * Asks the user for the runtime permissions listed in the launching intent's "permissions" string
 * array, then starts the MiPush service if one of them is granted and MI_PUSH is among the stored
 * push types. onCreate requests permissions only when at least one is missing. The system returns
 * the answer through onRequestPermissionsResult with the same request code, which finishes the
 * activity once it has handled that answer.
 */
package com.iqiyi.mipush;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.iqiyi.pushservice.PushType;

import app.compat2.OreoActivityFixer;

import java.util.ArrayList;

import mipush.MiPushServiceManager;
import app.push.prefs.PushPrefUtils;

public class PermissionActivity extends OreoActivityFixer {
    // request code of the permission request
    private static final int REQUEST_CODE = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check if permissions granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            // A missing extra means nothing is requested.
            if (null != permissions) {
                boolean allHold = true;
                for (String p : permissions) {
                    if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(p)) {
                        allHold = false;
                        break;
                    }
                }
                // The whole array is requested, including entries that are already granted.
                if (!allHold) {
                    requestPermissions(permissions, REQUEST_CODE);
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }

        // One granted result out of the batch is enough. An empty grantResults array, as Android
        // delivers for an interrupted request, leaves this false, so the activity just closes.
        boolean permGranted = false;
        for (int r : grantResults) {
            if (PackageManager.PERMISSION_GRANTED == r) {
                permGranted = true;
                break;
            }
        }

        if (!permGranted) {
            finish();
            return;
        }
        Log.w("PermissionActivity", "Permissions granted:" + permGranted);

        // try to start the MiPush service if a permission is granted.
        ArrayList<PushType> pushTypes = PushPrefUtils.getPushTypes(this);
        if (null == pushTypes || pushTypes.isEmpty()) {
            finish();
            return;
        }
        // Each stored type whose value matches MI_PUSH calls start, so a duplicate entry would
        // start it again.
        for (PushType type: pushTypes) {
            if (type.value() == PushType.MI_PUSH.value()) {
                MiPushServiceManager.start(this);
            }
        }
        finish();
    }
}
