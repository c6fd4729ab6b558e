/*
 * DNS alias lookup that maps exactly one host name to the IP string at a fixed index of
 * SuperPipeIpRefresher.superPipeIps, and returns null for any other name.
 */
package app.net.executor;

import net.quatavia.DnsLookup;

public final class IpLookup implements DnsLookup {
    public final String key;
    public final int index;

    public IpLookup(String key, int index) {
        this.key = key;
        this.index = index;
    }

    @Override
    public final String resolveAlias(String name) {
        return this.key.equals(name) ? SuperPipeIpRefresher.superPipeIps[index] : null;
    }
}
