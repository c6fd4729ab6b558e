/*
 * Callback interface with a single no-argument action method for callers to invoke.
 */
package passport.verify;

public interface ActionCallback {
    void onAction();
}
