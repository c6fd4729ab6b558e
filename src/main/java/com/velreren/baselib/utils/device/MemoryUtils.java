package com.velreren.baselib.utils.device;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Memory figures for the device reports.
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    /**
     * The device's total memory in kB, as the MemTotal line of /proc/meminfo gives it
     * ("MemTotal:  3906944 kB"); 0 when it cannot be read.
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal")) {
                    return Long.parseLong(line.split("\\s+")[1]);
                }
            }
        } catch (IOException | NumberFormatException | ArrayIndexOutOfBoundsException ignored) {
            // an unreadable meminfo reports no memory
        }
        return 0L;
    }
}
