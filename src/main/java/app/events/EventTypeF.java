/*
 * Event type with no payload; its constructor leaves storage null.
 */
package app.events;

public final class EventTypeF extends KeyValueStore {
    public EventTypeF() {
        super(0);
    }
}
