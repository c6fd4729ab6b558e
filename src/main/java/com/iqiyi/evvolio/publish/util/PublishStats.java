/*
 * Holds process-wide static state: an insertion-ordered Integer-to-Long map and a long
 * lastClickTime.
 */
package com.iqiyi.evvolio.publish.util;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class PublishStats {

    @NotNull
    public static final LinkedHashMap<Integer, Long> cache = new LinkedHashMap<>();
    public static long lastClickTime;

}
