/*
 * Event posted by EventBusHolder's listener, carrying the network-change action in storage.
 */
package app.events;

public final class NetworkChangedEvent extends KeyValueStore {
    public NetworkChangedEvent() {
        super(0);
    }
}
