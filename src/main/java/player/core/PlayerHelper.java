/*
 * Static helpers for a player module, plus two routing maps. binomial supplies the counts that
 * countValidSequences sums as it walks an array of widths. The other helpers stand alone: they map
 * exception text to codes, pick a React UI manager, read stored settings through
 * PlayerGlobalStatus.playerGlobalContext, log non-empty messages and request a logout. The two map
 * initializers chain together: a key maps to a router URI, and that URI maps to an activity class
 * name.
 */
package player.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.net3.ApiResponse;
import app.zaldaza.SharedPrefsHelper;
import app.net4.TextFetcher;
import paopao.url.PaopaoUrlBuilder;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.uimanager.UIManagerModule;

import imonline.IMOnlineController;

import java.util.Map;

import org.teldetix.video.mode.PlayerCodecInfo;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.video.router.router.IRouterTableInitializer;

public final class PlayerHelper implements IRouterTableInitializer, IMOnlineController {
    public static String pendingKey;
    public static String pendingValue;

    /**
     * Computes n choose k using the smaller of k and n-k. It multiplies downward from n and
     * divides by 1, 2, ... as it goes, so each intermediate value is an exact integer; for n=5,
     * k=2 the steps are 5/1=5, then 5*4/2=10.
     */
    public static int binomial(final int n, final int k) {
        int n_k = n - k;
        int k_cp = k;
        if (n_k <= k) {
            final int tmp = n_k;
            n_k = k;
            k_cp = tmp;
        }
        int n_cp = n;
        int i = 1;
        int value = 1;
        while (n_cp > n_k) {
            value *= n_cp--;
            if (i <= k_cp) {
                value /= i++;
            }
        }
        while (i <= k_cp) {
            value /= i++;
        }
        return value;
    }

    /**
     * Returns the code for the first substring found, testing top to bottom, or "-1" if none
     * matches; message must be non-null. "SocketTimeoutException: timeout" gives "4", because
     * "Socket" is tested before "timeout".
     */
    public static String classifyException(final String message) {
        if (message.contains("PoolSizeViolationException")) {
            return "1";
        }
        if (message.contains("Unexpected")) {
            return "2";
        }
        if (message.contains("FileNotFoundException")) {
            return "3";
        }
        if (message.contains("Socket")) {
            return "4";
        }
        if (message.contains("format") || message.contains("timeout") || message.contains("ERR_CONNECTION_TIMED_OUT")) {
            return "5";
        }
        if (message.contains("NullPointerException")) {
            return "6";
        }
        if (message.contains("ConnectException")) {
            return "7";
        }
        if (message.contains("UnknownHostException")) {
            return "8";
        }
        if (message.contains("SSL")) {
            return "9";
        }
        if (message.contains("ProtocolException")) {
            return "10";
        }
        if (message.contains("NoRouteToHostException")) {
            return "11";
        }
        return "-1";
    }

    // counts the sequences with the same total that rank before the given widths
    public static int countValidSequences(final int[] array, final int limit, final boolean checkMask) {
        // sum starts as the total width and shrinks by each element's width once that element is
        // fixed.
        int sum = 0;
        for (final int value : array) {
            sum += value;
        }
        int mask = 0;
        int result = 0;
        // For {2,1} with limit 10, j=0 tries k=1, which leaves 2 for the last element:
        // count=binomial(1,0)=1, so the result is 1. With limit 1 that element would exceed the
        // limit, and the result is 0.
        for (int j = 0; j < array.length - 1; ++j) {
            // Bit j stays set only for k=1, because the loop update clears it. So mask is 0 only
            // when every earlier element and the current k are wider than 1.
            mask |= 1 << j;
            int k;
            for (k = 1; k < array[j]; ++k, mask &= ~(1 << j)) {
                final int remaining = sum - k;
                final int left = array.length - j;
                // Counts the ways to split remaining into left-1 positive widths.
                int count = binomial(remaining - 1, left - 2);
                // With checkMask and mask 0, this removes the splits where every later element is
                // at least 2, so that no sequence lacking a width of 1 is counted.
                if (checkMask && mask == 0 && remaining - (left - 1) >= left - 1) {
                    count -= binomial(remaining - left, left - 2);
                }
                // For each width l above limit, this counts how the other left-2 elements can
                // share remaining-l, multiplied by the left-1 positions l can take.
                if (left - 1 > 1) {
                    int correction = 0;
                    for (int l = remaining - (left - 2); l > limit; --l) {
                        correction += binomial(remaining - l - 1, left - 3);
                    }
                    count -= correction * (array.length - 1 - j);
                } else if (remaining > limit) {
                    --count;
                }
                result += count;
            }
            // k ends at array[j], or at 1 when array[j] is below 2.
            sum -= k;
        }
        return result;
    }

