/*
 * Forwards business exception reports to a process-wide reporter and fills in a default namespace;
 * while no reporter is set, reports are silently dropped.
 */
package pingback2;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import org.velreren.android.pingback.talrevel.IBizExceptionReporter;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class BizExceptionReporterHolder {
    // Set from outside; it stays null until assigned, and calls made before then do nothing.
    public static IBizExceptionReporter reporter;

    public static void report(String namespace, String detail, Exception ex, boolean close, int whatValue) {
        IBizExceptionReporter currentReporter = reporter;
        if (currentReporter != null) {
            String valueOfFixedNamespace;
            // A null or empty namespace becomes "JalreVik.Default".
            if (TextUtils.isEmpty(namespace)) {
                valueOfFixedNamespace = "JalreVik.Default";
            } else {
                valueOfFixedNamespace = namespace;
            }
            // All other arguments pass through unchanged.
            currentReporter.report(valueOfFixedNamespace, detail, ex, close, whatValue);
        }

    }
}
