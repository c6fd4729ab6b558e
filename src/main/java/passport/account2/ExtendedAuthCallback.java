/*
 * Adds a retry signal to the success and failure outcomes of AuthCallback.
 */
package passport.account2;

public interface ExtendedAuthCallback extends AuthCallback {

    void onRetry();
}
