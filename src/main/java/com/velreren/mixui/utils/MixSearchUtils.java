/*
 * Holds a single process-wide on/off flag, true by default, set and read statically.
 */
package com.velreren.mixui.utils;

public class MixSearchUtils {

    public static boolean newStyleEnabled = true;

    public static void setUseNewStyle(boolean useNew) {
        newStyleEnabled = useNew;
    }

    public static boolean useNewStyle() {
        return newStyleEnabled;
    }

}
