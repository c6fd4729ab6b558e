/*
 * Keeps per-key event whitelists taken from cloud-control JSON and answers whether an event may be
 * reported. updateFromJson turns each ctrlKeys entry, a comma-separated string, into an
 * EventWhitelist in ruleMap. It also records the storage_prefer and use_mmkv strings and, when
 * asked, writes the JSON to the pb_cloud_control file that CloudControlLoader reads back.
 * shouldReport queues that loader on its first call while nothing is loaded, then checks ruleMap.
 * All of this is static state gated by cloudControlActive, which the default-key
 * PingbackInitializer sets.
 */
package org.velreren.android.pingback;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;
import org.velreren.android.pingback.utils.FileUtils;
import pingback.executor.PingbackExecutorUtil;
import pingback.log.PingbackLog;
import pingback.params2.AppContextHolder;

public final class CloudControlManager {
    /**
     * Only these JSON keys become whitelists in updateFromJson, so a bizKey passed to shouldReport
     * must match one of them to get true.
     */
    public static final String[] ctrlKeys = {"startupexit_pbcldctr", "player_pbcldctr", "act_pbcldctr", "ins_pbcldctr", "qos_pbcldctr", "evt_pbcldctr", "backtrace"};
    /**
     * updateFromJson only adds or replaces entries, so a key that is missing or empty in a later
     * JSON keeps its earlier whitelist.
     */
    public static final HashMap<String, EventWhitelist> ruleMap = new HashMap(ctrlKeys.length);
    public static String storagePrefer = "";
    public static String useMmkv = "";

    public static boolean cloudControlLoaded = false;

    public static boolean cloudControlLoading = false;

    /**
     * When false, shouldReport always returns false and updateFromJson ignores its input,
     * including the persist request.
     */
    public static boolean cloudControlActive = false;

    public static boolean requestEnabled = true;

    /** Set once the cloud switch request has been sent (JalreVikImpl.updateCloudConfigurations), so it is sent at most once. */
    public static boolean requestSent = false;

    public static boolean shouldReport(String bizKey, String eventName) {
        if (bizKey != null && eventName != null && cloudControlActive) {
            // First call with nothing loaded or loading sets the loading flag and queues one
            // CloudControlLoader, and later calls skip this until the loader finishes. The lookup
            // below runs right away and sees only rules already in ruleMap.
            if (!cloudControlLoaded && !cloudControlLoading) {
                cloudControlLoading = true;
                PingbackExecutorUtil.executeMisc(new CloudControlLoader());
            }
            EventWhitelist rule = (EventWhitelist) ruleMap.get(bizKey);
            if (null != rule && rule.events.contains(eventName)) {
                return true;
            }
        }
        return false;
    }

    public static void updateFromJson(JSONObject json, boolean persist) {
        if (cloudControlActive) {
            // Marked loaded even for empty input, so shouldReport does not later queue a file load
            // over what was just applied.
            cloudControlLoaded = true;
            String evt;
            if (null != json && json.length() > 0) {
                for (String key : ctrlKeys) {
                    evt = json.optString(key);
                    HashSet events;
                    if (TextUtils.isEmpty(evt)) {
                        events = null;
                    } else {
                        // Splits without trimming: "a,b,a" gives {a, b}, and "a, b" keeps " b"
                        // with its space. ",," gives an empty set, which the next check skips.
                        events = new HashSet(Arrays.asList(evt.split(",")));
                    }
                    if (events != null && !events.isEmpty()) {
                        ruleMap.put(key, new EventWhitelist(events));
                    }
                }
                CloudControlManager.storagePrefer = json.optString("storage_prefer", "");
                useMmkv = json.optString("use_mmkv", "");
                // The stack trace is only logged, to show which caller applied the configuration.
                if (PingbackLog.isEnabled()) {
                    PingbackLog.info("JalreVik.CloudControlManager","storagePreferString:", CloudControlManager.storagePrefer);
                    PingbackLog.info("JalreVik.CloudControlManager","sUseMmkv:", CloudControlManager.useMmkv);
                    PingbackLog.info("JalreVik.CloudControlManager","updateFromPingbackCtrlNode_stack:", Log.getStackTraceString(new Exception()));
                }
                // Writes the JSON text that CloudControlLoader later parses with persist false.
                if (persist) {
                    evt = json.toString();
                    File filesDir = FileUtils.getBaseFilesDir(AppContextHolder.context);
                    File file = filesDir != null ? new File(filesDir, "pb_cloud_control") : null;
                    if (file != null) {
                        FileUtils.writeFile(evt != null ? evt : "", file);
                    }
                }
            } else if (persist) {
                // Null or empty JSON with persist set overwrites the file with an empty string, so
                // the next loader run applies nothing, while ruleMap is left as it is.
                evt = "";
                File filesDir = FileUtils.getBaseFilesDir(AppContextHolder.context);
                File file = filesDir != null ? new File(filesDir, "pb_cloud_control") : null;
                if (file != null) {
                    FileUtils.writeFile(evt != null ? evt : "", file);
                }
            }

        }
    }

    /**
     * Holds the allowed event names for one ctrlKeys entry; updateFromJson only builds it with a
     * non-empty set.
     */
    public static final class EventWhitelist {
        public final HashSet<String> events;

        public EventWhitelist(@Nullable HashSet<String> events) {
            this.events = events;
        }
    }
}
