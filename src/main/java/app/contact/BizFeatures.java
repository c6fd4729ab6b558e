/*
 * Builds a fixed, ordered list of feature key strings once, when the class is first initialized,
 * and exposes it as a public static list. The list is a plain ArrayList, so any code that reaches
 * the field can read or change its contents.
 */
package app.contact;

import java.util.ArrayList;

public final class BizFeatures {
    public static final ArrayList<String> features;

    static {
        ArrayList<String> arrayList = new ArrayList<>();
        features = arrayList;
        // Insertion order is kept, so index 0 is "biz_scan" and index 27 is "biz_car_transfer"
        // across these 28 entries. A repeated key would be stored twice because ArrayList does not
        // remove duplicates.
        arrayList.add("biz_scan");
        arrayList.add("biz_dlna");
        arrayList.add("biz_ar");
        arrayList.add("biz_interact");
        arrayList.add("biz_iq");
        arrayList.add("biz_create_center");
        arrayList.add("biz_avatar");
        arrayList.add("biz_together");
        arrayList.add("biz_wallpaper");
        arrayList.add("biz_child");
        arrayList.add("biz_qixiu");
        arrayList.add("biz_finance");
        arrayList.add("biz_recommend");
        arrayList.add("biz_weather");
        arrayList.add("biz_mini_app");
        arrayList.add("biz_search");
        arrayList.add("biz_player");
        arrayList.add("biz_charity");
        arrayList.add("biz_base_reserve");
        arrayList.add("biz_live");
        arrayList.add("biz_nft");
        arrayList.add("biz_vip");
        arrayList.add("biz_ug");
        arrayList.add("biz_passport");
        arrayList.add("biz_store");
        arrayList.add("biz_cinema");
        arrayList.add("biz_taodou_world");
        arrayList.add("biz_car_transfer");
    }
}
