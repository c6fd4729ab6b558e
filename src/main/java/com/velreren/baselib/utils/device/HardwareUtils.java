package com.velreren.baselib.utils.device;

import com.iqiyi.device.grading.fields.CPU;
import com.iqiyi.device.grading.fields.GPU;
import com.iqiyi.device.grading.fields.RAM;

/**
 * The hardware figures sent with device info, as text: read from the device grading fields.
 */
public final class HardwareUtils {

    private HardwareUtils() {
    }

    /** The CPU's max frequency in MHz. */
    public static String getCpu() {
        return String.valueOf(Math.round(CPU.get().getFreq() * 1000));
    }

    public static String getGpu() {
        return GPU.get().getRenderer();
    }

    public static String getMemory() {
        return String.valueOf(RAM.get().getTotal());
    }
}
