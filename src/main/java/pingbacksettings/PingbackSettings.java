package pingbacksettings;

/** The pingback SDK's switches, as PingbackInitializer.init sets them. */
public final class PingbackSettings {
    public static boolean schemaSupport;
    public static boolean debugMode;

    private PingbackSettings() {
    }
}
