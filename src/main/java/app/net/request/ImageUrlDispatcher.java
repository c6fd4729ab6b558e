/*
 * Passes the array under iurls and the headers under h to an ActionRunnable on the shared
 * ExecutorHolder executor.
 */
package app.net.request;

import com.norvabex.ads.internal.common.CupidUtils2;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import im.atuser.ui.ActionRunnable;

import app.executor2.ExecutorHolder;

/**
 * 分发iurls中的地址请求
 */
public final class ImageUrlDispatcher {
    public static void reportImageUrls(JSONObject root) {
        // A null root, or one without iurls, is ignored; an iurls that is not an array still goes
        // through, as null.
        if (root == null || !root.has("iurls")) {
            return;
        }

        JSONArray iurls = root.optJSONArray("iurls");
        HashMap headers = CupidUtils2.jsonToStringMap(root.optJSONObject("h"));
        ExecutorHolder.INSTANCE.execute(new ActionRunnable(1, headers, iurls));
    }
}
