/*
 * Reads the stored record of which tips have been shown, a JSON array kept in shared preferences.
 * It turns the array into a map from each entry's uid_tvid to its is_shown flag.
 */
package app.extra;

import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import debug.DebugLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public final class PlayerTipShowUtils {
     public static HashMap getTipShownMap(){
         HashMap map = new HashMap<String,Boolean>();
         String playerTipShowStr  = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "video_vip_tip_uid_tvid", "", "player_vip_tip_show");
         JSONArray playerTipShowArray = null ;
         // A missing or empty value gives an empty map, and text that does not parse is logged and
         // also gives an empty map.
         if (!TextUtils.isEmpty(playerTipShowStr)) {
             try {
                 playerTipShowArray = new JSONArray(playerTipShowStr);
             } catch (JSONException e) {
                 e.printStackTrace();
             }
             if(playerTipShowArray == null){
                 DebugLog.infoFormat("PlayerTipShowUtils","; parse saveIdJson occur exception. saveIdJson = ", playerTipShowStr);
                 return map ;
             }
             int alermRecordLen = playerTipShowArray.length();
             for (int i = 0; i < alermRecordLen; i++) {
                 // Non-object entries are skipped. Missing fields become "" and false through
                 // optString and optBoolean, and a repeated uid_tvid keeps the later flag; for
                 // example [{"uid_tvid":"u_1","is_shown":true}] gives {u_1=true}.
                 JSONObject item = playerTipShowArray.optJSONObject(i);
                 if (item != null) {
                     String uid_tvid = item.optString("uid_tvid");
                     boolean is_shown = item.optBoolean("is_shown");
                     map.put(uid_tvid,is_shown);
                 }
             }
         }
         return map ;
     }
}
