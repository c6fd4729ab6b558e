/*
 * Gives static access to a traffic adapter that is set elsewhere. The checks treat a missing
 * adapter as no exhausted traffic and no usable mobile flow.
 */
package player2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;

import org.json.JSONException;
import org.json.JSONObject;

import passport3.PassportHelper;
import debug.DebugLog;

public final class PlayerTrafficHelper {
    public static IPlayerTraffic adapter;

    /**
     * Returns true only when an adapter exists and it reports no traffic left.
     */
    public static boolean isTrafficExhausted() {
        return adapter != null && !adapter.isTrafficLeft();
    }

    public static boolean isMobileFlowUsable() {
        if (adapter == null) {
            return false;
        }
        return adapter.isMobileFlowAvailable();
    }

    /**
     * Returns "" when there is no adapter, the info is empty, the jumpUrl key is absent, or the
     * JSON fails to parse, so callers never see null from this method.
     */
    @NonNull
    public static String getFlowJumpUrl() {
        String jumpUrl = "";
        if (adapter != null) {
            String jumpInfo = adapter.getFlowJumpInfo(PassportHelper.isHighVip(), "lv", "");
            if (DebugLog.enabled) {
                DebugLog.debug("PlayerTrafficHelper", jumpInfo);
            }
            if (!TextUtils.isEmpty(jumpInfo)) {
                try {
                    jumpUrl = new JSONObject(jumpInfo).optString("jumpUrl");
                } catch (JSONException e) {
                    DebugLog.error("PlayerTrafficHelper", e.getMessage());
                }
            }
        }
        return jumpUrl;
    }
}
