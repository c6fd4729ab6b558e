/*
 * Process-wide holder for an optional error reporter. getInstance returns the holder's eagerly
 * created instance, and makes a new one only if that static field was set to null. reportError
 * forwards a throwable to ExceptionUtils2 only while the callback field is non-null.
 */
package passport.error;

import app.zaldaza.ExceptionUtils2;

import app.init.ImageLoaderErrorReporter;

public final class ErrorHandler {

    public ImageLoaderErrorReporter callback;

    public static ErrorHandler getInstance() {
        return InstanceHolder.instance == null ? InstanceHolder.instance = new ErrorHandler() : InstanceHolder.instance;
    }

    // Errors are only reported once a callback has been set
    public final void reportError(Throwable e) {
        if (callback != null) {
            ExceptionUtils2.reportThrowable(e);
        }
    }

    public static final class InstanceHolder {
        public static ErrorHandler instance = new ErrorHandler();
    }
}
