/*
 * Resolves host names through OkHttp's Dns.SYSTEM, which uses the platform's InetAddress lookup.
 * resolveResult wraps that same address list in a DnsResult.
 */
package app.gartavia;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

import net.resolver.DnsResolver;

import net.resolver.DnsResult;

public final class SystemDnsResolver implements DnsResolver {
    @Override // net.resolver.DnsResolver
    public final List<InetAddress> lookup(String host) throws UnknownHostException {
        return Dns.SYSTEM.lookup(host);
    }

    @Override // net.resolver.DnsResolver
    public final DnsResult resolveResult(String host) throws UnknownHostException {
        // Goes through lookup, so both methods return the same addresses and fail with the same
        // UnknownHostException.
        return new DnsResult(lookup(host), 1);
    }
}
