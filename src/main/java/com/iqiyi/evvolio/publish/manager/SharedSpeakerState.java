/*
 * Holds one static, nullable cached string and one static lock object.
 */
package com.iqiyi.evvolio.publish.manager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SharedSpeakerState {
    @Nullable
    public static String cachedValue;
    @NotNull
    public static final Object lock = new Object();
}
