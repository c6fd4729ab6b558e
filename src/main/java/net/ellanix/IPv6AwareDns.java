/*
 * OkHttp Dns that resolves through the system resolver and then reorders the result when it holds
 * any IPv6 address. The injected IpSortPolicy supplies two comparators and a host filter: if the
 * filter allows the host, IPv6 addresses are sorted first and the first IPv4 address is moved to
 * the second slot; otherwise IPv4 is sorted first. Lists with no IPv6 address keep the system
 * order. The config must be set before lookup is called.
 */
package net.ellanix;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

import cupid.union.ContextSorter;
import dravibex.HostFilter;
import dravibex.IpSortPolicy;
import org.velreren.net.NetLog;

/*
 * 系统 DNS 解析后，按主机是否允许 IPv6 对地址列表排序
 */
public final class IPv6AwareDns implements Dns {

    @Override
    public final List<InetAddress> lookup(final String hostname) throws UnknownHostException {

        // The system lookup throws UnknownHostException when the name does not resolve, and that
        // exception reaches the caller unchanged.
        List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);

        // Both are read before the empty check, so a missing config fails even when the result is
        // empty.
        final HostFilter hostFilter = this.config.hostFilter;
        final IpSortPolicy.AddressComparator v4Comparator = this.config.ipv4First;

        if (addresses != null && !addresses.isEmpty()) {

            boolean hasIpV6 = false;

            for (InetAddress address : addresses) {
                if (address instanceof Inet6Address) {
                    hasIpV6 = true;
                    break;               // stop at first occurrence
                }
            }

            if (hasIpV6) {

                final boolean allowed = hostFilter.isHostAllowed(hostname);

                if (allowed) { // if host allowed, sort list to make ipv6 go first
                    ContextSorter.sortList(addresses, this.config.ipv6First);

                    // Moving the first IPv4 address to slot 1 keeps one IPv4 address second in the
                    // list; for example [v6a, v6b, v6c, v4a] becomes [v6a, v4a, v6c, v6b].
                    int firstIpv4Index = -1;

                    // find first ipv4, check if ipv4 index later than 1, if true, exchange it to index "1"
                    for (int i = 0; i < addresses.size(); ++i) {
                        if (addresses.get(i) instanceof Inet4Address) {
                            firstIpv4Index = i;
                            break;
                        }
                    }

                    // An index of 0 or 1 needs no swap, and -1 means there is no IPv4 address, so
                    // the IPv6-first order stays.
                    if (firstIpv4Index > 1) {
                        Collections.swap(addresses, 1, firstIpv4Index);
                    }

                } else {
                    // if hostFilter not allow, sort to make ipv4 go first
                    ContextSorter.sortList(addresses, v4Comparator);
                }
            }
        }

        // Logging reads only the final order and is skipped for null or empty results.
        if (NetLog.enabled && addresses != null && !addresses.isEmpty()) {

            final StringBuilder builder = new StringBuilder();

            builder.append("hostname = ").append(hostname).append(", ");

            for (final InetAddress resolvedAddress : addresses) {
                builder.append("address = ").append(resolvedAddress).append(",");
            }

            NetLog.log("IPv6AddressList", builder.toString());
        }

        return addresses;
    }

    public IPv6ConnectListener listener;

    /**
     * Source of the comparators and the host filter; must be set before lookup.
     */
    public IpSortPolicy config;
}
