package app.net.addr;

/**
 * Enabled flag container
 */
public final class EnabledFlag {
    /** Current enabled state */
    public boolean enabled = true;
}
