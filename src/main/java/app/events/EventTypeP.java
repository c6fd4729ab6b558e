/*
 * Event type with no payload; its constructor leaves storage null.
 */
package app.events;

public final class EventTypeP extends KeyValueStore {
    public EventTypeP() {
        super(0);
    }
}
