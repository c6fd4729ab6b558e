/*
 * Event type with no payload; its constructor leaves storage null.
 */
package app.events;

public final class EventTypeN extends KeyValueStore {
    public EventTypeN() {
        super(0);
    }
}
