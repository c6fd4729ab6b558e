/*
 * Acts as OkHttp's DNS by first trying an optional custom DnsLookup and otherwise delegating to
 * SystemDnsResolver. lookup unwraps resolveResult's address list, so both entry points follow the
 * same order.
 */
package net.garrobex;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import app.gartavia.SystemDnsResolver;
import net.quatavia.BaseDnsResolver;
import net.quatavia.DnsLookup;
import net.resolver.DnsResolver;
import net.resolver.DnsResult;

/**
 * DNS解析器
 *
 * 先尝试自定义解析器，解析不到时使用系统DNS解析.
 */
public final class HostResolverDns implements DnsResolver {
   /**
    * 自定义解析器
    */
   public DnsLookup hostResolver;
   /**
    * 系统原生dns解析器
    */
   public final SystemDnsResolver systemDns;

   public HostResolverDns(SystemDnsResolver systemDns) {
      this.systemDns = systemDns;
   }

   @Override
   public final DnsResult resolveResult(String hostname) throws UnknownHostException {
      // ClientBuilder leaves hostResolver null, so the shared client always reaches the system
      // resolver. HttpClientFactory.execute sets it for per-request clients.
      if (hostResolver != null) {
         if (hostResolver instanceof BaseDnsResolver) {
            // A null or empty address list falls through to the system resolver rather than
            // failing.
            List<InetAddress> addresses = ((BaseDnsResolver) hostResolver).lookupAddresses(hostname);
            if (addresses != null && !addresses.isEmpty()) {
               return new DnsResult(addresses, 3);
            }
         } else {
            // An alias gives exactly one address. If the alias is a hostname, getByName performs a
            // system lookup and can throw UnknownHostException; a literal IP is parsed without a
            // lookup.
            String alias = hostResolver.resolveAlias(hostname);
            if (!TextUtils.isEmpty(alias)) {
               List<InetAddress> addresses = new ArrayList<>();
               InetAddress address = InetAddress.getByName(alias);
               addresses.add(address);
               return new DnsResult(addresses, 3);
            }
         }
      }

      return systemDns.resolveResult(hostname);
   }

   @Override
   public final List<InetAddress> lookup(String hostname) throws UnknownHostException {
      // Exceptions from resolveResult propagate unchanged to OkHttp.
      return resolveResult(hostname).getAddresses();
   }
}
