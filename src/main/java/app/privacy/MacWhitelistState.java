package app.privacy;

/**
 * Whether the whitelisted wifi MAC has been looked up in this process; set and read under the
 * class lock (DeviceIds.getQyId).
 */
public final class MacWhitelistState {
    public static boolean macCached;

    private MacWhitelistState() {
    }
}
