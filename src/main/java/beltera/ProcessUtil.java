/*
 * Offers a close that swallows IOException, and a check of whether the calling process is the
 * app's main process, cached after the first call.
 */
package beltera;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.privacy.DeviceIdentity;

import java.io.Closeable;
import java.io.IOException;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ProcessUtil {
    public static Boolean isMainProcessCache;

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isMainProcess(Context context) {
        if (isMainProcessCache == null) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // The main process name comes from ApplicationInfo.processName, falling back to the
            // package name when it is missing, and is compared with the current process name. The
            // result is stored in isMainProcessCache and reused for the rest of the process
            // lifetime.
            String packageName = applicationInfo != null && !TextUtils.isEmpty(applicationInfo.processName) ? applicationInfo.processName : context.getPackageName();
            boolean isMainProcess = TextUtils.equals(packageName, DeviceIdentity.getCurrentProcessName(context));
            isMainProcessCache = isMainProcess;
        }
        return isMainProcessCache.booleanValue();
    }
}
