/*
 * Decides whether playback is allowed from a rate's content type, source and user-type codes,
 * checked against a comma-separated string of the user's codes. isAllowed picks one rule per
 * content type, and for content type 0 uses mismatchesCodes and containsAnyCode to compare the
 * string with the rate's code arrays.
 */
package playback;

import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;

import app.download3.CtccLoginTraceLogger;
import vip.rate.VipRateSource;

/**
 * 播放权限判断
 */
public class PlaybackGate {

    public static boolean isAllowed(VipRateSource rate, String userTypeStr) {
        int contentType = rate.contentType;
        int source = rate.source;
        int userTypeStatus;
        // Content type 1 follows the passport check; other non-zero types allow only source 0 or
        // -1.
        if (contentType == 1) {
            userTypeStatus = CtccLoginTraceLogger.getPassportBoolean() ? 1 : 0;
        } else if (contentType != 0) {
            userTypeStatus = (source == 0 || source == -1) ? 1 : 0;
        } else if (mismatchesCodes(userTypeStr, rate.userTypes)) {
            userTypeStatus = containsAnyCode(userTypeStr, rate.vipUserTypes) ? 1 : 0;
        } else {
            userTypeStatus = (source == 0 || source == -1) ? 1 : 0;
        }
        return userTypeStatus != 0;
    }

    // Returns true when codes is null, the counts differ, or some listed value is not among codes.
    public static boolean mismatchesCodes(String userTypeStr, int[] codes) {
        if (codes == null) {
            // A null or empty user string is never a mismatch, whatever codes holds.
            if (TextUtils.isEmpty(userTypeStr)) return false;
        } else {
            if (TextUtils.isEmpty(userTypeStr)) return false;
            String[] split = userTypeStr.split(",");
            if (split.length <= 0) return false;
            // Equal counts alone are not enough: each item must appear in codes, though repeated
            // items are not checked against distinct codes.
            if (split.length == codes.length) {
                outer:
                for (String item : split) {
                    int num = StringUtils.toInt(-1, item);
                    for (int code : codes) {
                        if (code == num) continue outer;
                    }
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    public static boolean containsAnyCode(String userTypeStr, int[] codes) {
        // No VIP codes at all means any user passes; otherwise a null or empty user string fails.
        if (codes != null && codes.length > 0) {
            if (!TextUtils.isEmpty(userTypeStr)) {
                String[] split = userTypeStr.split(",");
                for (int idx = 0; split.length > 0 && idx < split.length; idx++) {
                    String item = split[idx];
                    int num = StringUtils.toInt(-1, item);
                    for (int idxx = 0; codes.length > 0 && idxx < codes.length; idxx++) {
                        int code = codes[idxx];
                        if (code == num) return true;
                    }
                }
            }
            return false;
        } else return true;
    }

}
