/*
 * Owns a raw map from request key to listener that EventBus2.dispatch reads, casting each value to
 * ResultListener2.
 */
package app.event2;

import java.util.HashMap;

public final class Subscriber {

    public final HashMap listeners = new HashMap();

}
