/*
 * Pins a single host name to the IP held by an IpHostResolver during DNS lookup. For that host it
 * parses the configured address and returns it as a one-item list; any other host, or a failed
 * parse, returns null.
 */
package app.network4;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import app.account.IpHostResolver;
import app.zaldaza.ExceptionUtils2;
import net.quatavia.BaseDnsResolver;

public final class DnsAdapter extends BaseDnsResolver {
    public final IpHostResolver dnsConfig;

    public DnsAdapter(IpHostResolver ipHostResolver) {
        this.dnsConfig = ipHostResolver;
    }

    @Override
    public final List<InetAddress> lookupAddresses(String host) {
        InetAddress inetAddress;
        IpHostResolver ipHostResolver = (IpHostResolver) this.dnsConfig;
        // Fails with NullPointerException here when no resolver was supplied, before any lookup
        // starts.
        ipHostResolver.getClass();
        // Only this host is pinned to the configured address; others use default resolution
        if ("auth.service.example".equals(host)) {
            try {
                // For an IP literal, getByName parses the text without a network query; a
                // malformed value lands in the catch below.
                inetAddress = InetAddress.getByName(ipHostResolver.ip);
            } catch (UnknownHostException e) {
                ExceptionUtils2.reportNamedException("PBHttpProxy", e);
                // The failure is reported under a fixed tag and not rethrown, so lookup falls
                // through to the null result.
                inetAddress = null;
            }
            if (inetAddress != null) {
                ArrayList<InetAddress> addresses = new ArrayList<>();
                addresses.add(inetAddress);
                return addresses;
            }
            // Null rather than an empty list is returned when the pinned address cannot be parsed.
            return null;
        }
        return null;
    }

}
