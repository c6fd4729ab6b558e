/*
 * Binds and unbinds a service connection for a Context the caller supplies. bind returns false
 * when the intent names a component whose package is installed but in the stopped state; a package
 * that cannot be found is not refused, and the bind goes ahead. It then binds with a fixed flag
 * value, through the executor overload on API 29 and later when an executor is given. unbind
 * swallows the exceptions it catches, so unbinding a connection that is not bound does not throw.
 */
package app.wakelock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import app.context.SharedContextHolder;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

import service.BaseLineNotifyTask;

public final class ConnectionTracker {
  public static volatile ConnectionTracker instance = null;
  public static final Object lock = new Object();

  public final void unbind(@NonNull Context context, @NonNull BaseLineNotifyTask serviceConnection) {
    try {
      context.unbindService(serviceConnection);
    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException exception) {
    }
  }

  /**
   * Returns bindService's result, or false for a stopped package; an intent with no explicit
   * component skips the package check entirely.
   */
  @ResultIgnorabilityUnspecified
  public final boolean bind(@NonNull Context context, @NonNull String action, @NonNull Intent serviceIntent, @NonNull BaseLineNotifyTask serviceConnection, Executor executor) {
    ComponentName component = serviceIntent.getComponent();
    if (component != null) {
      String packageName = component.getPackageName();
      boolean star = "com.google.android.gms".equals(packageName);
      try {
        // The package lookup goes through the context held by SharedContextHolder, not directly
        // through the caller's context.
        ApplicationInfo appInfo = SharedContextHolder.get(context).context.getPackageManager().getApplicationInfo(packageName, 0);
        if ((appInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
          Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
          return false;
        }
      } catch (PackageManager.NameNotFoundException ignored) {
      }
    }

    Executor executor2;
    if (executor == null) {
      executor2 = null;
    } else {
      executor2 = executor;
    }
    // Only API 29 and above with a non-null executor bind through the executor; both paths use
    // flags 4225.
    return Build.VERSION.SDK_INT >= 29 && executor2 != null ? context.bindService(serviceIntent, 4225, executor2, serviceConnection) : context.bindService(serviceIntent, serviceConnection, 4225);
  }
}
