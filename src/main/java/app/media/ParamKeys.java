package app.media;

import coil3.g_2;

import org.jetbrains.annotations.NotNull;

/**
 * Shared keys with default values: -1 for int, long and double, and 2 for priorityKey.
 */
public final class ParamKeys {
    @NotNull
    public static final g_2.b_2<Integer> intKey = new g_2.b_2<>(-1);
    @NotNull
    public static final g_2.b_2<Long> longKey = new g_2.b_2<>(-1L);
    @NotNull
    public static final g_2.b_2<Double> doubleKey = new g_2.b_2<>(-1d);
    @NotNull
    public static final g_2.b_2<Integer> priorityKey = new g_2.b_2<>(2);

}
