/*
 * Event type with no payload; its constructor leaves storage null.
 */
package app.events;

public final class EventTypeK extends KeyValueStore {
    public EventTypeK() {
        super(0);
    }
}
