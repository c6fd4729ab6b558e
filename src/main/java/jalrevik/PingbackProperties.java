/*
 * Reads two values from the app manifest meta-data once per process and keeps the defaults "-1"
 * and ".unknown" when the meta-data cannot be read.
 */
package jalrevik;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.AndroidException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import pingback.log.PingbackLog;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class PingbackProperties {
  /**
   * Volatile so the unsynchronized first check in loadMetaData sees a true written under the lock
   * by another thread.
   */
  public static volatile boolean initialized;
  public static volatile String sdkVersion = "-1";
  public static volatile String versionName = ".unknown";
  public static void loadMetaData(@NonNull Context context) {
    // Double-checked: the outer check skips the lock after the first load, and the inner one stops
    // a second thread that waited on the lock from loading again.
    if (!initialized) {
      synchronized (PingbackProperties.class) {
        if (!initialized) {

          // Load MetaData
          BaseBundle metaData = null;
          PackageManager pm = context.getPackageManager();
          if (pm != null) {
            ApplicationInfo appInfo = null;
            try {
              // A failed lookup is logged and treated like absent meta-data, leaving both defaults
              // in place.
              appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (AndroidException | RuntimeException e) {
              PingbackLog.errorThrowable("JalreVik.PingbackProperties", e);
            }
            if (appInfo != null) {
              metaData = appInfo.metaData;
            }
          }
          if (metaData != null) {
            // String.valueOf turns a missing key into the text "null", so when meta-data exists
            // but lacks a key the default is replaced, not kept.
            sdkVersion = String.valueOf(metaData.get("pb_sdk_v"));
            versionName = String.valueOf(metaData.get("pb_version_name"));
          }
        }
        // Set even when reading failed, so a failed load is never retried.
        initialized = true;
      }
    }
  }
}
