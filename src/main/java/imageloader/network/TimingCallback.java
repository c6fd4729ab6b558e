/*
 * Collects the network timing data that the transport reports for one request and stores it on the
 * FrescoJalreVik pingback entry for that request's URL. Only the first map in the list is read.
 * Each known key found there is copied into a new CallTimings, strings through String.valueOf and
 * numbers through NumberUtils.toLong.
 */
package imageloader.network;

import com.velreren.baselib.utils.NumberUtils;

import app.dalnevia.CallTimings;

import image.pingback.FrescoJalreVik;

import net.milevio.ListConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TimingCallback implements ListConsumer {
    public final String requestKey;
    public TimingCallback(String requestKey) {
        this.requestKey = requestKey;
    }

    @Override
    public final void accept(ArrayList list) {
        Map map;
        // Nothing is recorded when the list is empty or its first map is null or empty. The first
        // element must be a HashMap.
        if (list.size() > 0 && list.get(0) != null && ((HashMap)list.get(0)).size() > 0) {
            map = (Map)list.get(0);
            CallTimings timings = new CallTimings();
            timings.requestKey = requestKey;

            // A key that is missing or maps to null leaves the matching CallTimings field at its
            // default value.
            if (map.get("server_ip") != null) {
                timings.serverIp = String.valueOf(map.get("server_ip"));
            }

            if (map.get("protov") != null) {
                timings.protov = String.valueOf(map.get("protov"));
            }

            if (map.get("proto") != null) {
                timings.proto = String.valueOf(map.get("proto"));
            }

            if (map.get("biz_queue_t") != null) {
                timings.bizQueueTime = NumberUtils.toLong(map.get("biz_queue_t"));
            }

            if (map.get("dns_tm") != null) {
                timings.dnsTime = NumberUtils.toLong(map.get("dns_tm"));
            }

            if (map.get("ssl_tm") != null) {
                timings.sslTime = NumberUtils.toLong(map.get("ssl_tm"));
            }

            if (map.get("tcp_conn_tm") != null) {
                timings.tcpConnTime = NumberUtils.toLong(map.get("tcp_conn_tm"));
            }

            if (map.get("req_tm") != null) {
                timings.reqTime = NumberUtils.toLong(map.get("req_tm"));
            }

            if (map.get("biz_latency_tm") != null) {
                timings.bizLatencyTime = NumberUtils.toLong(map.get("biz_latency_tm"));
            }

            if (map.get("biz_respbody_tm") != null) {
                timings.bizRespBodyTime = NumberUtils.toLong(map.get("biz_respbody_tm"));
            }

            if (map.get("total_tm") != null) {
                timings.totalTime = NumberUtils.toLong(map.get("total_tm"));
            }

            if (map.get("kcp") != null) {
                timings.kcp = String.valueOf(map.get("kcp"));
            }
            // Uses getInfo rather than getOrCreateInfo and stores only when an entry comes back. A
            // later notifyFailure replaces this record with an empty CallTimings.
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
