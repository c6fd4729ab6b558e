/*
 * Registers a push token with the push server. saveAndRegisterToken stores the token and the
 * current notification-permission state in PushPrefs while holding the shared lock. It then builds
 * a signed upload URL and hands it to the shared HttpUploader with a RegisterTokenCallback, which
 * may post a RegisterTokenRetryTask. buildUploadUrl gathers its parameters from
 * AppContextHolder.pushParams, and signParams hashes them in sorted key order together with the
 * sign key. The registered flag is set when a URL is built, and the callbacks read it to decide
 * whether to record lastUploadTokenDate.
 */
package app.pushtask;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.iqiyi.commom.KPush;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;

import app.diagnostics.FoldDeviceChecker;

import pushcore.AppContextHolder;
import pushcore.HexDigits;
import pushcore.HttpUploader;
import pushcore.PushPrefs;
import pushcore.StringCodec;

public final class PushTaskManager {
    /**
     * Serialises the preference writes and URL building; the upload itself starts after the lock
     * is released.
     */
    public static final Object lock = new Object();
    public static final HttpUploader uploader = new HttpUploader();
    /**
     * Set by buildUploadUrl and by the callbacks. The callbacks store lastUploadTokenDate only
     * when it is already true.
     */
    public static boolean registered = false;

    public static void saveAndRegisterToken(Context context, String type, String token, String region) {
        String requestUrl = "";
        // A null or empty token, or an empty type, returns without touching prefs. type must not
        // be null.
        if (token != null && !token.isEmpty() && !type.isEmpty()) {
            synchronized (lock) {
                if (type.equals("key_iqiyi_push_uuid")) {
                    PushPrefs.getPrefs(context).getString(type, "");
                } else {
                    PushPrefs.getPrefs(context).getString(type, "");
                }
                System.currentTimeMillis();
                PushPrefs.getPrefs(context).getLong("lastUploadTokenDate", 0);
                PushPrefs.getPrefs(context).getInt("key_sys_switch", 0);
                // 1 when the app may post notifications, 0 otherwise. It is stored under
                // key_sys_switch, and buildUploadUrl sends its own reading as sys_msg_sw.
                int switchSystem = NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
                // commit writes synchronously, so the token is saved before the upload begins.
                PushPrefs.getPrefs(context).edit().putString(type, token).commit();
                PushPrefs.getPrefs(context).edit().putInt("key_sys_switch", switchSystem).commit();
                if (token.isEmpty()) {
                    Log.e("PushTaskManager", "token is null or empty! ");
                    return;
                }
                // region becomes buildUploadUrl's channel. An empty result means pushParams was
                // not set.
                requestUrl = buildUploadUrl(context, token, region);
                if (requestUrl == null || TextUtils.isEmpty(requestUrl)) {
                    Log.e("PushTaskManager", "build request url fail ");
                    return;
                }
            }
            // Reached only with a non-empty URL. The callback keeps this URL so that a retry sends
            // exactly the same signed request.
            uploader.upload(requestUrl, new RegisterTokenCallback(context, requestUrl));
        }
    }

