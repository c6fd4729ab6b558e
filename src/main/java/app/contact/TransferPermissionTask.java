/*
 * Requests the transfer activity's pending location permissions and, when none are pending, its
 * bluetooth permissions, one group per run. Each group needs PermissionPolicy to allow every
 * permission in it. If allowed, a tip popup is shown and the system request is made with its own
 * request code. If not, the activity finishes with a cancel message.
 */
package app.contact;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.velreren.baselib.privacy.R;
import com.velreren.baselib.privacy.permission.PrivacyTransferPermissionsActivity;

import java.util.ArrayList;

/**
 * 依次申请定位、蓝牙权限
 */
public final class TransferPermissionTask implements Runnable {
    public final PrivacyTransferPermissionsActivity activity;
    public final View view;

    public TransferPermissionTask(PrivacyTransferPermissionsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // Both lists belong to the activity and are changed in place.
        final ArrayList<String> bluetooth = activity.pendingBluetoothPermissions;
        final ArrayList<String> location = activity.pendingLocationPermissions;
        if (!location.isEmpty()) {
            // A lone fine-location entry gets coarse location added to it: [ACCESS_FINE_LOCATION]
            // becomes [ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION]. The list stays changed for
            // later runs.
            if (location.size() == 1 && location.contains("android.permission.ACCESS_FINE_LOCATION")) {
                location.add("android.permission.ACCESS_COARSE_LOCATION");
            }
            boolean canRequest = true;
            // Short-circuit && stops querying the policy after the first permission that may not
            // be requested.
            for (String permission : location) {
                canRequest = canRequest && PermissionPolicy.getInstance().canRequestPermission(activity, permission);
            }
            String[] permissions = location.toArray(new String[location.size()]);
            if (canRequest) {
                activity.popupWindow = activity.showTipPopupWindow(view,
                        activity.getResources().getString(R.string.system_permission_title_location),
                        activity.getResources().getString(R.string.scene_pop_location_car_transfer));
                // Request code 2222 tells the location result apart from the bluetooth request
                // (3333) in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, permissions, 2222);
            } else {
                activity.grantMessage = "cancel by user[system_dialog_time_limit]";
                activity.finish();
            }
            // Returning here means bluetooth is never requested in the same run as location.
            return;
        }
        // When both lists are empty, nothing is requested and the activity is not finished.
        if (!bluetooth.isEmpty()) {
            boolean canRequest = true;
            for (String permission : bluetooth) {
                canRequest = canRequest && PermissionPolicy.getInstance().canRequestPermission(activity, permission);
            }
            String[] permissions = bluetooth.toArray(new String[bluetooth.size()]);
            if (canRequest) {
                activity.popupWindow = activity.showTipPopupWindow(view,
                        activity.getResources().getString(R.string.system_permission_title_bluetooth),
                        activity.getResources().getString(R.string.system_permission_content_bluetooth_car_transfer));
                // The popupWindow reference is replaced for each request, so it always points to
                // the tip for the request in progress.
                ActivityCompat.requestPermissions(activity, permissions, 3333);
            } else {
                activity.grantMessage = "cancel by user[system_dialog_time_limit]";
                activity.finish();
            }
        }
    }
}
