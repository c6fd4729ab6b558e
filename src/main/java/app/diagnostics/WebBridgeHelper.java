/*
 * Static helpers for several jobs: a cached and persisted device id, random-id and hex-digest
 * helpers, log wrappers that add a fixed tag prefix, the list of webview plugin classes, and a
 * handle that sends a contentId through DanmakuRequester. getDeviceId fills the static deviceId
 * from preferences under key_d_i_u, or generates and stores a value with sha256Hex. The plugin
 * list joins fixed classes with two optional ones that are loaded by name.
 */
package app.diagnostics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.plugins.AppPlugin;
import com.iqiyi.webview.plugins.AppStorePlugin;
import com.iqiyi.webview.plugins.DevicePlugin;
import com.iqiyi.webview.plugins.FeedbackPlugin;
import com.iqiyi.webview.plugins.GeoLocationPlugin;
import com.iqiyi.webview.plugins.IGoodsThemePlugin;
import com.iqiyi.webview.plugins.MediaPlugin;
import com.iqiyi.webview.plugins.NetworkPlugin;
import com.iqiyi.webview.plugins.PassportPlugin;
import com.iqiyi.webview.plugins.PayPlugin;
import com.iqiyi.webview.plugins.PermissionPlugin;
import com.iqiyi.webview.plugins.RouterPlugin;
import com.iqiyi.webview.plugins.SettingsPlugin;
import com.iqiyi.webview.plugins.VipDopayWebPlugin;
import com.iqiyi.webview.webcore.PluginConstraintHelper;

import app.zaldaza.ExceptionUtils2;
import danmaku.request.DanmakuNoopCallback;
import danmaku.request.DanmakuRequester;
import prefs.PrefsUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

public final class WebBridgeHelper implements BizJumpHandler {
    /**
     * Static cache shared by all callers; an empty value means it has not yet been loaded or
     * generated.
     */
    public static String deviceId = "";

    /**
     * Looks in order at the cache, then preferences, then a fresh value: sha256Hex of a random
     * UUID plus "default", or "default" itself if that throws. The value is written back only when
     * non-empty and ctx is non-null. If sha256Hex returns null, null is cached and returned, and
     * the next call tries again because isEmpty treats null as empty.
     */
    public static String getDeviceId(Context ctx) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PrefsUtils.getString(ctx, "key_d_i_u", "");
            if (TextUtils.isEmpty(deviceId)) {
                String id = "default";
                try {
                    String uuid = UUID.randomUUID().toString();
                    id = sha256Hex(uuid + "default");
                    if (TextUtils.isEmpty(uuid)) {
                        id = "default";
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                deviceId = id;
                if (!TextUtils.isEmpty(id) && ctx != null) {
                    PrefsUtils.putString(ctx, "key_d_i_u", deviceId);
                }
            }
        }
        return deviceId;
    }

