/*
 * Runs a two-stage runtime permission request, location permissions first and then the rest, and
 * reports the outcome by broadcast. onCreate reads the launch intent through onNewIntent, which
 * sorts the pending permissions into two lists, then posts a TransferPermissionTask onto the
 * content view. onRequestPermissionsResult handles code 2222 by recording grants. When at least
 * one was granted and every remaining pending permission may still be requested, it shows a tip
 * popup and asks for the second list under code 3333. When the activity is destroyed, onDestroy
 * broadcasts which of the original permissions are now held, together with grantMessage.
 */
package com.velreren.baselib.privacy.permission;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.velreren.baselib.privacy.R;
import com.velreren.qyui.screen.ScreenHelper;

import debug.DebugLog;
import app.zaldaza.ExceptionUtils2;
import app.contact.PermissionPolicy;
import app.contact.TransferPermissionTask;

import java.util.ArrayList;
import java.util.Iterator;

public class PrivacyTransferPermissionsActivity extends FragmentActivity {
    /**
     * Tip shown above a system permission dialog. It may be null, is dismissed when a result
     * arrives, and is dismissed again in onDestroy.
     */
    public PopupWindow popupWindow;
    /**
     * Every non-empty entry from the transfer_all_origin_permissions extra. onDestroy rechecks
     * each one, so the broadcast reflects actual grant state rather than only this activity's
     * requests.
     */
    public final ArrayList<String> allOriginPermissions = new ArrayList<>();
    /**
     * Pending permissions whose name contains _LOCATION, requested in the first stage.
     */
    public final ArrayList<String> pendingLocationPermissions = new ArrayList<>();
    /**
     * All other pending permissions, requested under code 3333 only after the first stage grants
     * something.
     */
    public final ArrayList<String> pendingBluetoothPermissions = new ArrayList<>();
    /**
     * Permissions granted in either result callback; only logged in onDestroy, since the broadcast
     * uses its own fresh check.
     */
    public final ArrayList<String> grantedPermissions = new ArrayList<>();
    /**
     * Reported as key_message. It keeps its initial value when no callback changes it, for example
     * when the activity finishes from onCreate or gets a malformed result.
     */
    public String grantMessage = "unkown";

    @Nullable
    public static PopupWindow showTipPopupWindow(@Nullable View view, @Nullable String title, @Nullable String content) {
        if (view != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            try {
                View tipView = View.inflate(view.getContext(), R.layout.privacy_permission_tip_layout, null);
                TextView titleView = (TextView) tipView.findViewById(R.id.title);
                TextView contentView = (TextView) tipView.findViewById(R.id.content);
                titleView.setText(title);
                contentView.setText(content);
                // Width is the content width minus 40 dp; height -2 is
                // WRAP_CONTENT.
                PopupWindow popupWindow = new PopupWindow(tipView, ScreenHelper.getContentWidth(view.getContext()) - ScreenHelper.dpToPx(40), -2);
                popupWindow.showAtLocation(view, 48, 0, 0);
                popupWindow.setOutsideTouchable(true);
                view.setTag(R.id.privacy_top_permission_popupwindow, popupWindow);
                return popupWindow;
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
        }
        return null;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_scene_permission);
        // Parses the launch intent along the same path as later intents, so both pending lists are
        // filled before the emptiness check below.
        onNewIntent(getIntent());
        // With nothing pending there is no request to make. Finishing here still runs onDestroy,
        // which broadcasts with the default message.
        if (this.pendingLocationPermissions.isEmpty() && this.pendingBluetoothPermissions.isEmpty()) {
            finish();
            return;
        }
        View contentView = findViewById(android.R.id.content);
        // Posting to the content view defers the task to a later main-thread message instead of
        // running it inside onCreate.
        contentView.post(new TransferPermissionTask(this, contentView));
    }

