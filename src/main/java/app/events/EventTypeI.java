/*
 * Event type with no payload; its constructor leaves storage null.
 */
package app.events;

public final class EventTypeI extends KeyValueStore {
    public EventTypeI() {
        super(0);
    }
}
