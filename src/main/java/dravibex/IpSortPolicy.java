/*
 * Holds two address comparators, one putting IPv4 before IPv6 and one the reverse, along with the
 * stats manager and host filter given at construction.
 */
package dravibex;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Comparator;

public final class IpSortPolicy {
    public final AddressComparator ipv4First;
    public final AddressComparator ipv6First;
    public final IpStatsManager manager;
    public final HostFilter hostFilter;

    public IpSortPolicy(IpStatsManager manager, HostFilter filter) {
        this.manager = manager;
        this.hostFilter = filter;
        ipv4First = new AddressComparator(false);
        ipv6First = new AddressComparator(true);
    }

    public static final class AddressComparator implements Comparator<InetAddress> {
        public final boolean preferIpv6;

        public AddressComparator(boolean preferIpv6) {
            this.preferIpv6 = preferIpv6;
        }

        /**
         * Only the address family matters, and two addresses of the same family compare equal.
         * With a stable sort such as List.sort, preferIpv6 on [v4a, v6a, v4b] gives [v6a, v4a,
         * v4b].
         */
        @Override
        public int compare(InetAddress lhs, InetAddress rhs) {
            if (lhs instanceof Inet4Address && rhs instanceof Inet6Address) {
                return preferIpv6 ? 1 : -1;
            }

            if (lhs instanceof Inet6Address && rhs instanceof Inet4Address) {
                return preferIpv6 ? -1 : 1;
            }

            return 0;
        }
    }
}
