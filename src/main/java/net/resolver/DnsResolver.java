package net.resolver;

import java.net.UnknownHostException;

import okhttp3.Dns;

/** An OkHttp Dns that also tells where its answer came from (see DnsResult). */
public interface DnsResolver extends Dns {
   DnsResult resolveResult(String host) throws UnknownHostException;
}