    @Override
    public final void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        // Extras are appended and the lists are never cleared, so a repeated intent adds its
        // permissions after those already collected, duplicates included.
        ArrayList<String> allOrigin = this.allOriginPermissions;
        ArrayList<String> pendingBluetooth = this.pendingBluetoothPermissions;
        ArrayList<String> pendingLocation = this.pendingLocationPermissions;
        if (intent != null) {
            String[] pendingExtra = intent.getStringArrayExtra("transfer_pending_permissions");
            if (pendingExtra != null) {
                for (String str : pendingExtra) {
                    if (!TextUtils.isEmpty(str)) {
                        // Any name containing _LOCATION goes to the location list and everything
                        // else to the Bluetooth list. For example,
                        // android.permission.ACCESS_FINE_LOCATION lands in the first and
                        // android.permission.BLUETOOTH_CONNECT in the second.
                        if (str.contains("_LOCATION")) {
                            pendingLocation.add(str);
                        } else {
                            pendingBluetooth.add(str);
                        }
                    }
                }
            }
            String[] allOriginExtra = intent.getStringArrayExtra("transfer_all_origin_permissions");
            if (allOriginExtra != null) {
                for (String str2 : allOriginExtra) {
                    if (!TextUtils.isEmpty(str2)) {
                        allOrigin.add(str2);
                    }
                }
            }
        }
        if (DebugLog.enabled) {
            DebugLog.infoFormat("Privacy_PrivacyTransferPermissionActivity", "mPendingLocationPermissions:", pendingLocation, " mPendingBlutoothPermissions:", pendingBluetooth, " mAllOriginPermissions:", allOrigin);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every path inside this block returns, so the code 3333 handling below runs only for that
        // code.
        if (requestCode == 2222) {
            try {
                PopupWindow popupWindow = this.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
            // A malformed or empty result finishes the activity without changing grantMessage.
            if (permissions != null && grantResults != null && permissions.length > 0 && permissions.length == grantResults.length) {
                ArrayList<String> granted = new ArrayList<>();
                // One timestamp is taken, so every denial in this response records the same time.
                long currentTimeMillis = System.currentTimeMillis();
                for (int index = 0; index < permissions.length; index++) {
                    // 0 is PackageManager.PERMISSION_GRANTED. Any other result counts as a denial,
                    // and its time is stored through PermissionPolicy.setDenyTime.
                    if (grantResults[index] == 0) {
                        granted.add(permissions[index]);
                    } else {
                        PermissionPolicy.getInstance().setDenyTime(this, currentTimeMillis, permissions[index]);
                    }
                }
                // The second stage proceeds only if at least one permission in this response was
                // granted. If all were denied, the activity finishes with a location failure
                // message.
                if (!granted.isEmpty()) {
                    this.grantedPermissions.addAll(granted);
                    this.grantMessage = "step1 Location Permission";
                    ArrayList<String> pendingBluetooth = this.pendingBluetoothPermissions;
                    // Nothing is left for the second stage, so the location grant alone ends the
                    // flow.
                    if (pendingBluetooth.isEmpty()) {
                        finish();
                        return;
                    }
                    // Stays true only while every pending permission may still be requested;
                    // once false, the remaining ones are no longer checked.
                    boolean canRequest = true;
                    Iterator<String> it = pendingBluetooth.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            String[] pendingArray = (String[]) pendingBluetooth.toArray(new String[pendingBluetooth.size()]);
                            if (canRequest) {
                                // The tip is shown just before the system dialog and is dismissed
                                // in the 3333 branch once that answer arrives.
                                this.popupWindow = showTipPopupWindow(findViewById(android.R.id.content), getResources().getString(R.string.system_permission_title_bluetooth), getResources().getString(R.string.system_permission_content_bluetooth_car_transfer));
                                ActivityCompat.requestPermissions(this, pendingArray, 3333);
                                return;
                            }
                            // If any pending permission may not be requested now, none are
                            // requested and the flow ends with this message.
                            this.grantMessage = "cancel by user[system_dialog_time_limit]";
                            finish();
                            return;
                        }
                        String next = it.next();
                        if (canRequest && !PermissionPolicy.getInstance().canRequestPermission(this, next)) {
                            canRequest = false;
                        }
                    }
                } else {
                    this.grantMessage = "onRequestPermissionsResult false:location";
                    finish();
                    return;
                }
            } else {
                finish();
                return;
            }
        }
        // Second stage: grants are recorded and denials timestamped as in the first stage, but the
        // activity finishes whatever the outcome.
        if (requestCode == 3333) {
            try {
                PopupWindow popupWindow2 = this.popupWindow;
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                }
            } catch (Exception e10) {
                ExceptionUtils2.reportException(e10);
            }
            if (permissions != null && grantResults != null && permissions.length > 0 && permissions.length == grantResults.length) {
                ArrayList<String> granted = new ArrayList<>();
                long currentTimeMillis = System.currentTimeMillis();
                for (int index = 0; index < permissions.length; index++) {
                    if (grantResults[index] == 0) {
                        granted.add(permissions[index]);
                    } else {
                        PermissionPolicy.getInstance().setDenyTime(this, currentTimeMillis, permissions[index]);
                    }
                }
                if (!granted.isEmpty()) {
                    this.grantedPermissions.addAll(granted);
                    this.grantMessage = "step2 Bluetooth Permission";
                }
            }
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            PopupWindow popupWindow = this.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        // The broadcast is limited to this app's own package by setPackage below.
        Intent resultIntent = new Intent("qiyi.receiver.privacy.permission.listener");
        ArrayList<String> allGranted = new ArrayList<>();
        Iterator<String> it = this.allOriginPermissions.iterator();
        while (it.hasNext()) {
            String next = it.next();
            // Each originally listed permission is rechecked here, so permissions already held
            // before this activity started are reported as granted too.
            if (PermissionChecker.checkSelfPermission(this, next) == 0) {
                allGranted.add(next);
            }
        }
        resultIntent.putStringArrayListExtra("key_granted_permissions", allGranted);
        resultIntent.putExtra("key_message", this.grantMessage);
        resultIntent.setPackage(getPackageName());
        sendBroadcast(resultIntent);
        DebugLog.infoFormat("Privacy_PrivacyTransferPermissionActivity", "allGrantedPermissions:" + allGranted, " [mGrantPermissions:", this.grantedPermissions, " mGrantMessage:", this.grantMessage, "]");
    }
}