    /**
     * Hashes a random UUID string, the current time and Math.random() into a name-based (MD5,
     * version 3) UUID and strips the dashes, which gives 32 hex chars. If hashing throws, the
     * plain random UUID is used instead, also without dashes.
     */
    public static String randomUuid() {
        String uuid = UUID.randomUUID().toString();
        try {
            uuid = UUID.nameUUIDFromBytes((uuid + System.currentTimeMillis() + Math.random()).getBytes(StandardCharsets.UTF_8)).toString();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return (TextUtils.isEmpty(uuid)) ? uuid : uuid.replace("-", "");
    }

    /**
     * SHA-256 gives 32 bytes, so output has 64 slots. The loop encodes bytes 0 to 15 into 32
     * chars, and trim removes the 32 zero chars, leaving 32 characters. If the algorithm or
     * charset lookup fails, the digest stays empty and the result is "".
     */
    public static String sha256Hex(String data) {
        char[] hexChar = {(char) 48, (char) 49, (char) 50, (char) 51, (char) 52, (char) 53, (char) 54, (char) 55, (char) 56, (char) 57, (char) 97, (char) 98, (char) 99, (char) 100, (char) 101, (char) 102};
        try {
            byte[] digest = new byte[0];

            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.update(data.getBytes("UTF-8"));
                digest = messageDigest.digest();
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException exc) {
                exc.printStackTrace();
            }

            // Only the first half of the digest is encoded; trim() drops the unfilled trailing chars.
            char[] output = new char[2 * digest.length];
            byte y;
            // Each byte becomes its high nibble and then its low nibble, and the mask keeps a
            // negative byte's indexes in 0..15. For example, byte -89 promotes to 0xFFFFFFA7,
            // which gives indexes 10 and 7.
            for (int i = 0, x = 0; i < digest.length / 2; x += 2) {
                y = digest[i];
                output[x] = hexChar[(y >>> 4) & 0x0F];
                output[x + 1] = hexChar[y & 0x0F];
                i++;
            }

            String result = new String(output);
            // Every table entry is below 128, so the ISO-8859-1 bytes decode back as UTF-8 to the
            // same text.
            return new String(result.trim().getBytes(Charset.forName("ISO-8859-1")), Charset.forName("UTF-8"));
        } catch (Exception e) {
            // Only exceptions that escape the inner try reach here, such as the
            // NullPointerException from a null data, so callers can receive null.
            return null;
        }
    }

    /**
     * Used by both logError and logInfo, so the two log under the same prefixed tag.
     */
    public static String withTagPrefix(String tag) {
        return "SecurityComp10200300: " + tag;
    }

    public static void logError(String tag, String msg) {
        Log.e(withTagPrefix(tag), msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(withTagPrefix(tag), msg);
    }

    /**
     * Adds the class only if it extends Plugin and passes PluginConstraintHelper's check. A
     * missing class or any other Exception is reported through ExceptionUtils2 and leaves the list
     * unchanged.
     */
    public static void addPluginIfValid(String className, ArrayList list) {
        try {
            Class realClass = Class.forName(className);
            if (Plugin.class.isAssignableFrom(realClass)) {
                realClass = realClass.asSubclass(Plugin.class);
                if (PluginConstraintHelper.isValidCustomPlugin(realClass)) {
                    list.add(realClass);
                }
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    /**
     * Each call returns a new raw list: 14 fixed plugin classes in this order, then up to two
     * optional classes, appended only when they load and pass validation.
     */
    public static ArrayList getPluginClasses() {
        ArrayList list = new ArrayList();
        Collections.addAll(list, DevicePlugin.class, PassportPlugin.class, RouterPlugin.class, SettingsPlugin.class, AppPlugin.class, GeoLocationPlugin.class, PermissionPlugin.class, PayPlugin.class, MediaPlugin.class, AppStorePlugin.class, FeedbackPlugin.class, NetworkPlugin.class, VipDopayWebPlugin.class, IGoodsThemePlugin.class);
        addPluginIfValid("com.iqiyi.ad.AdSDKGeneralPlugin", list);
        addPluginIfValid("com.iqiyi.interact.wechat.webview.WeChatPlugin", list);
        return list;
    }

    @Override
    public void handle(Context context, HashMap hashMap) {
        boolean cancel = false;
        // Nothing is sent without a contentId key. cancel is true only when the value equals the
        // String "1", so an Integer 1 counts as not cancelled. A null contentId is sent as "",
        // with 0 as the second argument and a no-op callback, so the result is ignored.
        if (hashMap.containsKey("contentId")) {
            String s = (String) hashMap.get("contentId");
            if (hashMap.containsKey("cancel")) {
                try {
                    cancel = "1".equals(hashMap.get("cancel"));
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }

            DanmakuRequester.sendDanmakuRequest((s == null ? "" : s), 0, "https://bar.example/myna-api/like", cancel, new DanmakuNoopCallback());
        }
    }
}
