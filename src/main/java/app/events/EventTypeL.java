/*
 * Event type with no payload; its constructor leaves storage null.
 */
package app.events;

public final class EventTypeL extends KeyValueStore {
    public EventTypeL() {
        super(0);
    }
}
