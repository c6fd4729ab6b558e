/*
 * Persists paused VV records in SharedPreferences as one JSON array string of objects with vvId
 * and vvInfo fields, stored under a fixed key. Saving and deleting are read-modify-write: the
 * whole array is loaded into a map, one entry is changed, and the whole array is written back.
 * Both are synchronized on the class, so two such updates cannot interleave and drop an entry.
 * writePauseVVs and loadPauseVVs form the serialization pair and are public, so calling them
 * directly skips that lock.
 */
package player.vv;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.zaldaza.SharedPrefsHelper;
import debug.DebugLog;
import debug.LogRingBuffer;
import player.log.PlayerLog;

/** 从 SP 读取缓存的数据 */
public final class VVSPRepository {

    @WorkerThread
    public static synchronized boolean savePauseVV(String vvId, String vvInfo) {
        // Null or empty input for either argument returns false without touching storage.
        if (TextUtils.isEmpty(vvId) || TextUtils.isEmpty(vvInfo)) {
            PlayerLog.logWarn("PLAY_SDK_VV", "VVSPRepository", "; doesn't save pause vv to sp, because vvId or vvInfo is empty.");
            return false;
        }

        HashMap<String, String> pauseVVMap = loadPauseVVs();

        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            boolean isContainsKey = pauseVVMap.containsKey(vvId);
            PlayerLog.logRemote("PLAY_SDK_VV", "VVSPRepository", "; save PauseVV to SP, ", (isContainsKey ? "just update vvInfo." : "add vvId and vvInfo."));
        }

        // An existing vvId has its vvInfo overwritten, so each id is stored at most once.
        pauseVVMap.put(vvId, vvInfo);

        writePauseVVs(pauseVVMap);

        return true;
    }

    @WorkerThread
    public static synchronized void deletePauseVV(String vvId) {
        if (TextUtils.isEmpty(vvId)) {
            return;
        }

        HashMap<String, String> pauseVVMap = loadPauseVVs();
        // With nothing stored there is nothing to remove, so no write happens.
        if (pauseVVMap.isEmpty()) {
            return;
        }
        // Removing an id that is not present still rewrites the same content.
        pauseVVMap.remove(vvId);
        writePauseVVs(pauseVVMap);
        PlayerLog.logRemote("PLAY_SDK_VV", "VVSPRepository", "; delete PauseVV=", vvId, ", success=", Boolean.TRUE);
    }

    public static boolean writePauseVVs(HashMap<String, String> pauseVVMap) {
        JSONArray pauseVVsJsonArray = new JSONArray();
        // Entries come out in HashMap order, so the stored array order does not follow save order.
        for (Map.Entry<String, String> entry : pauseVVMap.entrySet()) {
            String vvId = entry.getKey();
            String vvInfo = entry.getValue();

            JSONObject singleVVJson = new JSONObject();
            // If a put fails, the object is still appended, possibly without that field.
            try {
                singleVVJson.put("vvId", vvId);
                singleVVJson.put("vvInfo", vvInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pauseVVsJsonArray.put(singleVVJson);
        }

        SharedPrefsHelper.putStringTo(PlayerGlobalStatus.playerGlobalContext, "qy_media_player_pause_vv", pauseVVsJsonArray.toString(), "qy_media_player_sp", true);
        return true;
    }

    public static HashMap<String, String> loadPauseVVs() {
        HashMap<String, String> pauseVVMap = new HashMap<>();

        String pauseVVsJson = SharedPrefsHelper.getStringFrom(PlayerGlobalStatus.playerGlobalContext, "qy_media_player_pause_vv", "", "qy_media_player_sp");
        // A missing key reads as the empty default, which yields an empty map.
        if (TextUtils.isEmpty(pauseVVsJson)) {
            PlayerLog.logRemote("PLAY_SDK_VV", "VVSPRepository", "; pauseVVsMap is empty in SP.");
            return pauseVVMap;
        }

        JSONArray pauseVVsJsonArray = null;
        try {
            pauseVVsJsonArray = new JSONArray(pauseVVsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed JSON also yields an empty map; the stored string is left as it is.
        if (pauseVVsJsonArray == null) {
            PlayerLog.logRemote("PLAY_SDK_VV", "VVSPRepository", "; parse pauseVVsJson occur exception. pauseVVsJson = ", pauseVVsJson);
            return pauseVVMap;
        }

        // The list exists only for the log line below.
        ArrayList<String> pauseVvIdList = new ArrayList<>();

        for (int i = 0, length = pauseVVsJsonArray.length(); i < length; i++) {
            JSONObject singleVVJson = pauseVVsJsonArray.optJSONObject(i);
            // Array elements that are not JSON objects are skipped.
            if (singleVVJson == null) {
                continue;
            }

            // Missing fields read as empty strings, and a later record with the same vvId
            // overwrites an earlier one.
            String vvId = singleVVJson.optString("vvId");
            String vvInfo = singleVVJson.optString("vvInfo");

            pauseVVMap.put(vvId, vvInfo);

            pauseVvIdList.add(vvId);
        }

        PlayerLog.logRemote("PLAY_SDK_VV", "VVSPRepository", "; sp has pause VV=", pauseVvIdList);

        return pauseVVMap;
    }
}
