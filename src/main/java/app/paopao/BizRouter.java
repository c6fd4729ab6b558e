/*
 * Starts pages through ActivityRouter, either from a biz JSON string, adding extra statistics and
 * parameters for two payment-style targets, or from fixed page routes. It also converts dp to px
 * with the system display density.
 */
package app.paopao;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * 跳转工具类
 */
public final class BizRouter {

    /**
     * Parses the biz JSON, checks it against two target cases and then either starts it as given
     * or starts a copy with extra parameters.
     */
    public static void routeBizJson(Context context, String bizJson) {
        try {
            JSONObject newJsonObjectOld = new JSONObject(bizJson);
            String bizId = newJsonObjectOld.optString("biz_id");
            String bizPlugin = newJsonObjectOld.optString("biz_plugin");
            JSONObject bizParams = newJsonObjectOld.optJSONObject("biz_params");
            String bizSubId = bizParams != null ? bizParams.optString("biz_sub_id") : "";
            
            // Since && binds tighter than ||, this matches either biz_id 101 with plugin qiyipay,
            // or biz_id 100 with sub-id 1000.
            if ("101".equals(bizId) && "qiyipay".equals(bizPlugin)
                    || ("100".equals(bizId) && "1000".equals(bizSubId))) {
                if (bizParams != null) {
                    bizParams.put("biz_statistics", "s2=msg_home&s3=vip_service_tips&s4=qiyue_interact_rseat");
                    // get throws JSONException when the nested biz_params key is absent, which
                    // sends control to the catch that starts the unchanged bizJson.
                    bizParams.put("biz_params", (String) bizParams.get("biz_params") + "&fromtype=50000");
                }
                newJsonObjectOld.put("biz_params", bizParams);
                // An Activity context starts the route for a result through a QYIntent; other
                // contexts use a plain start with the JSON string.
                if (context instanceof Activity) {
                    QYIntent intent = new QYIntent(newJsonObjectOld.toString());
                    ActivityRouter.getInstance().startForResult((Activity) context, intent);
                } else {
                    ActivityRouter.getInstance().start(context, newJsonObjectOld.toString());
                }
            } else {
                ActivityRouter.getInstance().start(context, bizJson);
            }
        } catch (JSONException e) {
            // Any parse or put failure falls back to routing the original, unaltered string.
            ActivityRouter.getInstance().start(context, bizJson);
        }
    }

    /**
     * dp转化为px
     *
     * @param dpValue dp的值
     * @return px
     */
    public static int dpToPx(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest, for example 10dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dpValue * scale + 0.5f);
    }
}
