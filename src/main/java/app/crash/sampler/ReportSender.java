package app.crash.sampler;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Report urls built from statistics beans, and the upload of report bodies as a form field
 * "msg". Runs on the reporter's threads, never on the main thread.
 */
public final class ReportSender {

    private ReportSender() {
    }

    /** URL-encodes the text as UTF-8. */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String encodeBody(String body) {
        return encode(body);
    }

    /** The report url of the statistics bean; see {@link StatisticsReporter#createReport}. */
    public static String buildReportUrl(Context context, Object statistics, String appVersion) {
        return StatisticsReporter.createReport(context, statistics, appVersion);
    }

    public static String buildReportKey(Context context, Object statistics, String appVersion) {
        return buildReportUrl(context, statistics, appVersion);
    }

    public static String buildBlockId(Context context, Object statistics, String appVersion) {
        return buildReportUrl(context, statistics, appVersion);
    }

    /** Copies the bean's public non-null fields into the report. */
    public static void fillStatistics(Context context, JSONObject report, Object statistics) throws JSONException {
        for (Field field : statistics.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(statistics);
                if (value != null) {
                    report.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                // A field that can't be read is left out of the report.
            }
        }
    }

    /** Like fillStatistics; a field the report can't hold is left out. */
    public static void saveStatistics(Context context, JSONObject report, Object statistics) {
        try {
            fillStatistics(context, report, statistics);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** POSTs msg=<encoded body> to the url; true when the server answered 200. */
    public static boolean sendReport(String body, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("msg=" + encodeBody(body)).getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean postReport(String body, String url) {
        return sendReport(body, url);
    }

    public static boolean sendRequest(String body, String url) {
        return sendReport(body, url);
    }
}
