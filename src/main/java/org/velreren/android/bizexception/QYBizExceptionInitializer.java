/*
 * Singleton entry point whose init overloads take a reporter or a classifier and return the same
 * instance for chaining; the reporter is forwarded to QYExceptionReporterProxy.initReporter.
 */
package org.velreren.android.bizexception;

import androidx.annotation.Keep;

@Keep
public final class QYBizExceptionInitializer {
    private QYBizExceptionInitializer() {}

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which the JVM
     * makes thread-safe without locking.
     */
    public static final class InstanceHolder {
        public static final QYBizExceptionInitializer INSTANCE = new QYBizExceptionInitializer();
    }

    @Keep
    public static QYBizExceptionInitializer getInstance() {
        return QYBizExceptionInitializer.InstanceHolder.INSTANCE;
    }

    @Keep
    public QYBizExceptionInitializer init(final ExceptionReporter launchReporter) {
        QYExceptionReporterProxy.initReporter(launchReporter);
        return this;
    }

    @Keep
    public QYBizExceptionInitializer init(final ExceptionClassifier launchFilter) {
        return this;
    }
}
