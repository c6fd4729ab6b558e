/*
 * Combines several event filters with logical AND. matches asks each one in list order and stops
 * at the first rejection, so an empty list accepts every envelope. toString prints the list.
 */
package player.filter;

import java.util.ArrayList;
import java.util.Iterator;

import proto.Envelope;

public final class CompositeFilter implements EventFilter {

    /**
     * Raw list whose elements must be EventFilter instances, since each is cast during iteration.
     */
    public ArrayList filters;

    @Override
    public final boolean matches(Envelope event) {
        Iterator filterIterator = this.filters.iterator();
        boolean allMatch = true;
        while (filterIterator.hasNext()) {
            EventFilter filter = (EventFilter) filterIterator.next();
            if (!filter.matches(event)) {
                return false;
            }
        }
        return allMatch;
    }

    @Override
    public final String toString() {
        String str = this.filters.toString();
        return str;
    }
}
