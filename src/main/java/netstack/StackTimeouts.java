package netstack;

/**
 * The global timeouts of the network stack in milliseconds, set once the network library is up
 * (NetworkInitTask); 0 leaves the client's own timeout.
 */
public final class StackTimeouts {
    public static int connectTimeout;
    public static int readTimeout;
    public static int writeTimeout;

    private StackTimeouts() {
    }
}
