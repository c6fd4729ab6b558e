/*
 * Deprecated event type with no payload; storage starts null.
 */
package app.events;

@Deprecated
public final class EventTypeQ extends KeyValueStore {
    public EventTypeQ() {
        super(0);
    }
}
