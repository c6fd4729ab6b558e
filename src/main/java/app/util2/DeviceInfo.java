/*
 * Collects hardware facts into JSON strings. A short form holds the CPU score, GPU and heap
 * headroom, and a fuller form adds screen size, core count, memory and SDK level. The CPU value is
 * parsed from HardwareUtils.getCpu() and cached in a static field. Each method returns an empty
 * string when building the JSON fails.
 */
package app.util2;

import android.content.Context;
import android.os.Build;

import app.display.ScreenUtils2;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.HardwareUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {
    public static long cpuCache;

    /**
     * A non-numeric CPU string is logged and leaves the cache at zero, and a parsed value of zero
     * or below is not kept either, so the parse runs again on the next call.
     */
    public static long getCpuScore() {
        if (cpuCache <= 0) {
            try {
                cpuCache = Long.valueOf(HardwareUtils.getCpu()).longValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return cpuCache;
    }

    public static String getBasicDeviceInfo() {
        try {
            JSONObject basicInfo = new JSONObject();
            basicInfo.put("cpu", getCpuScore());
            basicInfo.put("gpu", HardwareUtils.getGpu());
            // free heap headroom in megabytes
            basicInfo.put("mem", StringUtils.formatFloat((((float) (Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory())) * 1.0f) / 1048576.0f).concat("MB"));
            return StringUtils.valueOrDefault(basicInfo.toString(), "");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns an empty string for a null context. Here cpu is the raw HardwareUtils string rather
     * than the parsed score, and display_mem is always empty.
     */
    public static String getDeviceInfo(Context context) {
        if (context == null) {
            return "";
        }
        try {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("scrn_size", ScreenUtils2.getScreenSize(context));
            deviceInfo.put("cpu", HardwareUtils.getCpu());
            deviceInfo.put("cpu_core", Runtime.getRuntime().availableProcessors());
            deviceInfo.put("mem", HardwareUtils.getMemory());
            deviceInfo.put("gpu", HardwareUtils.getGpu());
            deviceInfo.put("display_mem", "");
            deviceInfo.put("platform_ver", Build.VERSION.SDK_INT);
            return StringUtils.valueOrDefault(deviceInfo.toString(), "");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
