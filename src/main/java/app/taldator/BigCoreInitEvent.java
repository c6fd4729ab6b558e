/*
 * Sends its pingback through the inherited send with a fixed type and no key2 or key3.
 */
package app.taldator;

public final class BigCoreInitEvent extends BasePingbackEvent {

    @Override
    public final String getEventType() {
        return "BIG_CORE_EVENT_INIT";
    }
}
