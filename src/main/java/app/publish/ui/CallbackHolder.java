/*
 * Holds two nullable Kotlin callbacks: one takes a string and a T value, the other a flag and two
 * strings.
 */
package app.publish.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.Nullable;

public final class CallbackHolder<T> {
    @Nullable
    public Function2<? super String, ? super T, Unit> onValue;
    @Nullable
    public Function3<? super Boolean, ? super String, ? super String, Unit> onStatus;
}
