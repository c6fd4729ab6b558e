/*
 * Parses banner ad JSON into a list of CupidAD wrappers and fills in defaults where a banner's
 * fields are missing. getCupidAdsBannerCacheAD finds the ads array and passes each entry to the
 * inherited getCupidAD. getCreativeObject maps the fields of one creative object onto a
 * BannerCommonAD.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.BannerCommonAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;

import app.cupid.parser.CupidJsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner ad json data解析器
 */
public class BannerCommonADParser extends CupidJsonParser<BannerCommonAD> {
    public BannerCommonADParser() {
    }

    public ArrayList<CupidAD<BannerCommonAD>> getCupidAdsBannerCacheAD(String jsonString) {
        ArrayList<CupidAD<BannerCommonAD>> ads = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(jsonString);
            JSONArray adsArray = null;
            // Accepts either {"slots":[{"ads":[...]}]}, where only the first slot is read, or a
            // top-level {"ads":[...]}; if neither key is present the list stays empty.
            if (object.has("slots")) {
                JSONArray array = object.optJSONArray("slots");
                if (array != null && array.length() > 0) {
                    adsArray = array.optJSONObject(0).optJSONArray("ads");
                }
            } else if (object.has("ads")) {
                adsArray = object.optJSONArray("ads");
            }
            if (adsArray != null && adsArray.length() != 0) {
                for (int i = 0; i < adsArray.length(); ++i) {
                    JSONObject adObject = adsArray.getJSONObject(i);
                    CupidAD<BannerCommonAD> ad = getCupidAD(adObject);
                    // Start time is forced to 0 for every parsed ad.
                    ad.setStartTime(0);
                    ads.add(ad);
                }
            }

        } catch (JSONException e) {
            // A JSON error stops the loop, but the ads added before it are still returned.
            e.printStackTrace();
        }
        return ads;
    }

    @Override
    public BannerCommonAD getCreativeObject(JSONObject data) {
        BannerCommonAD ad = new BannerCommonAD();
        ad.setUrl(data.optString("url", ""));
        // Only the text "true", in any letter case, gives true; a missing key also counts as true,
        // and any other value gives false.
        ad.setNeedAdBadge(Boolean.parseBoolean(data.optString("needAdBadge", "true")));
        ad.setPlaySource(data.optString("playSource", ""));
        ad.setShowStatus(data.optString("showStatus", "full"));
        ad.setAppName(data.optString("appName", ""));
        // The apkName key fills the package name; keys without an explicit default become an empty
        // string when they are missing.
        ad.setPackageName(data.optString("apkName"));
        ad.setDeeplink(data.optString("deeplink"));
        ad.setBorderWidth(data.optString("borderWidth"));
        ad.setBorderColor(data.optString("borderColor"));
        return ad;
    }
}