    public static String buildUploadUrl(Context context, String token, String channel) {
        PushParams pushParams = AppContextHolder.pushParams;
        if (pushParams == null) {
            Log.e("PushTaskManager", "pushParams is null");
            return "";
        }
        // Set before any parameter is read, so it stays true even if a later step throws.
        registered = true;
        int systemSwitch = NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
        String model = Build.MODEL;
        HashMap<String, String> hashMap = new HashMap<>();
        String pparam = "";
        // Only channel "1" derives quid from the token and saves it into the shared pushParams.
        // Other channels reuse the stored quid, or an empty string when there is none.
        if ("1".equals(channel)) {
            pparam = StringCodec.encodeBase(StringCodec.encodeUtf8(token));
        }
        if (!TextUtils.isEmpty(pparam)) {
            AppContextHolder.pushParams.quid = pparam;
        } else {
            pparam = AppContextHolder.pushParams.quid;
            if (TextUtils.isEmpty(pparam)) {
                pparam = "";
            }
        }
        hashMap.put("key", StringCodec.encodeUtf8(pushParams.key));
        hashMap.put("app_id", String.valueOf(47));
        hashMap.put("qyid", pushParams.deviceId);
        hashMap.put("platform", String.valueOf(pushParams.platform));
        hashMap.put("clientId", String.valueOf(0));
        hashMap.put("token", StringCodec.encodeBase(StringCodec.encodeUtf8(token)));
        hashMap.put("uid", StringCodec.encodeUtf8(pushParams.uid));
        hashMap.put("version", pushParams.appVersion);
        hashMap.put("os_v", StringCodec.encodeBase(Build.VERSION.RELEASE));
        hashMap.put("os_lan", StringCodec.encodeUtf8(pushParams.osLanguage));
        hashMap.put("region_sw", String.valueOf(0));
        hashMap.put("msg_sw", String.valueOf(pushParams.msgSwitch));
        hashMap.put("pp_msg_sw", "");
        hashMap.put("sys_msg_sw", String.valueOf(systemSwitch));
        hashMap.put("quid", pparam);
        hashMap.put("sdkCapacity", "1");
        hashMap.put("dual_channel_sw", String.valueOf(AppContextHolder.dualChannelSw));
        hashMap.put("push_app", StringCodec.encodeUtf8(channel));
        hashMap.put("ua", StringCodec.encodeBase(StringCodec.encodeUtf8(model)));
        hashMap.put("close_rec_sw", String.valueOf(0));
        // If the call below throws, p_sdk_v is left out of the map and therefore out of the
        // signature as well.
        try {
            KPush.INSTANCE.isSupportXiaomiCustomIntent();
            hashMap.put("p_sdk_v", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signature is computed before sign is put in the map, and signParams also removes any
        // sign entry, so the value never covers itself.
        hashMap.put("sign", signParams(pushParams.tokenSignKey, hashMap));
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder().scheme("https").host("push.service.example").addPathSegments("mbdpushservice/api/v2/device/upload.action");
        // HashMap order is unspecified, so query order can vary between calls; the signature does
        // not depend on it because signParams sorts the keys.
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // addQueryParameter percent-encodes each name and value as it is added.
        String url = urlBuilder.toString();
        FoldDeviceChecker.logDebug("PushMsgRegisterDeviceToken", "https url: ", url);
        return url;
    }

    public static String signParams(String secretKey, HashMap<String, String> params) {
        // TreeMap sorts keys in natural String order. For example, {b=2, a=1} produces "a=<encoded
        // 1>|b=<encoded 2>|" before the key is appended.
        TreeMap<String, String> sort_params = new TreeMap<>(params);
        sort_params.remove("sign");
        StringBuilder txt = new StringBuilder();
        for (String s : sort_params.keySet()) {
            String value = sort_params.get(s);
            txt.append(s);
            txt.append("=");
            txt.append(StringCodec.encodeUtf8(value));
            txt.append("|");
        }
        // The sign key is appended after logging so it never reaches the log.
        FoldDeviceChecker.logDebug("PushMsgRegisterDeviceToken", "input " + txt);
        txt.append(secretKey);
        String tempStr = txt.toString();
        try {
            MessageDigest alga = MessageDigest.getInstance("MD5");
            alga.reset();
            alga.update(tempStr.getBytes("UTF-8"));
            byte[] digest = alga.digest();
            StringBuilder hex = new StringBuilder();
            // Each of the 16 MD5 bytes becomes two DIGITS entries, high nibble first. Masking with
            // 15 keeps indexes in 0..15 even for negative bytes, giving 32 characters.
            for (byte b : digest) {
                hex.append(HexDigits.DIGITS[(b >> 4) & 15]);
                hex.append(HexDigits.DIGITS[b & 15]);
            }
            tempStr = hex.toString();
        } catch (Exception ignore) {
        }
        FoldDeviceChecker.logDebug("PushMsgRegisterDeviceToken", "sign is " + tempStr);
        return tempStr;
    }
}
