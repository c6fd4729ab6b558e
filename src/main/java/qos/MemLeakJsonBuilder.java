/*
 * Builds a one-element JSON array string for a memory monitor event. Base fields and fixed type
 * markers come first. Two codes chosen from the monitor type follow, then memory totals from the
 * attached snapshot. The URL-encoded leak details and process name are added when present.
 * Encoding and JSON errors go to the caller.
 */
package qos;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import diagnostics.MemoryMonitor;
import report.stats.MonitorEvent;
import ralsavan.lib.monitor.Monitor;

public final class MemLeakJsonBuilder extends ReportDeliver {
    public static String buildJson(MonitorEvent event) throws JSONException, UnsupportedEncodingException {
        JSONObject object = buildBaseJson(event);
        object.put("t", "9");
        object.put("ct", "memleaks");
        object.put("crpo", event.extraInfo);
        object.put("crplg", event.userId);
        object.put("crplgv", event.deviceId);
        // Codes for memtype/leaktype: NATIVE_MEMLEAKS gives 1/1, NATIVE_OOM 1/2, RUNTIME_OOM 2/2,
        // NATIVE_FDLEAKS 1/3 and NATIVE_MEMASAN 1/9; any other type sets neither code.
        Monitor.Type type = event.monitorType;
        if (type == Monitor.Type.NATIVE_MEMLEAKS) {
            object.put("diy_memtype", "1");
            object.put("diy_leaktype", "1");
        } else if (type == Monitor.Type.NATIVE_OOM) {
            object.put("diy_memtype", "1");
            object.put("diy_leaktype", "2");
        } else if (type == Monitor.Type.RUNTIME_OOM) {
            object.put("diy_memtype", "2");
            object.put("diy_leaktype", "2");
        } else if (type == Monitor.Type.NATIVE_FDLEAKS) {
            object.put("diy_memtype", "1");
            object.put("diy_leaktype", "3");
        } else if (type == Monitor.Type.NATIVE_MEMASAN) {
            object.put("diy_memtype", "1");
            object.put("diy_leaktype", "9");
        }

        MemoryMonitor memory = event.eventBody;
        if (memory != null) {
            // Runtime OOM reports the Java heap, with maximum heap as total and Java used bytes as
            // used. Other types report device memory, where used is total minus available, e.g.
            // 4000 total and 1500 available give diy_umem 2500.
            if (type == Monitor.Type.RUNTIME_OOM) {
                object.put("diy_tmem", memory.maxHeapBytes);
                object.put("diy_umem", memory.javaUsedBytes);
            } else {
                object.put("diy_tmem", memory.totalBytes);
                object.put("diy_umem", memory.totalBytes - memory.availableBytes);
            }
        }

        if (event.eventValue != null) {
            object.put("diy_leakinfo", URLEncoder.encode(event.eventValue, "UTF-8"));
        }

        if (event.eventName != null) {
            object.put("pname", URLEncoder.encode(event.eventName, "UTF-8"));
        }

        JSONArray array = new JSONArray();
        array.put(object);
        return array.toString();
    }
}
