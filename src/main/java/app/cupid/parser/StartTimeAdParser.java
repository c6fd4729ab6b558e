/*
 * Parses shopping ads into CupidAD objects grouped by start time, and maps a single shopping
 * creative JSON object into a ShoppingCreative. parseAds walks the ads array and builds each entry
 * with getCupidAD. It stamps each ad with the response's top-level startTime and returns a map
 * with one entry keyed by that time.
 */
package app.cupid.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.velreren.baselib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.cupid.model.ShoppingCreative;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StartTimeAdParser extends CupidJsonParser {
    /**
     * Returns null for a null object or an empty ads array. It also returns null for a missing ads
     * key or any JSONException in the loop, since getJSONArray and getJSONObject throw and the
     * catch returns null.
     */
    public final HashMap<Integer, ArrayList<CupidAD<ShoppingCreative>>> parseAds(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        try {
            HashMap<Integer, ArrayList<CupidAD<ShoppingCreative>>> hashMap = new HashMap<>();
            JSONArray jSONArray = jSONObject.getJSONArray("ads");
            if (jSONArray == null || jSONArray.length() == 0) {
                return null;
            }
            ArrayList<CupidAD<ShoppingCreative>> arrayList = new ArrayList<>();
            int i = 0;
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                CupidAD<ShoppingCreative> cupidAD = getCupidAD(jSONArray.getJSONObject(i2));
                // startTime is read from the outer object, not from each ad. Every ad therefore
                // gets the same value, and the map has exactly one key. For example,
                // {"startTime":30,"ads":[a,b]} gives {30: [ad a, ad b]}, and a missing startTime
                // gives key 0.
                i = jSONObject.optInt("startTime");
                cupidAD.setStartTime(i);
                arrayList.add(cupidAD);
            }
            hashMap.put(Integer.valueOf(i), arrayList);
            return hashMap;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final Object getCreativeObject(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        ShoppingCreative shoppingCreative = new ShoppingCreative();
        shoppingCreative.promotion = jSONObject.optString("promotion");
        shoppingCreative.imgUrl = jSONObject.optString("imgUrl");
        shoppingCreative.posterUrl = jSONObject.optString("posterUrl");
        shoppingCreative.description = jSONObject.optString("description");
        shoppingCreative.price = jSONObject.optString("price");
        shoppingCreative.discountedPrice = jSONObject.optString("discountedPrice");
        shoppingCreative.volume = jSONObject.optString("volume");
        shoppingCreative.detailUrl = jSONObject.optString("detailUrl");
        jSONObject.optString("tunnel");
        shoppingCreative.goodsId = jSONObject.optString("goodsId");
        shoppingCreative.badge = jSONObject.optString("badge");
        shoppingCreative.brand = jSONObject.optString("brand");
        String optString = jSONObject.optString("source");
        // source is kept as an int, converted from the raw string by NumberUtils.toInt with 0
        // passed as the first argument.
        shoppingCreative.source = NumberUtils.toInt(0, optString);
        shoppingCreative.buttonTitle = jSONObject.optString("buttonTitle");
        shoppingCreative.needShoppingBadge = jSONObject.optString("needShoppingBadge");
        // needAdBadge defaults to true here, while needShoppingBadge is kept as a raw string.
        shoppingCreative.needAdBadge = jSONObject.optBoolean("needAdBadge", true);
        shoppingCreative.appName = jSONObject.optString("appName", "");
        shoppingCreative.packageName = jSONObject.optString("apkName", "");
        shoppingCreative.deeplink = jSONObject.optString("deeplink", "");
        return shoppingCreative;
    }
}
