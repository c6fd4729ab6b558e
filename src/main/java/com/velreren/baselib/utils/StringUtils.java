package com.velreren.baselib.utils;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * String helpers shared by the app: empty checks, defaults, url encoding, url parameters, and
 * the formatting of times, sizes and numbers.
 */
public final class StringUtils {
    private static final String UTF_8 = "UTF-8";
    private static final Pattern NUMERIC = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern IP = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    private StringUtils() {
    }

    // ---- empty checks

    /**
     * True for null, empty text, an empty collection, map or array. Any other value is not
     * empty.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(value) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    /** True for null, "" and "null" in any letter case. */
    public static boolean isEmptyStr(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    /** True for null and for text that is empty once trimmed. */
    public static boolean isEmptyText(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isNumeric(String str) {
        return !isEmpty(str) && NUMERIC.matcher(str).matches();
    }

    public static boolean isNetworkUrl(String url) {
        if (isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    // ---- defaults

    /** The value as text, "" for null. */
    public static String toStr(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The value as text, defaultValue for null. */
    public static String toStr(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static String toStringValue(long value) {
        return String.valueOf(value);
    }

    public static String longToString(long value) {
        return String.valueOf(value);
    }

    public static String asString(long value) {
        return String.valueOf(value);
    }

    public static String formatId(long id) {
        return String.valueOf(id);
    }

    public static String formatLong(long value) {
        return String.valueOf(value);
    }

    /** The value as text, defaultValue for null or empty text. */
    public static String toStringOrDefault(Object value, String defaultValue) {
        return value == null ? defaultValue : getOrDefault(String.valueOf(value), defaultValue);
    }

    public static String getOrDefault(String str, String defaultValue) {
        return isEmpty(str) ? defaultValue : str;
    }

    public static String orDefault(String str, String defaultValue) {
        return getOrDefault(str, defaultValue);
    }

    public static String valueOrDefault(String str, String defaultValue) {
        return getOrDefault(str, defaultValue);
    }

    public static String defaultIfEmpty(String str, String defaultValue) {
        return getOrDefault(str, defaultValue);
    }

    public static String defaultIfNull(String str, String defaultValue) {
        return str == null ? defaultValue : str;
    }

    public static String maskNull(String str) {
        return str == null ? "" : str;
    }

    public static String trimmed(String str) {
        return str == null ? "" : str.trim();
    }

    /** Left-pads a 32-bit hex value to its 8 digits with padStr ("0" when empty). */
    public static String padLeft(String hex, String padStr) {
        String pad = isEmpty(padStr) ? "0" : padStr;
        StringBuilder sb = new StringBuilder(hex);
        while (sb.length() < 8) {
            sb.insert(0, pad);
        }
        return sb.toString();
    }

    // ---- numbers from text

    public static int toInt(int defaultValue, String str) {
        if (isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(long defaultValue, String str) {
        if (isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The text as a double, 0 when it is empty or no number. */
    public static double toDouble(String str) {
        if (isEmpty(str)) {
            return 0d;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static double parseDouble(String str) {
        return toDouble(str);
    }

    /** The comma-separated parts of the text; an empty array for empty text. */
    public static String[] splitToArray(String str) {
        return isEmpty(str) ? new String[0] : str.split(",");
    }

    /**
     * Compares two dotted version names part by part as numbers: negative when v1 is lower, 0
     * when equal, positive when v1 is higher. An empty version is the lowest.
     */
    public static int compareVersion(String v1, String v2) {
        if (isEmpty(v1) || isEmpty(v2)) {
            return isEmpty(v1) ? (isEmpty(v2) ? 0 : -1) : 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = i < a.length ? toInt(0, a[i]) : 0;
            int y = i < b.length ? toInt(0, b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    // ---- url encoding

    private static String charsetOrUtf8(String charset) {
        return isEmpty(charset) ? UTF_8 : charset;
    }

    /** The text url-encoded as UTF-8, "" for null. */
    public static String encode(String str) {
        return encode(str, UTF_8);
    }

    /** The text url-encoded in the charset (UTF-8 when empty or unknown), "" for null. */
    public static String encode(String str, String charset) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, charsetOrUtf8(charset));
        } catch (UnsupportedEncodingException e) {
            return encode(str, UTF_8);
        }
    }

    public static String encoding(String str, String charset) {
        return encode(str, charset);
    }

    public static String getEncodedString(String str, String charset) {
        return encode(str, charset);
    }

    public static String convert(String str, String charset) {
        return encode(str, charset);
    }

    public static String convertCharset(String str, String charset) {
        return encode(str, charset);
    }

    /** The text url-encoded as UTF-8, defaultValue for null or empty text. */
    public static String encodeOrDefault(String str, String defaultValue) {
        return isEmpty(str) ? defaultValue : encode(str);
    }

    public static String toParamValue(String str, String defaultValue) {
        return encodeOrDefault(str, defaultValue);
    }

    public static String toQueryValue(String str, String defaultValue) {
        return encodeOrDefault(str, defaultValue);
    }

    public static String toParamString(String str, String defaultValue) {
        return encodeOrDefault(str, defaultValue);
    }

    /** The text url-decoded in the charset (UTF-8 when empty or unknown), "" for null. */
    public static String decode(String str, String charset) {
        if (str == null) {
            return "";
        }
        try {
            return URLDecoder.decode(str, charsetOrUtf8(charset));
        } catch (UnsupportedEncodingException e) {
            return decode(str, UTF_8);
        } catch (IllegalArgumentException e) {
            return str;
        }
    }

    // ---- urls

    /** The host of the url, "" when it has none. */
    public static String getHost(String url) {
        if (isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    public static String parseHost(String url) {
        return getHost(url);
    }

    public static String getDomain(String url) {
        return getHost(url);
    }

    /** The host of the url when it is an IPv4 address, else "". */
    public static String getIpFromUrl(String url) {
        String host = getHost(url);
        return IP.matcher(host).matches() ? host : "";
    }

    /** The url without its query and fragment. */
    public static String formatUrl(String url) {
        if (isEmpty(url)) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /**
     * The url with each parameter appended as key=value (value url-encoded), after '?' or '&'
     * as the url needs. Null or empty parameters leave the url as it is; a null url stays null.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || isEmpty(params)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        int fragment = url.indexOf('#');
        String tail = "";
        if (fragment >= 0) {
            tail = url.substring(fragment);
            sb.setLength(fragment);
        }
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (isEmpty(entry.getKey())) {
                continue;
            }
            char last = sb.length() == 0 ? '?' : sb.charAt(sb.length() - 1);
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (last != '?' && last != '&') {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.append(tail).toString();
    }

    public static String appendQueryParams(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    public static String appendUrlParams(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    public static String configRouterJsonBounes(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    // ---- json

    /** The string under the key of the json, "" when the json is null or has none. */
    public static String getString(String key, org.json.JSONObject json) {
        return json == null ? "" : json.optString(key, "");
    }

    // ---- times, sizes, numbers

    /** A time span in milliseconds as mm:ss, or hh:mm:ss from one hour. */
    public static String stringForTime(long timeMs) {
        long totalSeconds = Math.max(0L, timeMs / 1000L);
        long seconds = totalSeconds % 60L;
        long minutes = (totalSeconds / 60L) % 60L;
        long hours = totalSeconds / 3600L;
        if (hours > 0L) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatTime(long timeMs) {
        return stringForTime(timeMs);
    }

    public static String formatDuration(long timeMs) {
        return stringForTime(timeMs);
    }

    /**
     * A point in time in milliseconds in the date pattern; an empty pattern gives the
     * milliseconds as they are.
     */
    public static String formatTime(long timeMs, String pattern) {
        if (isEmpty(pattern)) {
            return String.valueOf(timeMs);
        }
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMs));
    }

    /** A byte count as B, KB, MB or GB with up to two decimals. */
    public static String formatSize(long bytes) {
        if (bytes < 1024L) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024d && unit < units.length - 1) {
            value /= 1024d;
            unit++;
        }
        return formatDecimal(value) + units[unit];
    }

    public static String formatBytes(long bytes) {
        return formatSize(bytes);
    }

    public static String formatSpeed(long bytesPerSecond) {
        return formatSize(bytesPerSecond);
    }

    /** The number with at most two decimals, trailing zeros dropped. */
    public static String formatDecimal(double value) {
        String text = String.format(Locale.US, "%.2f", value);
        if (text.indexOf('.') >= 0) {
            text = text.replaceAll("0+$", "");
            if (text.endsWith(".")) {
                text = text.substring(0, text.length() - 1);
            }
        }
        return text;
    }

    public static String formatFloat(float value) {
        return formatDecimal(value);
    }
}
