/*
 * Forwards gold-VIP and sports-VIP payment requests to a static pay adapter. Each call does
 * nothing at all while that field is still null.
 */
package player2;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;

public final class PlayerPayHelper {
    public static IPlayerPayAdapter adapter;

    public static void payGoldVip(String tvid, String albumId, String productId, Object... params) {
        if (adapter != null) {
            // The first two identifiers are fixed; only the ids, the product and the extra params
            // come from the caller.
            adapter.toGoldVip("PLACEHOLDER_ID_1", "PLACEHOLDER_ID_2",
                    tvid, albumId, productId, params);
        }
    }

    public static void paySportsVip(Context context, int vipType, String rseat) {
        if (adapter != null) {
            adapter.toSportsVip(context, vipType, rseat);
        }
    }
}
