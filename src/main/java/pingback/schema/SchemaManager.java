package pingback.schema;

import org.velreren.android.pingback.context.ParameterDelegate;

/**
 * The pingback schema of one pingback manager (PingbackConfig.monitor): SchemaLoader loads it once
 * from the cache file, the assets or the listEvent interface, and the add tasks filter each
 * pingback's parameters with it.
 */
public final class SchemaManager {
    /** Schema filtering on or off for all managers. */
    public static boolean enabled;
    /** The schema version a cached config must carry to be used. */
    public static String expectedVersion;

    /** Gives the context, p1 and v the schema is loaded for. */
    public ParameterDelegate delegate;
    public boolean loaded;
    public SchemaConfig config;
}
