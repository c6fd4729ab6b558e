/*
 * Static helpers for the player. getAbiFilter derives a code from client configuration and a
 * device ABI check. The two MD5 getters map that code to an expected checksum for a native library
 * variant and log the choice. getPingbackAdapter lazily creates one shared DefaultPingbackAdapter.
 * parseGraphicActions walks the action arrays of four sections of a JSON object.
 */
package player.pingback;

import android.content.Context;

import app.config2.ClientConfig;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.DefaultPingbackAdapter;
import org.json.JSONArray;
import org.json.JSONObject;

import player.log.PlayerLog;

public final class PlayerPingbackController {
    public static String sdkVersion = "";
    public static String appVersion = "";

    // 0 by default, 2 for the TV flag; the device check together with the SD card flag wins with 1
    public static int getAbiFilter(final Context context) {
        int abiFilter = 0;

        // Both checks run in order, so the second overrides the first. Example: TV with a limited
        // ABI and an SD card gives 1; TV alone gives 2; a limited ABI without an SD card gives 2
        // on TV and 0 otherwise.
        if (ClientConfig.getInstance().isTv) {
            abiFilter = 2;
        }
        if (com.velreren.baselib.utils.device.CpuAbiUtils.isAbiLimited(context) && ClientConfig.getInstance().hasSdCard) {
            abiFilter = 1;
        }
        return abiFilter;
    }

    /**
     * Filled in by getPingbackAdapter. Because the field is public, an adapter assigned here from
     * elsewhere is returned unchanged.
     */
    public static AbstractPingbackAdapter pingbackAdapter;

    public static AbstractPingbackAdapter getPingbackAdapter() {
        if (pingbackAdapter == null) {
            // The default adapter gets a fresh, empty HashMap for paramCache before it is stored
            // in the static field.
            final DefaultPingbackAdapter adapter = new DefaultPingbackAdapter();
            adapter.paramCache = new HashMap<>();
            pingbackAdapter = adapter;
        }
        // Logs the instance's hashCode on every call, so the logs show whether callers share one
        // adapter.
        PlayerLog.logRemote("PlayerPingbackController", "get pingbackImpl = ", pingbackAdapter.hashCode());
        return pingbackAdapter;
    }

    /**
     * Returns the expected md5 of the Monalisa library for the current abi filter, or an empty string.
     */
    public static String getMonalisaSoMd5(final Context context) {
        // The filter is recomputed on every call, so it reflects the current configuration. Code 1
        // selects the first checksum, 2 the second, and 0 leaves the empty string.
        final int abiFilter = getAbiFilter(context);
        String needLoadMonalisaSoMd5 = "";

        if ((abiFilter == 1)) {
            needLoadMonalisaSoMd5 = "d3c8302620a0b247bf43600d2418aec7";
        } else if ((abiFilter == 2)) {
            needLoadMonalisaSoMd5 = "9203d5868a177114bf19832cd7958c1a";
        }
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " CoreUtil", " needLoadMonalisaSoMd5 = ", needLoadMonalisaSoMd5, " abiFilter=", abiFilter);
        return needLoadMonalisaSoMd5;
    }

    /**
     * Same mapping as getMonalisaSoMd5, applied to the V5 variant with its own pair of checksums.
     */
    public static String getMonalisaV5SoMd5(final Context context) {
        final int abiFilter = getAbiFilter(context);
        String needLoadMonalisaV5SoMd5 = "";
        if ((abiFilter == 1)) {
            needLoadMonalisaV5SoMd5 = "76afbbc7d2be65c53deac1bc48181e6f";
        } else if ((abiFilter == 2)) {
            needLoadMonalisaV5SoMd5 = "ae8647efe842bc0cd3e595562020132a";
        }
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " CoreUtil", " needLoadMonalisaV5SoMd5 = ", needLoadMonalisaV5SoMd5, " abiFilter=", abiFilter);
        return needLoadMonalisaV5SoMd5;
    }

    public static void parseGraphicActions(final JSONObject jsonObject, final Object mAvatarUploadPresenter) {
        // Returns at once when the second argument is null. A null jsonObject would throw
        // NullPointerException on the first lookup.
        if (mAvatarUploadPresenter == null) {
            return;
        }
        // optJSONObject and optJSONArray return null for a missing key or a value of another type,
        // so each section is skipped on its own. optInt gives 0 for entries that are not numbers.
        final JSONObject graphic = jsonObject.optJSONObject("graphic");
        if (graphic != null) {
            final JSONArray action = graphic.optJSONArray("action");
            if (action != null && action.length() > 0) {
                for (int i = 0; i < action.length(); ++i) {
                    action.optInt(i);
                }
            }
        }

        final JSONObject button = jsonObject.optJSONObject("button");
        if (button != null) {
            final JSONArray action2 = button.optJSONArray("action");
            if (action2 != null && action2.length() > 0) {
                for (int j = 0; j < action2.length(); ++j) {
                    action2.optInt(j);
                }
            }
        }

        // The second-level sections use the same lookups and tolerate absence in the same way.
        final JSONObject extGraphic2nd = jsonObject.optJSONObject("ext_graphic_2nd");
        if (extGraphic2nd != null) {
            final JSONArray action3 = extGraphic2nd.optJSONArray("action");
            if (action3 != null && action3.length() > 0) {
                for (int k = 0; k < action3.length(); ++k) {
                    action3.optInt(k);
                }
            }
        }

        final JSONObject extButton2nd = jsonObject.optJSONObject("ext_button_2nd");
        if (extButton2nd != null) {
            final JSONArray action4 = extButton2nd.optJSONArray("action");
            if (action4 != null && action4.length() > 0) {
                for (int l = 0; l < action4.length(); ++l) {
                    action4.optInt(l);
                }
            }
        }
    }
}
