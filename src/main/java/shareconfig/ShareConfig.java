package shareconfig;

/**
 * Share state of the running process: whether the host client module ("qiyi_client") is up, so
 * share pingbacks may ask it for values.
 */
public final class ShareConfig {
    public static final ShareConfig instance = new ShareConfig();

    public volatile boolean clientReady;
}
