/*
 * Static reporting front: reportAsync drops null and posts a job through JobManagerUtils that
 * calls reportSync.
 */
package org.velreren.android.bizexception;

import androidx.annotation.Keep;

import org.velreren.basecore.jobquequ.JobManagerUtils;

@Keep
public final class QYExceptionReporterProxy {
    private static ExceptionReporter sReporter;

    private QYExceptionReporterProxy() {
        // Throwing here also blocks instantiation through reflection.
        throw new IllegalStateException("Utility class");
    }

    @Keep
    public static void initReporter(final ExceptionReporter launchReporter) {}

    public static void reportSync(final BizThrowable bizException) {}

    public static void reportAsync(final BizThrowable bizException) {
        if (bizException == null) {
            return;
        }
        // The anonymous Runnable captures bizException, so the object stays reachable until the
        // job runs.
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                reportSync(bizException);
            }
        }, 1, 0L, "", "QYExceptionReporterProxy");
    }
}
