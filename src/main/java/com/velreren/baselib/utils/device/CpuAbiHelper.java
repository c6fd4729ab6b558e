package com.velreren.baselib.utils.device;

import android.os.Build;

/** Which CPU instruction sets the device runs. */
public final class CpuAbiHelper {
    private CpuAbiHelper() {
    }

    /** True when the device's ABI list holds arm64-v8a. */
    public static boolean isArm64() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if ("arm64-v8a".equals(abi)) {
                return true;
            }
        }
        return false;
    }
}
