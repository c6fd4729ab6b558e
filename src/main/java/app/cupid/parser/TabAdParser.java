/*
 * Splits a tab ad response into its slots and passes each slot's JSON text to a creative parser
 * chosen by templateType. The results are collected in a map keyed by template type, and appendAds
 * merges lists when several slots share a type. Slots are parsed only while DLController reports a
 * big core or a simplified big core; otherwise the map comes back empty.
 */
package app.cupid.parser;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import player.log.PlayerLog;

public final class TabAdParser extends CupidJsonParser {
    /**
     * If a List is already stored under key i, the new items are appended to it in place, and the
     * same list is stored again. Otherwise, including when the stored value is not a List, the
     * given list takes the key. For example, two type-13 slots with 2 and 1 ads end up as one list
     * of 3.
     */
    public static void appendAds(HashMap hashMap, int i, List list) {
        Object obj = hashMap.get(Integer.valueOf(i));
        if (obj instanceof List) {
            List list2 = (List) obj;
            list2.addAll(list);
            hashMap.put(Integer.valueOf(i), list2);
            return;
        }
        hashMap.put(Integer.valueOf(i), list);
    }

    @Override
    public final Object getCreativeObject(JSONObject jSONObject) {
        try {
            // slots must be present, and each entry must be an object with an integer
            // templateType. Otherwise a get call throws, and the method returns null, losing slots
            // already parsed.
            JSONArray jSONArray = jSONObject.getJSONArray("slots");
            HashMap hashMap = new HashMap();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                int i2 = jSONObject2.getInt("templateType");
                PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "RenderTabADParser", "; OnSlotReady(String json) ### templateType= ", Integer.valueOf(i2), " json= ", jSONObject2);
                // The core check runs again for every slot. Template types other than 13, 15, 16,
                // 18, 19, 20 and 24 are logged but leave no entry.
                if (DLController.getInstance().checkIsBigCore() || DLController.getInstance().checkIsSimplifiedBigCore()) {
                    if (i2 == 13) {
                        appendAds(hashMap, 13, new AppCreativeParser().getCupidAds(jSONObject2.toString()));
                    }
                    if (i2 == 16) {
                        appendAds(hashMap, 16, new PosterCreativeParser().getCupidAds(jSONObject2.toString()));
                    }
                    if (i2 == 18) {
                        appendAds(hashMap, 18, new IconCreativeParser().getCupidAds(jSONObject2.toString()));
                    }
                    if (i2 == 19) {
                        appendAds(hashMap, 19, new VideoCreativeParser2().getCupidAds(jSONObject2.toString()));
                    }
                    if (i2 == 15) {
                        appendAds(hashMap, 15, new LinkCreativeParser().getCupidAds(jSONObject2.toString()));
                    }
                    if (i2 == 20) {
                        // Types 20 and 24 both use AppCreativeParser2, but their results are kept
                        // under separate keys.
                        appendAds(hashMap, 20, new AppCreativeParser2().getCupidAds(jSONObject2.toString()));
                    }
                    if (i2 == 24) {
                        appendAds(hashMap, 24, new AppCreativeParser2().getCupidAds(jSONObject2.toString()));
                    }
                }
            }
            return hashMap;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
