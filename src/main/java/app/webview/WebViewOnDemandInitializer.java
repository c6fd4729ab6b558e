/*
 * Runs a replaceable static initializer on demand, falling back to a default that only logs when
 * none is set.
 */
package app.webview;

import app.passport.trace.LoginHelper;

public final class WebViewOnDemandInitializer {
    private static final String TAG = "WebViewOnDemandInitializer";

    public interface Initializer {
        void initialize();
    }

    public static final Initializer DEFAULT_INITIALIZER = new Initializer() {
        @Override
        public void initialize() {
            LoginHelper.logDebug(WebViewOnDemandInitializer.TAG, "Default on-demand initializer is running. Do nothing.");
        }
    };

    public static Initializer initializer;

    public static void runInitializer() {
        LoginHelper.logDebug(TAG, "Run on-demand initializer.");
        // The field is read once into current, so a concurrent reassignment cannot swap it between
        // the null check and the call. Exceptions are caught and only logged, while Errors still
        // propagate.
        try {
            final Initializer current = initializer;
            (current == null ? DEFAULT_INITIALIZER : current).initialize();
        } catch (Exception e) {
            LoginHelper.logDebug(TAG, "Fail to run on-demand initializer.");
        }
    }
}
