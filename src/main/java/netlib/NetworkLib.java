package netlib;

import android.content.Context;

import app.network4.RequestConfig;
import app.network4.RequestConverter;

/**
 * The network library's entry: holds the converter that runs adapter requests and the client
 * config, and builds the network client from the config once (NetworkInitTask sets both first).
 */
public final class NetworkLib {
    private static final NetworkLib INSTANCE = new NetworkLib();

    public RequestConverter converter;
    public RequestConfig config;
    public volatile boolean initialized;

    public static NetworkLib getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        config.netConfig.init(context, config.item);
        initialized = true;
    }
}
