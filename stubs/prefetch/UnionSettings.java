// Stand-in for the ad union SDK's settings (not served by any registry): no remote config is
// loaded, so the config version stays 0.
package prefetch;

public final class UnionSettings {
    public static int version;
}
