package imageloader.network;

import com.facebook.react.uimanager.s;

import app.dalnevia.CallTimings;

import image.pingback.FrescoJalreVik;

import net.milevio.ListConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies one request's network timing stats into the pingback record keyed by requestKey, which
 * ImageNetworkFetcher sets to the URL.
 */
public final class TimingCallback implements ListConsumer {
    public final String requestKey;
    public TimingCallback(String requestKey) {
        this.requestKey = requestKey;
    }

    @Override
    public final void accept(ArrayList list) {
        Map map;
        // Reads only the first element. An empty list, a null first entry or an empty map is
        // ignored. The first entry must be a HashMap.
        if (list.size() > 0 && list.get(0) != null && ((HashMap)list.get(0)).size() > 0) {
            map = (Map)list.get(0);
            CallTimings timings = new CallTimings();
            timings.requestKey = requestKey;

            // Every key is optional, and a missing key leaves its field at the default.
            if (map.get("server_ip") != null) {
                timings.serverIp = s.d(map.get("server_ip"));
            }

            if (map.get("protov") != null) {
                timings.protov = s.d(map.get("protov"));
            }

            if (map.get("proto") != null) {
                timings.proto = s.d(map.get("proto"));
            }

            if (map.get("biz_queue_t") != null) {
                timings.bizQueueTime = s.c(map.get("biz_queue_t"));
            }

            if (map.get("dns_tm") != null) {
                timings.dnsTime = s.c(map.get("dns_tm"));
            }

            if (map.get("ssl_tm") != null) {
                timings.sslTime = s.c(map.get("ssl_tm"));
            }

            if (map.get("tcp_conn_tm") != null) {
                timings.tcpConnTime = s.c(map.get("tcp_conn_tm"));
            }

            if (map.get("req_tm") != null) {
                timings.reqTime = s.c(map.get("req_tm"));
            }

            if (map.get("biz_latency_tm") != null) {
                timings.bizLatencyTime = s.c(map.get("biz_latency_tm"));
            }

            if (map.get("biz_respbody_tm") != null) {
                timings.bizRespBodyTime = s.c(map.get("biz_respbody_tm"));
            }

            if (map.get("total_tm") != null) {
                timings.totalTime = s.c(map.get("total_tm"));
            }

            if (map.get("kcp") != null) {
                timings.kcp = s.d(map.get("kcp"));
            }
            // With no record for this key the timings are dropped. Otherwise the result is marked
            // as network-sourced, clearing the disk and memory flags.
            FrescoJalreVik.PingbackInfo info = FrescoJalreVik.getInfo(timings.requestKey);
            if (info != null) {
                info.requestRecord = timings;
                info.fromNetwork = true;
                info.fromDisk = false;
                info.fromMemory = false;
                info.fromMemoryAlt = false;
            }
        }

    }

}
