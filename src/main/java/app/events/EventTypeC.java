/*
 * Event type with no payload; its constructor leaves storage null.
 */
package app.events;

public final class EventTypeC extends KeyValueStore {
    public EventTypeC() {
        super(0);
    }
}