    /**
     * Type 2 reads the UI manager from the JSI modules; any other value returns the
     * UIManagerModule native module.
     */
    public static UIManager getUIManager(final ReactContext reactContext, final int uiManagerType) {
        final CatalystInstance catalystInstance = reactContext.getCatalystInstance();
        if (uiManagerType == 2) {
            return (UIManager) catalystInstance.getJSIModule(JSIModuleType.UIManager);
        }
        return catalystInstance.getNativeModule(UIManagerModule.class);
    }

    public static void loadCodecInfo() {
        final String keySync = SPBigStringFileFactory.getInstance(PlayerGlobalStatus.playerGlobalContext)
                .getKeySync("codec_info_sp_key", "");
        if (!TextUtils.isEmpty(keySync)) {
            PlayerCodecInfo.parseCodeInfo(keySync);
        }
    }

    /**
     * The -1 default makes a missing setting read as false; only a stored 1 returns true.
     */
    public static boolean isTaiwanMode() {
        return SharedPrefsHelper.getInt(PlayerGlobalStatus.playerGlobalContext, "AREA_MODE_TAIWAN", -1) == 1;
    }

    /**
     * Skips logging when tag or message is null or empty; logError and logInfo follow the same
     * rule.
     */
    public static void logDebug(final String tag, final String message) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            Log.d(tag, message);
        }
    }

    public static void logError(final String tag, final String message) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            Log.e(tag, message);
        }
    }

    public static void logInfo(final String tag, final String message) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            Log.i(tag, message);
        }
    }

    /**
     * Signs the logout endpoint with an empty Bundle, fetches the response text and wraps it in an
     * ApiResponse.
     */
    public static ApiResponse fetchLogoutResult() {
        final Bundle bundle = new Bundle();
        return new ApiResponse(TextFetcher.fetchText(PaopaoUrlBuilder.buildSignedUrl(bundle, "http://community.example/apis/e/user/logout.action")));
    }

    /**
     * Registers 21 keys, all mapping to the one URI that initRouterTable resolves.
     */
    @Override
    public void initMappingTable(final Map map) {
        map.put("106_1", "iqiyi://router/danmaku");
        map.put("106_4", "iqiyi://router/danmaku");
        map.put("106_104", "iqiyi://router/danmaku");
        map.put("106_105", "iqiyi://router/danmaku");
        map.put("106_106", "iqiyi://router/danmaku");
        map.put("106_107", "iqiyi://router/danmaku");
        map.put("106_108", "iqiyi://router/danmaku");
        map.put("106_110", "iqiyi://router/danmaku");
        map.put("106_111", "iqiyi://router/danmaku");
        map.put("106_112", "iqiyi://router/danmaku");
        map.put("106_113", "iqiyi://router/danmaku");
        map.put("106_200", "iqiyi://router/danmaku");
        map.put("106_201", "iqiyi://router/danmaku");
        map.put("106_202", "iqiyi://router/danmaku");
        map.put("106_203", "iqiyi://router/danmaku");
        map.put("106_204", "iqiyi://router/danmaku");
        map.put("106_205", "iqiyi://router/danmaku");
        map.put("106_206", "iqiyi://router/danmaku");
        map.put("106_207", "iqiyi://router/danmaku");
        map.put("106_208", "iqiyi://router/danmaku");
        map.put("106_209", "iqiyi://router/danmaku");
    }

    @Override
    public void initRouterTable(final Map map) {
        map.put("iqiyi://router/danmaku", "com.iqiyi.danmaku.bizjump.RouterActivity");
    }
}
