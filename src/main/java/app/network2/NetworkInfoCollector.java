/*
 * collectInfo builds the map of network details added to a request report. stack and multilink are
 * always 0. When the client's enabled flag is set, it also adds the receiver's count as bslevel
 * and bclevel, plus bandwidth, fail rate and HTTP round-trip time. These come from
 * NetworkQualityMonitor's record when the receiver is available, and from NetworkStats.EMPTY when
 * it is not.
 */
package app.network2;

import app.net.https.NetworkConfigLoader;
import debug.DebugLog;
import net.milevio.RequestStats;
import network.quality.NetworkQualityMonitor;
import network.stats.NetworkStats;
import network4.NetworkQualityReceiver;

import java.util.HashMap;
import java.util.Locale;

public final class NetworkInfoCollector {
    public final NetworkClient client;

    public NetworkInfoCollector(NetworkClient networkClient) {
        this.client = networkClient;
    }

    public final HashMap<String, Object> collectInfo(RequestStats requestStats) {
        NetworkStats empty;
        HashMap<String, Object> hashMap = new HashMap<>();
        // The getClass result is thrown away; only the effect of getInstance remains, and both
        // values put are the constant 0.
        NetworkConfigLoader.getInstance().getClass();
        Integer num = 0;
        hashMap.put("stack", num);
        NetworkConfigLoader.getInstance().getClass();
        hashMap.put("multilink", num);
        if (this.client.enabled) {
            NetworkQualityReceiver receiver = NetworkQualityReceiver.Holder.INSTANCE;
            // count is called again for bclevel and for each log line, so the two level entries
            // can differ if the level changes in between.
            hashMap.put("bslevel", receiver.count());
            DebugLog.debug("NetworkClass", "read net level = " + receiver.count() + ", request = " + requestStats.url);
            if (receiver.available) {
                empty = NetworkQualityMonitor.Holder.INSTANCE.doGetUrlRecord();
            } else {
                empty = NetworkStats.EMPTY;
            }
            // Formatted with the device locale, so a bandwidth of 1.5 becomes "1.50", or "1,50" in
            // a locale that uses a decimal comma.
            hashMap.put("bspeed", String.format(Locale.getDefault(), "%.2f", Double.valueOf(empty.bandwidthValue)));
            // Three decimals, so a fail rate of 0.0125 becomes "0.013".
            hashMap.put("bfr", String.format(Locale.getDefault(), "%.3f", Double.valueOf(empty.failRateValue)));
            hashMap.put("bclevel", receiver.count());
            // Stored as a Double, unlike the two formatted strings above.
            hashMap.put("bhttprtt", (double) empty.httpRttValue);
            DebugLog.debug("NetworkClass", "domain = " + requestStats.getHost() + ", level = " + receiver.count() + ", connection info: " + empty);
        }
        return hashMap;
    }
}
