/*
 * Base activity that prepares the saved state and night-theme resources before creation, and
 * offers two ways to request permissions. checkPermission handles a single permission through
 * pendingCallback, which it casts to ARWrapperActivity to launch, send pingbacks or finish.
 * checkPermissions hands a multi-permission result to a one-shot permissionCallback. Registered
 * listeners also hear every result before either of these callbacks.
 */
package belnolor;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.iqiyi.video.qyplayersdk.cupid.AdFacade;
import com.velreren.scan.ARWrapperActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.velreren.android.video.PingbackTool;
import org.velreren.base.ScreenAwareFragmentActivity;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import webutil.ContextWrapperCompat;

import permission.PermissionUtils;

public class PermissionActivity2 extends ScreenAwareFragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set by checkPermission and cleared once its result has been handled.
     */
    public CastIconMarker pendingCallback;
    public String pendingPermission;
    /**
     * Rationale state sampled before the request and compared after a denial to choose between a
     * pingback and a toast.
     */
    public boolean showRationale;
    /**
     * Receives only the next result with more than one permission, then is cleared.
     */
    public PermissionResultCallback permissionCallback;
    /**
     * Created on the first registration; every listener in it hears every permission result.
     */
    public ArrayList permissionCallbacks;

    /**
     * Does nothing; the callback is ignored.
     */
    public void setStartActivityForResultCallback(AdFacade callback) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeUtils.checkNightResource(this);
    }

    public void registerPermissionsResultCallback(PermissionResultCallback callback) {
        if(this.permissionCallbacks == null) {
            this.permissionCallbacks = new ArrayList();
        }

        // Duplicates are not filtered, so a callback added twice is notified twice for each
        // result.
        this.permissionCallbacks.add(callback);
    }

    public void unregisterPermissionsResultCallback(PermissionResultCallback callback) {
        if(this.permissionCallbacks != null) {
            // remove drops only the first matching entry; before any registration this does
            // nothing.
            this.permissionCallbacks.remove(callback);
        }

    }

    @Deprecated
    public void checkPermission(String permission, int permissionRequestId, CastIconMarker callback) {
        String[] permissions = new String[]{permission};
        // When the permission is already granted, launch runs at once and no request or pending
        // state is created.
        if(PermissionUtils.hasPermission(this, permission)) {
            ((ARWrapperActivity)callback).handleLaunchIntent();
        } else {
            this.pendingCallback = callback;
            this.pendingPermission = permission;
            // Sampled before the request, because after a denial the system can report a different
            // rationale state.
            this.showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            ActivityCompat.requestPermissions(this, permissions,
                                              permissionRequestId);
        }

    }

    @Deprecated
    public void checkPermissions(int permissionRequestId, String[] permissions,
                                    PermissionResultCallback callback) {
        // Replaces any earlier callback, so only the latest one receives the next result.
        this.permissionCallback = callback;
        ActivityCompat.requestPermissions(this, permissions, permissionRequestId);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Falls back to ContextWrapperCompat when the superclass returns no Resources.
        return resources == null ? ContextWrapperCompat.getResources(this) : resources;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Runs before super.onCreate, which gets the same bundle; any exception goes to
            // ExceptionUtils2 and creation continues.
            BundleClassLoaderFixer.fixClassLoader(this, savedInstanceState);
        } catch (Exception e) {
            ExceptionUtils2.handleException(e);
        }

        ThemeUtils.checkNightResource(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ThemeUtils.checkNightResource(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Listeners hear each result first, whatever its request code, before the single or multi
        // callback runs.
        if(this.permissionCallbacks != null) {
            Iterator iterator = this.permissionCallbacks.iterator();

            while (iterator.hasNext()) {
                PermissionResultCallback resultCallback = (PermissionResultCallback) iterator.next();
                if(resultCallback != null) {
                    resultCallback.onPermissionResult(requestCode, grantResults);
                }
            }
        }

        // Empty arrays, as for an interrupted request, skip both callbacks and leave them set.
        if(permissions.length > 0 && grantResults.length > 0) {
            // A one-permission result is handled only through pendingCallback; permissionCallback
            // is used only when the result holds more than one permission.
            if(permissions.length == 1) {
                if(this.pendingCallback != null) {
                    // 0 is PackageManager.PERMISSION_GRANTED.
                    boolean granted = grantResults[0] == 0;
                    boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, this.pendingPermission);
                    // Denied with no rationale now due: the scan flag is saved and the activity
                    // finishes. Example: showRationale true sends camera_rejperm, and
                    // showRationale false shows the toast.
                    if(!granted && !shouldShowRationale) {
                        CastIconMarker callback = this.pendingCallback;
                        boolean rationaleShown = this.showRationale;
                        ARWrapperActivity activity = (ARWrapperActivity)callback;
                        SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "SP_SCAN_PERMISSION", true, false);
                        if(rationaleShown) {
                            PingbackTool.sendScanPingback(activity, "camera_rejperm");
                        }

                        if(!rationaleShown) {
                            String message = activity.getString(com.velreren.scan.R.string.permission_not_grannted_camera);
                            ToastUtils.defaultToast(activity, message);
                        }

                        activity.finish();
                    } else {
                        // Granted, or denied while a rationale is still due: a pingback records
                        // accept or reject, then a grant launches and a denial saves the flag and
                        // finishes.
                        CastIconMarker callback = this.pendingCallback;
                        ARWrapperActivity activity = (ARWrapperActivity)callback;
                        PingbackTool.sendScanPingback(activity, granted? "camera_accept":"camera_reject");
                        if(granted) {
                            activity.handleLaunchIntent();
                        } else {
                            SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "SP_SCAN_PERMISSION", true, false);
                            activity.finish();
                        }
                    }

                    // Cleared in both branches so a later result cannot reuse this callback.
                    this.pendingCallback = null;
                }
            } else if(this.permissionCallback != null) {
                this.permissionCallback.onPermissionResult(requestCode, grantResults);
                this.permissionCallback = null;
            }
        }

    }

}
