/*
 * Event type with no payload; its constructor leaves storage null.
 */
package app.events;

public final class EventTypeD extends KeyValueStore {
    public EventTypeD() {
        super(0);
    }
}
