/*
 * Callback that signals completion and carries no result or error.
 */
package player.callback;

public interface ActionCallback {
    void onCompleted();
}
