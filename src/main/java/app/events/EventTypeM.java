/*
 * Event type with no payload; its constructor leaves storage null.
 */
package app.events;

public final class EventTypeM extends KeyValueStore {
    public EventTypeM() {
        super(0);
    }
}
