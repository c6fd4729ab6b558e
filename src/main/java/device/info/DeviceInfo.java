/*
 * Builds device identification strings once, at class load: Build fields, two system properties
 * and the processor line of /proc/cpuinfo, joined into summary.
 */
package device.info;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public final class DeviceInfo {

    public static final String device = Build.DEVICE;
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String model = Build.MODEL;

    public static final String marketName = getSystemProperty("ro.product.marketname");
    public static final String socModel = getSystemProperty("ro.soc.model");

    /**
     * Reads a hidden system property by reflection on android.os.SystemProperties.get with an
     * empty default; any reflection failure prints the stack trace and also yields an empty
     * string.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            Object object = get.invoke(c, key, "");
            return (String) object;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static final String summary;

    static {
        String processor = "";
        {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // Only the first line starting with "Processor" counts, and the loop stops
                    // there even if it did not split into two parts; a value holding another colon
                    // leaves processor empty. The text after the colon is kept untrimmed, so
                    // "Processor : X" gives " X".
                    if (line.startsWith("Processor")) {
                        final String[] parts = line.split(":");
                        if (parts.length == 2) {
                            processor = parts[1];
                        }
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                //close
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Static initializers run in textual order, so marketName and socModel are already set
        // here; the result reads like "device, model, manufacturer, marketName, socModel,
        // processor, 33".
        summary = device + ", " + model + ", " + manufacturer + ", " + marketName + ", " + socModel + ", " + processor + ", " + Build.VERSION.SDK_INT;
    }

}
