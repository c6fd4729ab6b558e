/*
 * Base OkHttp EventListener that overrides none of the stock callbacks itself. It holds a static
 * instance whose callbacks do nothing and an empty concurrent map keyed by listener. Subclasses
 * such as DelegatingEventListener override the callbacks to forward them elsewhere.
 */
package app.net2;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

public class BaseEventListener extends EventListener {

    /**
     * Shared instance whose overrides, including the two IPv6 fallback events, have empty bodies,
     * so calling them has no effect.
     */
    private static BaseEventListener NONE = new BaseEventListener() {
        @Override public void connectEnd(Call call,
                                              InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        }
        @Override
        public void connectFailed(Call call, InetSocketAddress inetSocketAddress,
                                  Proxy proxy,
                                  @Nullable Protocol protocol, IOException ioe) {
        }
        @Override
        public void callStart(Call call) {
        }
        // The vendor OkHttp's IPv6 connect fallback event; stock OkHttp's EventListener has no such event.
        public void connectV6FallbackV4(Call call, Inet6Address ip6, Inet4Address ip4, Exception e) {
        }
        // The vendor OkHttp's IPv6 transfer fallback event; stock OkHttp's EventListener has no such event.
        public void transferV6FallbackV4(Call call, Inet6Address ip6, Inet4Address ip4, Exception e) {
        }
    };

    /**
     * Concurrent map, so threads can read and write entries without outside locking; the
     * constructor leaves it empty.
     */
    private final Map<EventListener, Boolean> listeners =
            new ConcurrentHashMap<EventListener, Boolean>();

    public BaseEventListener() {
    }
}
