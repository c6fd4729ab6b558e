package net.resolver;

import java.net.InetAddress;
import java.util.List;

/** The addresses a host resolved to and the resolver that gave them (1 = system DNS, 3 = the request's own resolver). */
public final class DnsResult {
   private final List<InetAddress> addresses;
   public final int source;

   public DnsResult(List<InetAddress> addresses, int source) {
      this.addresses = addresses;
      this.source = source;
   }

   public List<InetAddress> getAddresses() {
      return addresses;
   }
}
