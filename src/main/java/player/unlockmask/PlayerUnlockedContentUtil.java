/*
 * Records in shared preferences that the current user has unlocked an album, keeping the list
 * under the preference key passed as type.
 */
package player.unlockmask;

import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

import debug.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

import passport3.PassportHelper;

public final class PlayerUnlockedContentUtil {

    /**
     * Loads the stored JSON array of uid_aid objects into a map, adds the current user and album,
     * and writes the whole array back. For example, user u1, album a9 and a stored array holding
     * only u1_a2 give a saved array with u1_a2 and u1_a9, in HashMap order.
     */
    public static void saveUnlockedAlbums(PlayerInfo playerInfo, String type) {
        String uid = PassportHelper.getUserId();
        String aid = PlayerInfoUtils.getAlbumId(playerInfo);
        // Plain concatenation, so a null id appears as the text null in the key.
        String key = uid + "_" + aid;

        Map<String, Boolean> resultMap = new HashMap<>();
        String unlockedJson = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), type, "", "qy_media_player_sp");
        if (!TextUtils.isEmpty(unlockedJson)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(unlockedJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unparseable stored text is only logged, and the write below then replaces it with an
            // array holding just the current key.
            if (jsonArray == null) {
                DebugLog.infoFormat("PlayerUnlockedContentUtil", "; parse unlockedJson occur exception. unlockedJson = ", unlockedJson);
            } else {
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject viewedAcid = jsonArray.optJSONObject(i);
                    // Elements that are not JSON objects are skipped, and a repeated uid_aid keeps
                    // its last value.
                    if (viewedAcid == null) {
                        continue;
                    }
                    resultMap.put(viewedAcid.optString("uid_aid"), viewedAcid.optBoolean("is_shown"));
                }
            }
        }
        // Adding the key to the loaded map means an album already in the list is not written
        // twice.
        resultMap.put(key,true);
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, Boolean> entry : resultMap.entrySet()) {
            String acid = entry.getKey();
            Boolean isShow = entry.getValue();
            JSONObject viewedAcid = new JSONObject();
            try {
                viewedAcid.put("uid_aid",acid);
                viewedAcid.put("is_shown",true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(viewedAcid);
        }
        SharedPrefsHelper.putStringTo(PlayerGlobalStatus.playerGlobalContext,type,jsonArray.toString(),"qy_media_player_sp",true);
    }
}
