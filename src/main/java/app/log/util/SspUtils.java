/*
 * Collects helpers for the SDK: a reversible XOR-plus-Base64 string transform, lenient int
 * parsing, URL query building and encoding, MD5 hex hashing, JSON-to-map and JSON-to-array
 * conversion, view bound strings and timestamps. Failures are logged through SspLog and turned
 * into empty or default values rather than thrown. generateUniqueId feeds md53, and joinParams
 * feeds urlEncode.
 */
package app.log.util;

import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import app.device2.DeviceInfo;
import app.text2.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class SspUtils {

    public static final AtomicInteger counter = new AtomicInteger(0);

    /**
     * The bytes are XORed with the key and Base64-encoded without line breaks; decrypt reverses
     * this, because XOR with the same key bytes and level restores the input. Any exception yields
     * an empty string.
     */
    public static String encrypt(int level, @NonNull String origin, @NonNull String key) {
        try {
            byte[] originBytes = origin.getBytes();
            byte[] otpBytes = key.getBytes();
            SspUtils.xorInPlace(originBytes, otpBytes, level);
            return Base64.encodeToString(originBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_utils", "encrypt: ", e);
        }
        return "";
    }

    public static String decrypt(int level, @NonNull String origin, @NonNull String key) {
        try {
            byte[] originBytes = Base64.decode(origin, Base64.NO_WRAP);
            byte[] otpBytes = key.getBytes();
            SspUtils.xorInPlace(originBytes, otpBytes, level);
            return new String(originBytes);
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_utils", "encrypt: ", e);
        }
        return "";
    }

    /**
     * Uses only the last min(level, key.length) key bytes, cycled over the input: with an 8-byte
     * key and level 3, realLength is 3 and fixed is 5, so input bytes use key indices 5, 6, 7, 5,
     * 6, 7 and so on. realLength must be positive for non-empty input, or the modulo throws
     * ArithmeticException, which encrypt and decrypt catch.
     */
    @NonNull
    public static void xorInPlace(byte[] origin, byte[] key, int level) {
        int keyLength = key.length;
        int realLength = Math.min(level, keyLength);
        int fixed = keyLength - realLength;
        for (int i = 0; i < origin.length; i++) {
            int j = i % realLength + fixed;
            origin[i] ^= key[j];
        }
    }

    /**
     * An Integer is returned unchanged; anything else is parsed from its string form, so "42"
     * gives 42 while "4.2", "abc" or null give defaultVal.
     */
    public static int parseIntOrDefault(int defaultVal, Object value) {
        if (value != null) {
            try {
                if (value instanceof Integer) {
                    return (int) value;
                }
                defaultVal = Integer.parseInt(String.valueOf(value));
            } catch (Exception ignore) {
            }
        }
        return defaultVal;
    }

    /**
     * A null url yields the bare query with no "?". Otherwise "&" joins when a "?" already exists:
     * "a?x=1" plus "y=2" gives "a?x=1&y=2", and "a" gives "a?y=2".
     */
    public static String appendQuery(String url, @NonNull String query) {
        if (url == null) {
            return query;
        }
        if (url.contains("?")) {
            url += "&" + query;
        } else {
            url += "?" + query;
        }
        return url;
    }

    /**
     * The parameter is appended only when singleSpot is false, the url contains ".mp4" and it
     * lacks "pv=0.2", so repeated calls add it just once.
     */
    public static String withPvParam(@NonNull String url, boolean singleSpot) {
        if (singleSpot) {
            return url;
        }
        if (url.contains(".mp4") && !url.contains("pv=0.2")) {
            url = appendQuery(url, "pv=0.2");
        }
        return url;
    }

    public static String md53(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return "";
        }

        byte[] bytes = new byte[0];
        try {
            MessageDigest mdInstance = MessageDigest.getInstance("MD5");
            bytes = mdInstance.digest(origin.getBytes("UTF-8"));
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_sdk", "md5(): Exception: ", e);
        }
        // 每个byte用16进制表示的话使用两个字符表示后续都这样处理
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] resultCharArray = new char[bytes.length * 2];
        // 从byte取出两个字符用于表示byte
        int index = 0;
        // A 16-byte MD5 digest becomes 32 lowercase hex characters, for example the byte 0xAB
        // gives "ab"; if hashing failed, bytes stays empty and the result is "".
        for (byte b : bytes) {
            resultCharArray[index++] = HEX_DIGITS[(b & 0xf0) >>> 4];
            resultCharArray[index++] = HEX_DIGITS[b & 0xf];
        }
        return new String(resultCharArray);
    }

    public static String urlEncode(String text) {
        // Text that AppUtils.isBlank rejects, and any encoding failure, yield an empty string.
        if (AppUtils.isBlank(text)) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_sdk", "URLEncode: ", e);
        }
        return ""; // default blank text
    }

    public static String urlDecode(String text) {
        if (AppUtils.isBlank(text)) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_sdk", "URLEncode: ", e);
        }
        return ""; // default blank text
    }

    public static @NonNull HashMap<String, Object> toObjectMap(JSONObject jsonObject) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                Object value = jsonObject.opt(key);
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    public static @NonNull HashMap<String, String> toStringMap(JSONObject jsonObject) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                String value = jsonObject.optString(key);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Entries with a null value or a value that AppUtils.isBlank rejects are skipped, and split
     * goes only between emitted pairs: {a=1, b=null, c="x y"} with "&", "=" and encode true gives
     * "a=1&c=x+y", in the map's iteration order. Only values are encoded, never keys.
     */
    @NonNull
    public static <T> String joinParams(@NonNull Map<String, T> params, @NonNull String split,
            @NonNull String eq, boolean encode) {
        StringBuilder urlBuilder = new StringBuilder();
        for (Map.Entry<String, T> entry : params.entrySet()) {
            T value = entry.getValue();
            if (value == null) {
                continue;
            }
            String valueString = String.valueOf(value);
            if (AppUtils.isBlank(valueString)) {
                continue;
            }
            if (encode) {
                valueString = SspUtils.urlEncode(valueString);
            }
            if (urlBuilder.length() > 0) {
                urlBuilder.append(split);
            }
            urlBuilder.append(entry.getKey()).append(eq).append(valueString);
        }
        return urlBuilder.toString();
    }

    public static String getCurrentTime2() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            return sdf.format(new Date());
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_sdk", "getCurrentTime(): ", e);
        }
        return "";
    }

    /**
     * Combines a random UUID, the time since boot, the device's Android ID and the caller's extra,
     * then hashes them with md53 into a 32-character hex id, or an empty string if hashing fails.
     */
    public static String generateUniqueId(@NonNull String extra) {
        String uuid = UUID.randomUUID().toString();
        String androidId = DeviceInfo.INSTANCE.getAndroidId();
        final long ts = SystemClock.elapsedRealtime();
        return SspUtils.md53(uuid + ts + androidId + extra);
    }

    /**
     * Returns null for both a null array and an empty one, never a zero-length array; entries that
     * optInt cannot read as numbers become 0.
     */
    public static @Nullable int[] toIntArray(JSONArray src) {
        if (src == null) {
            return null;
        }
        int len = src.length();
        if (len <= 0) {
            return null;
        }
        int[] target = new int[len];
        for (int i = 0; i < target.length; i++) {
            target[i] = src.optInt(i);
        }
        return target;
    }


    /**
     * Formats screen coordinates as left_top_right_bottom: a view at (10, 20) sized 100 by 50
     * gives "10_20_110_70".
     */
    public static @NonNull String getViewBounds(@NonNull View view) {
        if (view == null) {
            return "";
        }
        int[] viewLoc = new int[2];
        view.getLocationOnScreen(viewLoc);
        Rect bounds =
                new Rect(viewLoc[0], viewLoc[1], viewLoc[0] + view.getWidth(), viewLoc[1] + view.getHeight());
        return bounds.left + "_" + bounds.top + "_" + bounds.right + "_" + bounds.bottom;
    }


    /**
     * A null value is skipped, so the key is not written at all; the stringer must be inside an
     * open object for key() to succeed, and a JSONException is only printed.
     */
    public static void putJsonValue(@NonNull JSONStringer jsonStringer, @NonNull String key, String value) {
        if (value == null) {
            return;
        }
        try {
            jsonStringer.key(key).value(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
