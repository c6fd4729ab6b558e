package com.velreren.baselib.utils.device;

import android.content.Context;
import android.os.Build;
import android.os.Process;

/** Whether the CPU and this process are 32- or 64-bit. */
public final class CpuAbiUtils {

    private CpuAbiUtils() {
    }

    /** Whether this process runs as 32-bit. */
    public static boolean is32Bit() {
        return !Process.is64Bit();
    }

    /** Whether the CPU can run 64-bit code. */
    public static boolean isCpu64Bit() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /** Whether the app is held to 32-bit code on a CPU that could run 64-bit code. */
    public static boolean isAbiLimited(Context context) {
        return isCpu64Bit() && is32Bit();
    }
}
