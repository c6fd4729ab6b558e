package report;

import app.passport.login.PassportUtils;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;

/**
 * Reports a passport request that failed before the server answered (the request callbacks'
 * onFailed): the failed action and the error go into the open login attempt's record, and when the
 * caller names a page the attempt is closed with a failure pingback from that page.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    /**
     * @param error what onFailed got (usually the exception), may be null
     * @param rpage the page the failure pingback names; "" sends no pingback
     * @param url   the action of the failed request
     */
    public static void reportFailure(Object error, String rpage, String url) {
        String msg = "";
        if (error instanceof Throwable) {
            Throwable throwable = (Throwable) error;
            msg = throwable.getMessage() != null ? throwable.getMessage() : throwable.getClass().getSimpleName();
        } else if (error != null) {
            msg = String.valueOf(error);
        }
        LoginStatState.INSTANCE.recordResult("", msg, url);
        if (!PassportUtils.isInvalidString(rpage)) {
            LoginStatistics.sendLoginFailed(rpage);
        }
    }
}
