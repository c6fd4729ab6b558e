/*
 * Declares a CPU architecture enum and a DEFAULT_VALUE constant that is assigned 0 in a static
 * initializer.
 */
package com.velreren.danmaku.danmaku.util;

/**
 * 设备工具类

 */
public final class DeviceUtils {

    /**
     * CPU架构
     *
     */
    public enum ARCH {
        Unknown,
        ARM,
        X86,
        MIPS,
        ARM64;
    }

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        ARCH arch = ARCH.Unknown;
    }
}
