/*
 * Loads a host-mapping configuration from a cloud switch and holds it in a lazily created
 * singleton. loadConfig parses the switch text as JSON, builds a string map from its "content"
 * object and an integer map from its "ssl" object, and publishes both under the instance lock. The
 * loaded flag is true after any call, so later calls skip parsing. HostMatchInterceptor reads the
 * static interceptors list.
 */
package app.net.https;

import android.os.SystemClock;
import android.text.TextUtils;

import app.device.DeviceInfoProvider;

import com.velreren.baselib.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.NetLog;

public final class NetworkConfigLoader {
    public HashMap hostMapping;
    public final AtomicBoolean loaded;
    public volatile HashMap sslMapping;
    /**
     * Volatile so that the double-checked locking in getInstance hands a fully constructed loader
     * to other threads.
     */
    public static volatile NetworkConfigLoader instance = null;
    public static final ArrayList interceptors = new ArrayList();

    public NetworkConfigLoader() {
        this.hostMapping = null;
        this.sslMapping = null;
        this.loaded = new AtomicBoolean(false);
        new ArrayList();
    }

    public static NetworkConfigLoader getInstance() {
        if (instance == null) {
            synchronized (NetworkConfigLoader.class) {
                if (instance == null) {
                    instance = new NetworkConfigLoader();
                }
            }
        }
        return instance;
    }

    public void loadConfig() {
        JSONObject jSONObject;
        long jElapsedRealtime = SystemClock.elapsedRealtime();
        String switcherString = DeviceInfoProvider.getSwitcherString("qy_evvolio", "image_https_host_mapping", "");
        // The early loaded check skips parsing when an earlier call has already finished. Text
        // that is not a JSON object is logged and leaves both maps unset.
        if (switcherString != null && !this.loaded.get()) {
            HashMap<String, Integer> sslMap = null;
            try {
                jSONObject = new JSONObject(switcherString);
            } catch (JSONException e) {
                NetLog.error("readNetworkConfiguration failed: %s", e.getMessage());
                jSONObject = null;
            }
            if (jSONObject != null && !this.loaded.get()) {
                JSONObject jSONObjectG = JsonUtils.getJSONObject("content", jSONObject);
                JSONObject jSONObjectG2 = JsonUtils.getJSONObject("ssl", jSONObject);
                HashMap<String, String> host2IpMap = null;
                if (jSONObjectG != null) {
                    HashMap<String, String> map = new HashMap<>();
                    Iterator<String> itKeys = jSONObjectG.keys();
                    while (itKeys.hasNext()) {
                        String strNext = itKeys.next();
                        String strOptString = jSONObjectG.optString(strNext);
                        // Entries with an empty key or value are dropped, so {"h1":"v1","h2":""}
                        // keeps only h1.
                        if (!TextUtils.isEmpty(strNext) && !TextUtils.isEmpty(strOptString)) {
                            map.put(strNext, strOptString);
                        }
                    }
                    host2IpMap = map;
                }
                if (jSONObjectG2 != null) {
                    HashMap<String, Integer> portMap = new HashMap<>();
                    Iterator<String> keys = jSONObjectG2.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        // optInt falls back to -1 for missing or non-numeric values, so
                        // {"h1":443,"h2":"x"} keeps only h1. A real value of -1 is dropped too.
                        int iOptInt = jSONObjectG2.optInt(next, -1);
                        if (!TextUtils.isEmpty(next) && iOptInt != -1) {
                            portMap.put(next, Integer.valueOf(iOptInt));
                        }
                    }
                    sslMap = portMap;
                }
                // Only the first caller to reach this block publishes its maps, and a concurrent
                // caller that parsed at the same time discards its result.
                synchronized (this) {
                    if (!this.loaded.get()) {
                        this.hostMapping = host2IpMap;
                        this.sslMapping = sslMap;
                        this.loaded.set(true);
                    }
                }
            }
        }
        // Set even when the switch was unreadable, so a failed load is not retried.
        this.loaded.set(true);
        long jElapsedRealtime2 = SystemClock.elapsedRealtime();
        if (NetLog.enabled) {
            NetLog.log("readNetworkConfiguration from cloud switch. cost " + (jElapsedRealtime2 - jElapsedRealtime) + " ms.");
        }
    }
}
