/*
 * Event type with no payload; its constructor leaves storage null.
 */
package app.events;

public final class EventTypeO extends KeyValueStore {
    public EventTypeO() {
        super(0);
    }
}
