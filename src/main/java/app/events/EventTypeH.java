/*
 * Event type with no payload; its constructor leaves storage null.
 */
package app.events;

public final class EventTypeH extends KeyValueStore {
    public EventTypeH() {
        super(0);
    }
}
