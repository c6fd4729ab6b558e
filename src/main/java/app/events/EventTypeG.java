/*
 * Event type with no payload; its constructor leaves storage null.
 */
package app.events;

public final class EventTypeG extends KeyValueStore {
    public EventTypeG() {
        super(0);
    }
}
