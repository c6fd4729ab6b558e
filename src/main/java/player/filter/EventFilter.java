/*
 * A yes-or-no test on one protocol envelope, implemented by the type, id and composite filters.
 */
package player.filter;

import proto.Envelope;

public interface EventFilter {
    boolean matches(Envelope event);
}
