/*
 * Turns an area-code JSON response into three region lists keyed "hotareas", "areas" and "local".
 * Unless recordCache is true, it also stores the raw response and the current time in the passport
 * shared preferences. parse rejects any response whose code is not A00000 or that has no data
 * object. It then fills each list through addRegion, which skips null entries. The "areas" array
 * is grouped: each element has its own "value" array, and these are flattened into one list.
 */
package passport.parser;

import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.bean.Region;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.VipParser;

import app.auth.JsonUtil;

public final class AreaCodeParser extends VipParser<Map<String, List<Region>>> {
    /**
     * When true, parse skips writing the response text and its record time to preferences.
     */
    public final boolean recordCache;

    public AreaCodeParser(boolean recordCache) {
        this.recordCache = recordCache;
    }

    @Nullable
    @Override
    public final HashMap<String, List<Region>> parse(JSONObject object) {
        String code = JsonUtil.optStringOr(object, "code", "");
        JSONObject data = JsonUtil.optJsonObject("data", object);
        // Returns null rather than an empty map, so callers must null-check; for example, code
        // "A00000" with no "data" object still yields null.
        if (!"A00000".equals(code) || data == null) {
            return null;
        }
        if (!recordCache) {
            ScrollBridgeUtil.putStringConfig("KEY_AREA_CODE_MSG", String.valueOf(object), "com.iqiyi.passportsdk.SharedPreferences");
            ScrollBridgeUtil.putLongConfig(System.currentTimeMillis(), "KEY_AREA_CODE_MSG_RECORD_TIME", "com.iqiyi.passportsdk.SharedPreferences");
        }
        JSONArray hotareas = JsonUtil.optJsonArray("hotareas", data);
        JSONObject local = JsonUtil.optJsonObject("local", data);
        JSONArray areas = JsonUtil.optJsonArray("areas", data);
        ArrayList<Region> mContentList1 = new ArrayList<>();
        ArrayList<Region> mContentList2 = new ArrayList<>();
        ArrayList<Region> mContentList3 = new ArrayList<>();
        if (hotareas != null && hotareas.length() != 0) {
            for (int i = 0; i < hotareas.length(); ++i) {
                addRegion(mContentList1, JsonUtil.getJsonObjectAt(hotareas, i));
            }
        }
        if (areas != null && areas.length() != 0) {
            for (int i = 0; i < areas.length(); ++i) {
                JSONObject temp = JsonUtil.getJsonObjectAt(areas, i);
                if (temp != null) {
                    JSONArray values = JsonUtil.optJsonArray("value", temp);
                    if (values != null && values.length() > 0) {
                        // Flattens the nested groups in order: areas [{value:[a,b]},{value:[c]}]
                        // yields the list a, b, c. A group with no "value", or an empty one, adds
                        // nothing.
                        for (int j = 0; j < values.length(); j++) {
                            addRegion(mContentList3, JsonUtil.getJsonObjectAt(values, j));
                        }
                    }
                }
            }
        }
        // "local" is a single object, so this list holds one region, or none when the object is
        // absent.
        addRegion(mContentList2, local);
        HashMap<String, List<Region>> ans = new HashMap<>();
        ans.put("hotareas", mContentList1);
        ans.put("areas", mContentList3);
        ans.put("local", mContentList2);
        return ans;
    }

    /**
     * Missing fields become empty strings. The "rcode" value goes into the region's street field,
     * while name, acode and init go to the constructor.
     */
    public static void addRegion(ArrayList<Region> list, JSONObject temp) {
        if (temp != null) {
            String name = JsonUtil.optStringOr(temp, "name", "");
            String rcode = JsonUtil.optStringOr(temp, "rcode", "");
            String acode = JsonUtil.optStringOr(temp, "acode", "");
            String init = JsonUtil.optStringOr(temp, "init", "");
            Region region = new Region(name, acode, init);
            region.street = rcode;
            list.add(region);
        }
    }

}
