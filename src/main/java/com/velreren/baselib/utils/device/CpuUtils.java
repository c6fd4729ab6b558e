package com.velreren.baselib.utils.device;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU facts for the device reports: the core count (0 until a caller has counted the cores and
 * cached the count here) and the CPU's name.
 */
public final class CpuUtils {

    public static int coreNum;

    private static String cpuName;

    private CpuUtils() {
    }

    /**
     * The text after the colon of the first "Hardware" line of /proc/cpuinfo, or Build.HARDWARE
     * when there is none; read once.
     */
    public static synchronized String getCpuName() {
        if (cpuName != null) {
            return cpuName;
        }
        String name = "";
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (line.contains("Hardware") && colon >= 0) {
                    name = line.substring(colon + 1).trim();
                    break;
                }
            }
        } catch (IOException ignored) {
            // an unreadable cpuinfo leaves the name to Build.HARDWARE
        }
        if (TextUtils.isEmpty(name)) {
            name = Build.HARDWARE;
        }
        cpuName = name;
        return name;
    }
}
