/*
 * Reports whether the app's own process holds fine or coarse location permission; either one is
 * enough.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.os.Process;

import app.zaldaza.ExceptionUtils2;

public final class LocationPermissions {

    public static boolean hasLocationPermission(Context context) {
        // A null context or a null application context returns false.
        if (context != null && context.getApplicationContext() != null) {
            boolean isGrant = hasPermission(context.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            boolean isMini = hasPermission(context.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            return isGrant || isMini;
        } else {
            return false;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        if (context != null) {
            int permissionCheckResult = -1;

            try {
                // Result 0 matches PackageManager.PERMISSION_GRANTED. A RuntimeException is
                // reported and leaves -1, which counts as not granted.
                permissionCheckResult = context.checkPermission(permission, Process.myPid(), Process.myUid());
            } catch (RuntimeException exception) {
                ExceptionUtils2.reportException(exception);
            }

            if (permissionCheckResult == 0) {
                hasPermission = true;
            }
        }

        return hasPermission;
    }
}
