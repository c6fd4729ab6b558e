package app.crash.sampler;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import requestmeta.RequestInfo;

/**
 * Turns a statistics bean (annotated with {@link RequestInfo}) into its report url, and sends a
 * report url as a GET request. Runs on the reporter's thread, never on the main thread.
 */
public final class StatisticsReporter {

    private StatisticsReporter() {
    }

    /**
     * The bean's request url with each of its public non-null fields as a query parameter, plus
     * the app version "v" (appVersion when given, else the installed version).
     */
    public static String createReport(Context context, Object statistics, String appVersion) {
        RequestInfo info = statistics.getClass().getAnnotation(RequestInfo.class);
        if (info == null) {
            throw new IllegalArgumentException(statistics.getClass().getName() + " has no RequestInfo");
        }
        StringBuilder url = new StringBuilder(info.requestUrl());
        char separator = info.requestUrl().contains("?") ? '&' : '?';
        for (Field field : statistics.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value;
            try {
                value = field.get(statistics);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (value != null) {
                url.append(separator).append(field.getName()).append('=').append(encode(String.valueOf(value), info.isEncode()));
                separator = '&';
            }
        }
        String version = !TextUtils.isEmpty(appVersion) ? appVersion : context != null ? DeviceInfo.getAppVersion(context) : "";
        url.append(separator).append("v=").append(encode(version, info.isEncode()));
        return url.toString();
    }

    /** Sends the report; true when the server answered 200. */
    public static boolean sendReport(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(String value, boolean encode) {
        if (!encode || value == null) {
            return value;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
