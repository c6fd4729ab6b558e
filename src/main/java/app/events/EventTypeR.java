/*
 * Deprecated event type with no payload; storage starts null.
 */
package app.events;

@Deprecated
public final class EventTypeR extends KeyValueStore {
    public EventTypeR() {
        super(0);
    }
}
