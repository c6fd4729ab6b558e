/*
 * Declares coil3 Extras keys and their defaults, returned when a request sets no value: -1 for the
 * int, long and double keys, 2 for priorityKey.
 */
package app.media;

import coil3.Extras;

import org.jetbrains.annotations.NotNull;

public final class ParamKeys {
    @NotNull
    public static final Extras.Key<Integer> intKey = new Extras.Key<>(-1);
    @NotNull
    public static final Extras.Key<Long> longKey = new Extras.Key<>(-1L);
    @NotNull
    public static final Extras.Key<Double> doubleKey = new Extras.Key<>(-1d);
    @NotNull
    public static final Extras.Key<Integer> priorityKey = new Extras.Key<>(2);

}
