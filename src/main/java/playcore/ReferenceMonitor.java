/*
 * Holds two shared concurrent maps of entries and reports on them through a QoS pingback, driven
 * by a Handler on the main thread. On a MSG_PLAYER_ID message the handler logs the message text
 * with pendingCount and, when that count exceeds threshold, raises threshold by 3 and calls
 * reportCoreInfo, catching its JSONException. reportCoreInfo builds a string parameter map, walks
 * both maps (dumping entries to the debug log when DebugLog is enabled) and sends it. The maps,
 * pendingCount and threshold are public statics that any caller can read or change.
 */
package playcore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import debug.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.biz.PingbackMaker;

public final class ReferenceMonitor {

    /**
     * Keyed registries read by both the handler and reportCoreInfo; ConcurrentHashMap lets other
     * threads change them while the main thread iterates, with weakly consistent iteration instead
     * of ConcurrentModificationException.
     */
    public static final ConcurrentHashMap<String, CoreEntry> coreEntries = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, ComponentEntry> componentEntries = new ConcurrentHashMap<>(4);
    /**
     * Only read here; its value when a MSG_PLAYER_ID message arrives is what gets compared with
     * threshold.
     */
    public static final AtomicInteger pendingCount = new AtomicInteger();

    /**
     * Message codes matched in handleMessage; any other what value falls into the default branch
     * and is ignored. MSG_PLAYER_ID is 11.
     */
    private static final int MSG_BEGIN = 1;
    private static final int MSG_DEBUG_LOG = 5;
    private static final int MSG_PLAYER_ID = 0xB;

    public static int logLevel;

    static {
        // Each assignment overwrites the previous one in order, so logLevel holds 5 once the class
        // is initialized.
        logLevel = 5;
        logLevel = 0;
        logLevel = 5;
    }

    /**
     * Report trigger: pendingCount must exceed it, and each report raises it by 3, so reports come
     * in steps rather than on every message.
     */
    public static int threshold = 8;

    public static final class CoreEntry {

    }

    public static final class ComponentEntry {

    }

    /**
     * Bound to the main looper, so handleMessage and its reads and writes of threshold run on the
     * main thread no matter which thread posts the message.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
                case MSG_BEGIN: {
                    final Map<String, CoreEntry> map = coreEntries;
                    for (Map.Entry<String, CoreEntry> entry : map.entrySet()) {
                        CoreEntry coreEntry = entry.getValue();
                    }
                    final Map<String, ComponentEntry> entryMap = componentEntries;
                    for (Map.Entry<String, ComponentEntry> entry : entryMap.entrySet()) {
                        ComponentEntry componentEntry = entry.getValue();
                    }
                    break;
                }
                case MSG_DEBUG_LOG: {
                    final Map<String, CoreEntry> map = coreEntries;
                    for (Map.Entry<String, CoreEntry> entry : map.entrySet()) {
                        CoreEntry coreEntry = entry.getValue();
                    }
                    final Map<String, ComponentEntry> entryMap = componentEntries;
                    for (Map.Entry<String, ComponentEntry> entry : entryMap.entrySet()) {
                        ComponentEntry componentEntry = entry.getValue();
                    }
                    break;
                }
                case MSG_PLAYER_ID: {
                    // obj must be a String or null; another type throws ClassCastException, and
                    // null is concatenated as the text null.
                    String s = (String) msg.obj;
                    int count = pendingCount.get();
                    DebugLog.debug("PlayCoreReferenceMonitor", s + count);
                    // Example: threshold 8 and count 9 sends a report and raises threshold to 11,
                    // so the next report needs a count of at least 12. Threshold is raised before
                    // reporting, so a report that fails with JSONException still moves it.
                    if (count > threshold) {
                        threshold += 3;
                        try {
                            reportCoreInfo();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Sends one QoS pingback under the plycomm name with biztype 118 and fixed string values for
     * key1, key2, key3 and key5; key4 carries the text form of objectInfo. A JSONException
     * propagates to the caller.
     */
    public static void reportCoreInfo() throws JSONException {
        HashMap<String, String> params = new HashMap<>();
        params.put("biztype", "118");
        params.put("key3", "1");
        JSONObject objectInfo = new JSONObject();
        {
            final Map<String, CoreEntry> map = coreEntries;
            for (Map.Entry<String, CoreEntry> entry : map.entrySet()) {
                CoreEntry coreEntry = entry.getValue();
            }
            final Map<String, ComponentEntry> entryMap = componentEntries;
            for (Map.Entry<String, ComponentEntry> entry : entryMap.entrySet()) {
                ComponentEntry componentEntry = entry.getValue();
            }
            // The per-entry JSON dump runs only when debug logging is on; the begin and end lines
            // print the same captured time, so they can be paired in the log.
            if (DebugLog.enabled) {
                long currentTimeMillis = System.currentTimeMillis();
                DebugLog.info("PlayCoreReferenceMonitor", "printCoreInfo begin: " + currentTimeMillis);
                for (Map.Entry<String, CoreEntry> entry : map.entrySet()) {
                    CoreEntry coreEntry = entry.getValue();
                    if (coreEntry == null) {
                        continue;
                    }
                    // Each entry's object is tagged with ct: bc for core entries here, mp for
                    // component entries in the next loop.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("ct", "bc");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DebugLog.info("PlayCoreReferenceMonitor", object.toString());
                        continue;
                    }
                    throw new NullPointerException();
                }
                for (Map.Entry<String, ComponentEntry> entry : entryMap.entrySet()) {
                    ComponentEntry componentEntry = entry.getValue();
                    if (componentEntry == null) {
                        continue;
                    }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("ct", "mp");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DebugLog.info("PlayCoreReferenceMonitor", object.toString());
                        continue;
                    }
                    throw new NullPointerException();
                }
                DebugLog.info("PlayCoreReferenceMonitor", "printCoreInfo end: " + currentTimeMillis);
            }
        }
        params.put("key1", "0");
        params.put("key2", "0");
        params.put("key4", objectInfo.toString());
        params.put("key5", "0");
        PingbackMaker.qos("plycomm", params, 100L).send();
    }
}
