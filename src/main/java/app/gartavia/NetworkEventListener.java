/*
 * Final class combining an OkHttp EventListener with a DNS interface and two status-listener
 * interfaces.
 */
package app.gartavia;

import okhttp3.EventListener;

import dns.DnsResolver;

public final class NetworkEventListener extends EventListener implements DnsResolver, NetworkStatusListener, ConnectionStatusListener {
}
