/*
 * Accepts an envelope whose type equals the number fixed at construction. An exception while
 * reading it, such as from a null envelope, is printed and counts as no match.
 */
package player.filter;

import proto.Envelope;

public final class IntTypeFilter implements EventFilter {
    public final int expectedType;

    public IntTypeFilter(int type) {
        this.expectedType = type;
    }

    @Override
    public final boolean matches(Envelope event) {
        try {
            return this.expectedType == event.type;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
