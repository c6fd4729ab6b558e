/*
 * Receives each PendingRequest that EventBus2.dispatch routes to it, either by its key or to all
 * listeners.
 */
package app.event2;

public interface ResultListener2 {

    void onResult(PendingRequest request);
}
