/*
 * Forwards OkHttp call events, plus the two IPv6-to-IPv4 fallback events, to one
 * IPv6ConnectListener held in a final field. Each callback reads the field into a local, checks it
 * for null and passes its arguments on unchanged, so a null delegate makes every forwarded
 * callback a no-op. EventListener callbacks not overridden here keep OkHttp's default behaviour.
 */
package app.net2;

import androidx.annotation.Nullable;

import net.ellanix.IPv6ConnectListener;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

public final class DelegatingEventListener extends BaseEventListener {
    /**
     * May be null; each forwarding method checks it before calling, so a null delegate only
     * silences events.
     */
    public final IPv6ConnectListener delegate;


    public DelegatingEventListener(IPv6ConnectListener delegate, IPv6ConnectListener auth) {
        super();
        // Only the callbacks forwarded below reach it.
        this.delegate = delegate;
    }

    @Override
    public final void callStart(Call call) {
        final EventListener delegate = this.delegate;
        if (delegate != null) {
            delegate.callStart(call);
        }
    }

    @Override
    public final void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                           @Nullable Protocol protocol) {
        final EventListener delegate = this.delegate;
        if (delegate != null) {
            delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    /**
     * Passes the IOException from the failed attempt, along with the address, proxy and a protocol
     * that may be null, to the delegate without wrapping it.
     */
    @Override
    public final void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                              @Nullable Protocol protocol, IOException ioe) {
        final EventListener delegate = this.delegate;
        if (delegate != null) {
            delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
    }

    // The vendor OkHttp's IPv6 connect fallback event; stock OkHttp's EventListener has no such event.
    public final void connectV6FallbackV4(Call call, Inet6Address ip6, Inet4Address ip4, Exception ex) {
        // Typed as IPv6ConnectListener rather than EventListener here, because the fallback event
        // is called on that type and not on stock EventListener.
        final IPv6ConnectListener delegate = this.delegate;
        if (delegate != null) {
            delegate.connectV6FallbackV4(call, ip6, ip4, ex);
        }
    }

    // The vendor OkHttp's IPv6 transfer fallback event; stock OkHttp's EventListener has no such event.
    public final void transferV6FallbackV4(Call call, Inet6Address ip6, Inet4Address ip4, Exception e) {
        final IPv6ConnectListener delegate = this.delegate;
        if (delegate != null) {
            delegate.transferV6FallbackV4(call, ip6, ip4, e);
        }
    }
}
