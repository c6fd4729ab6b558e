package app.masklayer;

import android.content.Context;
import android.text.TextUtils;

import app.math.DataChecks;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httprequest.PlayerRequestImpl;
import org.velreren.context.utils.PlatformUtil;

/**
 * Builds the request URL for using a video coupon from four positional string arguments; getMethod
 * returns the fixed code 1 to the base request class.
 */
public final class CouponUseRequest extends PlayerRequestImpl {

    @Override
    public final int getMethod() {
        return 1;
    }

    @Override
    public final String buildRequestUrl(Context context, Object... args) {
        // When DataChecks reports fewer than four args, the URL is empty; each arg must be a
        // String or the casts throw.
        if (DataChecks.isArrayTooShort(args, 4)) {
            return "";
        }
        String aid = (String) args[0];
        String tvid = (String) args[1];
        String customUrlAddr = (String) args[2];
        String coupon = (String) args[3];
        String platform = PlatformUtil.getBossPlatform(PlayerGlobalStatus.playerGlobalContext);

        StringBuffer buffer = new StringBuffer();
        // An empty custom address selects the built-in endpoint with bizType 1; a given address is
        // used with bizType 2. The coupon value goes into the "version" parameter, and all values
        // are appended as given.
        buffer.append(TextUtils.isEmpty(customUrlAddr) ? "https://serv.vip.example/services/use_vodcoupon.action" : customUrlAddr)
                .append("?aid=").append(aid)
                .append("&tvid=").append(tvid)
                .append("&platform=").append(platform)
                .append("&version=").append(coupon)
                .append("&bizType=").append(TextUtils.isEmpty(customUrlAddr) ? "1" : "2");
        return buffer.toString();
    }
}
