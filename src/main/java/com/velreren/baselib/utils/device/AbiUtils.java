package com.velreren.baselib.utils.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;

import java.lang.reflect.Field;

/** The CPU ABIs of the device and of the app's process. */
public final class AbiUtils {

    private AbiUtils() {
    }

    /** Whether the device can run 64-bit code. */
    public static boolean supports64Bit() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public static boolean getSupport64() {
        return supports64Bit();
    }

    /** Whether this process runs as 64-bit. */
    public static boolean is64Bit() {
        return Process.is64Bit();
    }

    private static String abiField(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            Field field = ApplicationInfo.class.getDeclaredField(name);
            field.setAccessible(true);
            return (String) field.get(info);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The ABI the app was installed for; the device's first ABI when the system does not say. */
    public static String getPrimaryAbi(Context context) {
        String abi = abiField(context, "primaryCpuAbi");
        if (abi == null && Build.SUPPORTED_ABIS.length > 0) {
            abi = Build.SUPPORTED_ABIS[0];
        }
        return abi == null ? "" : abi;
    }

    /** The app's second ABI, "" when it has none. */
    public static String getSecondaryAbi(Context context) {
        String abi = abiField(context, "secondaryCpuAbi");
        return abi == null ? "" : abi;
    }

    /** The instruction set the runtime runs this process with (e.g. arm64), "" when unknown. */
    public static String getInstructionSet() {
        try {
            Class<?> runtime = Class.forName("dalvik.system.VMRuntime");
            Object set = runtime.getDeclaredMethod("getCurrentInstructionSet").invoke(null);
            return set == null ? "" : set.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
