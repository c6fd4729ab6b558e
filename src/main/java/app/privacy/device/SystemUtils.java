/*
 * Static helpers for permission checks, device-type detection, network-type adjustment and closing
 * readers. The main path is adjustNetworkType. For an LTE reading on Android 10 or later, with the
 * phone-state permission granted, it fetches the ServiceState of the default data subscription. It
 * then uses isEmui to choose between asking a vendor method for the type and scanning the state's
 * text for an NR state. Failures are reported and the input type is returned unchanged.
 */
package app.privacy.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.zaldaza.ExceptionUtils2;

import com.velreren.calrovia.container.view.CompatUtils;

import debug.DebugLog;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SystemUtils {

  public static boolean hasPermission(Context context, String permission) {
    // A null context or permission, or a runtime error while checking, counts as not granted.
    if (context == null || permission == null) {
      return false;
    }
    try {
      // The check runs against this process's own pid and uid.
      if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
        return true;
      }
      return false;
    } catch (RuntimeException e) {
      return false;
    }
  }

  public static boolean isEmui() {
    try {
      // SystemProperties is reached by reflection. A non-empty "ro.build.version.emui" property
      // makes the result true.
      Class<?> spClass = Class.forName("android.os.SystemProperties");
      Method method = spClass.getDeclaredMethod("get", new Class<?>[]{String.class});
      method.setAccessible(true);
      String emuiStr = (String) method.invoke(null, new Object[]{"ro.build.version.emui"});
      return !TextUtils.isEmpty(emuiStr);
    } catch (NoSuchMethodException e) {
      ExceptionUtils2.reportException(e);
      return false;
    } catch (IllegalAccessException e) {
      ExceptionUtils2.reportException(e);
      return false;
    } catch (InvocationTargetException e) {
      ExceptionUtils2.reportException(e);
      return false;
    } catch (ClassNotFoundException e) {
      ExceptionUtils2.reportException(e);
      return false;
    }
  }

  /**
   * Reports LTE connections that are attached to a 5G NR cell as NR.
   */
  public static int adjustNetworkType(int networkType, @NonNull Context context) {
    // Only LTE is examined; every other type passes through unchanged.
    if (networkType != TelephonyManager.NETWORK_TYPE_LTE) {
      return networkType;
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      return networkType;
    }
    // Reading the service state needs the phone-state permission; without it the input is
    // returned.
    if (CompatUtils.checkReadPhoneStatePermission(context) != PackageManager.PERMISSION_GRANTED) {
      return networkType;
    }
    try {
      TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (manager == null) {
        return networkType;
      }
      int subscriptionId;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        subscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
      } else {
        // -1 selects the plain getServiceState call below.
        subscriptionId = -1;
      }

      ServiceState state = null;
      if (subscriptionId == -1) {
        state = manager.getServiceState();
      } else {
        try {
          // getServiceStateForSubscriber is reached by reflection. Any error is swallowed and the
          // default service state is used instead.
          Method method = TelephonyManager.class.getDeclaredMethod("getServiceStateForSubscriber", int.class);
          method.setAccessible(true);
          state = (ServiceState) method.invoke(manager, subscriptionId);
        } catch (Throwable e) {
          // fall back to the default service state below
        }
        if (state == null) {
          state = manager.getServiceState();
        }
      }

      if (DebugLog.enabled) {
        DebugLog.warnFormat("PrivacyApi", "getServiceState: ", state != null ? state.toString() : "ss is NULL");
      }

      // With no service state there is nothing to go on, so the input is kept.
      if (state == null) {
        return networkType;
      }
      // When isEmui is true, the result of getHwNetworkType replaces the input if present. If that
      // call fails or returns null, control falls through to the final return of the input.
      if (isEmui()) {
        try {
          Method huaweiMethod = ServiceState.class.getMethod("getHwNetworkType");
          huaweiMethod.setAccessible(true);
          Integer hwNetworkType = (Integer) huaweiMethod.invoke(state);
          if (hwNetworkType != null) {
            return hwNetworkType;
          }
        } catch (Exception e) {
          ExceptionUtils2.reportException(e);
        }
      } else {
        String ssStr = state.toString();
        if (!TextUtils.isEmpty(ssStr)) {
          // Either of these NR states in the state's text output makes the result NETWORK_TYPE_NR.
          if (ssStr.contains("nrState=NOT_RESTRICTED") || ssStr.contains("nrState=CONNECTED")) {
            return TelephonyManager.NETWORK_TYPE_NR;
          }
        }
        return networkType;
      }
    } catch (Throwable t) {
      // Any other throwable during the lookup is reported, and the input is returned.
      ExceptionUtils2.reportThrowable(t);
    }
    return networkType;
  }

  public static void closeQuietly(final Reader reader) {
    // Null readers are ignored. IOException and IllegalStateException from close are reported, not
    // thrown.
    if (reader != null) {
      try {
        reader.close();
      } catch (IOException e) {
        ExceptionUtils2.reportException(e);
      } catch (IllegalStateException e) {
        ExceptionUtils2.reportException(e);
      }
    }

  }
}
