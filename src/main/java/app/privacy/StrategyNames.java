package app.privacy;

/**
 * The ways a privacy value is answered (PrivacyValue.valueStrategy): read from the system, taken
 * from the value read before, or the default value.
 */
public final class StrategyNames {

    /** The system API is called and the value is stored. */
    public static final int SYSTEM = 0;
    /** The value read before is returned. */
    public static final int CACHE = 1;
    /** The default value is returned (no consent or no permission). */
    public static final int DEFAULT = 2;

    private StrategyNames() {
    }

    public static String nameOf(int strategy) {
        switch (strategy) {
            case SYSTEM:
                return "SYSTEM";
            case CACHE:
                return "CACHE";
            case DEFAULT:
                return "DEFAULT";
            default:
                return "UNKNOWN(" + strategy + ")";
        }
    }
}
