package share.flags;

/**
 * Process-wide share switch, set once at start by the share SDK init task.
 */
public final class ShareFlags {
    public static final ShareFlags instance = new ShareFlags();

    /**
     * True: the full share service is on (shares run through the share plugin, share data and
     * share codes come from the server); false: the app's own share screens (ShareQQActivity,
     * ShareSinaActivity, ...) with the platform list of the share config.
     */
    public boolean enabled;
}
