package ads.tracking;

/**
 * How one ad action is reported in a pingback: its subtype ("t" of the event) and, for errors,
 * its error code ("ec"); JalreVik2 maps action names to these.
 */
public final class EventType {
    public final String subType;
    public final String code;

    public EventType(String subType, String code) {
        this.subType = subType;
        this.code = code;
    }
}
