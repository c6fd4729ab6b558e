/*
 * Tells whether the current process is the app's main process by comparing its name with
 * ApplicationInfo.processName, falling back to the package name when that is empty; the first
 * computed answer is cached in a static field.
 */
package pingback2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.privacy.DeviceIdentity;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class ProcessChecker {
    public static Boolean isMainProcess;

    public static boolean isMainProcessCheck(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Null Context!");
        } else {
            // Later calls return the cached answer whatever context they pass; only a null context
            // still throws.
            if (isMainProcess == null) {
                ApplicationInfo ai = context.getApplicationInfo();
                String pkg;
                if (ai != null) {
                    pkg = ai.processName;
                } else {
                    pkg = null;
                }

                if (TextUtils.isEmpty(pkg)) {
                    pkg = context.getPackageName();
                }

                isMainProcess = TextUtils.equals(DeviceIdentity.getCurrentProcessName(context), pkg);
            }

            return isMainProcess;
        }
    }
}
