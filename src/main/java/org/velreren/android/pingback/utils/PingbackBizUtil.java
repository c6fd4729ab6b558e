/*
 * Classifies a pingback from its params map: isClick checks the "t" value, and isRecommendBiz
 * checks the r_area, r_source and bstp values.
 */
package org.velreren.android.pingback.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.Pingback;

import pingback2.UrlChecker;

public class PingbackBizUtil {

    /**
     * 打点类型属点击
     */
    public static boolean isClick(@NonNull Pingback pingback) {
        // Only the exact String "20" counts; a missing "t" gives null and false, and a non-String
        // value never matches.
        return "20".equals(pingback.getParams().get("t"));
    }

    /**
     * 判断打点是否推荐相关
     */
    public static boolean isRecommendBiz(@NonNull Pingback pingback) {
        try {
            // The three tests short-circuit left to right. A non-String value under any of the
            // three keys fails its cast, and that is reported as false.
            return UrlChecker.isEmptyUrl((String) pingback.getParams().get("r_area"))
                    || UrlChecker.isEmptyUrl((String) pingback.getParams().get("r_source"))
                    || checkBstp((String) pingback.getParams().get("bstp"));
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * Matches "3" as the whole value or as one comma-separated item: "1,3" matches, while "13",
     * "1, 3" and null do not.
     */
    private static boolean checkBstp(String value) {
        if ("3".equals(value)) {
            return true;
        }
        String values = value;
        if (!TextUtils.isEmpty(values) && values.contains(",")) {
            String[] valueArr = values.split(",");
            for (int i = 0; i < valueArr.length; i++) {
                String valueItem = valueArr[i];
                if ("3".equals(valueItem)) {
                    return true;
                }
            }
        }

        return false;
    }
}
