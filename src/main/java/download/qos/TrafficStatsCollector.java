/*
 * Accumulates byte counts per traffic type, but only while debug logging is enabled, and logs a
 * sorted summary after each addition. addTraffic is synchronized and adds to the running total in
 * the shared map, then printTraffic lists each type in megabytes, largest first, followed by the
 * formatted grand total and the process name.
 */
package download.qos;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import debug.DebugLog;
import process.ProcessUtils;
import com.velreren.baselib.utils.StringUtils;

public final class TrafficStatsCollector {
    /**
     * Insertion-ordered totals keyed by type; printTraffic sorts a copy of the entries, so the map
     * itself keeps insertion order.
     */
    public static volatile LinkedHashMap<String, Long> trafficByKey = new LinkedHashMap<>();

    public static synchronized void addTraffic(long read, String type) {
        if (!DebugLog.enabled) {
            return;
        }

        if (trafficByKey.containsKey(type)) {
            Long t = trafficByKey.get(type);
            if (t != null) {
                // The boxed total is unboxed, increased and stored back; adding 1000 and then 500
                // for the same type leaves 1500.
                t += read;
                trafficByKey.put(type, t);
            }
        } else {
            trafficByKey.put(type, read);
        }

        printTraffic();
    }

    public static void printTraffic() {
        DebugLog.infoArgs("######统计蜂窝流量######");
        long totalTraffic = 0;
        ArrayList<Map.Entry<String, Long>> list = new ArrayList<>(trafficByKey.entrySet());
        // Sorts the copied entries from largest to smallest total.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Map.Entry<String, Long> entry1 = (Map.Entry<String, Long>) o1;
                Map.Entry<String, Long> entry2 = (Map.Entry<String, Long>) o2;
                int cp = (int)(entry2.getValue() - entry1.getValue());
                return cp;
            }
        });

        for (Map.Entry<String, Long> entry : list) {
            totalTraffic += entry.getValue();
            // Totals below one byte still count toward the grand total but get no line of their
            // own.
            if (entry.getValue() < 1) {
                continue;
            }
            // 3145728 bytes prints as 3.00MB.
            float mb = entry.getValue() / 1024.0f / 1024.0f;
            String trafficStr = new DecimalFormat("0.00").format(mb) + "MB";
            DebugLog.infoObject(entry.getKey() + "," + trafficStr, "TrafficStatsCollector");
        }

        DebugLog.infoObject(StringUtils.formatBytes(totalTraffic) + "------------total " + ProcessUtils.getProcessName(), "TrafficStatsCollector");
    }
}
