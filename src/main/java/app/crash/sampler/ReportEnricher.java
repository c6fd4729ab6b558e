package app.crash.sampler;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Adds the device fields to a crash, block or biz error report, and reads the output of the
 * commands (logcat, ps) the reports include.
 */
public final class ReportEnricher {

    private ReportEnricher() {
    }

    /** Reads the stream to its end as UTF-8 lines and closes it. */
    public static String readStream(InputStream in) throws IOException {
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        }
        return out.toString();
    }

    /** API level, ABIs and build fingerprint of the device. */
    public static void putBasicInfo(Context context, JSONObject report) throws JSONException {
        report.put("ApiLevel", String.valueOf(Build.VERSION.SDK_INT));
        report.put("AbiList", TextUtils.join(",", Build.SUPPORTED_ABIS));
        report.put("Fingerprint", Build.FINGERPRINT);
    }

    /** Free and total memory of the device in bytes, as "avail/total". */
    public static void putExtraInfo(Context context, JSONObject report) throws JSONException {
        if (context == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            report.put("MemInfo", info.availMem + "/" + info.totalMem);
        }
    }

    public static void enrich(Context context, JSONObject report) throws JSONException {
        putBasicInfo(context, report);
        putExtraInfo(context, report);
    }
}
