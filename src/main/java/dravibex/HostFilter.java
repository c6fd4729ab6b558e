/*
 * Callback that decides, for a host name, whether that host is allowed.
 */
package dravibex;

public interface HostFilter {
    boolean isHostAllowed(String host);
}
