/*
 * Base resolver whose alias lookup always returns null, while subclasses supply the address
 * lookup.
 */
package net.quatavia;

import java.net.InetAddress;
import java.util.List;

public abstract class BaseDnsResolver implements DnsLookup {

    @Override
    public final String resolveAlias(String hostname) {
        return null;
    }

    public abstract List<InetAddress> lookupAddresses(String hostname);
}
