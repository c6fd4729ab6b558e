/*
 * Parses the server's sampling rate and builds diagnostic fields for a reporting JSON object. The
 * sampling rate becomes a numerator over a power-of-ten denominator. The lifecycle helpers read
 * the shared event list kept by ApmManager's lifecycle observer and name the last page from it.
 * The exit-info helper pulls the system's recent exit records, adding ANR traces where available.
 * Each method catches its own failures, so the usual result is a missing field rather than an
 * exception.
 */
package app.crash.sampler;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import apm.monitor2.ApmManager;
import app.common.Logger2;
import com.qualafen.crashreporter.core.ApmLifecycleObserver;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class SamplerUtils {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

    /**
     * Captured once, when this class is initialized, so it marks the first use of the class rather
     * than process start.
     */
    public static final long START_TIME_MILLIS = System.currentTimeMillis();

    /**
     * 解析服务端下发回来的采样率
     * @param sampleRateStr
     */
    public static int[] parseSampleRate(String sampleRateStr) {
        // The result is {numerator, denominator}. The default of 0 over 100 samples nothing, and
        // it is kept for null or unparsable input, which throws inside the try.
        int[] array = new int[2];
        array[0] = 0;
        array[1] = 100;
        try {
            double value = Double.parseDouble(sampleRateStr);
            if (value > 1) {
                value = 1;
            } else if (value < 0) {
                value = 0;
            }
            // A tolerance comparison avoids exact double equality; after clamping, 1 gives 100/100
            // and 0 gives 0/100.
            if (Math.abs(value - 1) < 1e-7) {
                array[0] = 100;
                array[1] = 100;
            } else if (Math.abs(value) < 1e-7) {
                array[0] = 0;
                array[1] = 100;
            } else {
                // Precision counts the characters after the first dot. For example, "0.25" has 2,
                // so the denominator is 100 and the numerator is (int)(0.25*100) = 25.
                int pointIndex = sampleRateStr.indexOf(".");
                int precision = sampleRateStr.length() - pointIndex - 1;
                if (precision <= 0) {
                    array[0] = 0;
                    array[1] = 100;
                } else {
                    array[1] = (int) Math.pow(10, precision);          /* 采样率x,x位小数，则能设置下发x位小数精度的采样率 */
                    value *= array[1];
                    array[0] = (int) value;
                }
            }
        } catch (Exception e) {
            array[0] = 0;
            array[1] = 100;
        }
        return array;
    }

    /**
     * Uses the newest event's class name. When that name lacks "activity" (case-insensitive), the
     * nearest earlier activity, searching back to index 1, is prefixed, e.g.
     * MainActivity-DetailFragment. Null, empty or nameless input gives "no_trace".
     */
    public static String getLastPageName(LinkedList<ApmLifecycleObserver.LifecycleEvent> events) {
        String pageName;
        if (events != null && events.size() > 0) {
            pageName = events.getLast().className;
            if (pageName == null) {
                pageName = "no_trace";
                return pageName;
            }

            if (!pageName.toLowerCase().contains("activity")) {
                String name = null;
                for (int i = events.size()-1; i > 0; i--) {
                    ApmLifecycleObserver.LifecycleEvent event = events.get(i);
                    if (event.className.toLowerCase().contains("activity")) {
                        name = event.className;
                        break;
                    }
                }
                if (name != null) {
                    pageName = name + "-" + pageName;
                }
            }
        } else {
            pageName = "no_trace";
        }
        return pageName;
    }

    /**
     * Runs only on Android 11 (API 30) and later. Each exit record's text goes on its own line,
     * and the combined text is stored under "ExitInfo".
     */
    public static void putExitInfo(Context appContext, JSONObject eventObj) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            StringBuilder sb = new StringBuilder();
            try {
                ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
                List list = ExitReasonUtils.getHistoricalExitReasons(activityManager);
                for (ApplicationExitInfo exitInfo : (List<ApplicationExitInfo>) list) {
                    sb.append(exitInfo.toString() + "\n");
                    // ANR traces are only requested on Android 12 (API 31) and later. The trace is
                    // read as UTF-8 in 1024-char chunks and appended after its record.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && exitInfo.getReason() == ApplicationExitInfo.REASON_ANR) {
                        // A separate try means a failed trace read loses only that trace, not the
                        // other records.
                        try {
                            StringBuilder ANRs = new StringBuilder();
                            InputStream traceInputStream = exitInfo.getTraceInputStream();
                            if (traceInputStream != null) {
                                char[] buffer = new char[1024];
                                Reader reader = new InputStreamReader(traceInputStream, StandardCharsets.UTF_8);
                                int bytes;
                                while ((bytes = reader.read(buffer, 0, buffer.length)) > 0) {
                                    ANRs.append(buffer, 0, bytes);
                                }
                                sb.append(ANRs);
                                sb.append("\n");
                            } else {
                                Logger2.log("SamplerUtils", "exitInfo.getTraceInputStream(): null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                eventObj.put("ExitInfo", sb.toString());
            } catch (Exception e) {
                ; /* 跳过 */
            }
        }
    }

    /**
     * Returns the same object for chaining, or returns null unchanged. LastPage and LifeCycleTrace
     * are both "no_trace" when the shared event list is empty.
     */
    public static JSONObject putLifecycleTrace(JSONObject eventObj) {
        if (eventObj == null) {
            return eventObj;
        }
        LinkedList<ApmLifecycleObserver.LifecycleEvent> events = ApmManager.instance.lifecycleObserver.events;
        try {
            if (events.size() > 0) {
                String pageName = getLastPageName(events);
                // LinkedList.toString joins each event's own toString as "[a, b, ...]".
                String lifecycle = events.toString();
                eventObj.put("LastPage", pageName);
                eventObj.put("LifeCycleTrace", lifecycle);
            } else {
                eventObj.put("LastPage", "no_trace");
                eventObj.put("LifeCycleTrace", "no_trace");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eventObj;
    }
}
