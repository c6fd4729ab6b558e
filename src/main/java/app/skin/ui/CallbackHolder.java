/*
 * Mutable holder for two optional Kotlin callbacks: one takes a string and a value of type T, the
 * other a flag and two strings.
 */
package app.skin.ui;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class CallbackHolder<T> {

    @Nullable
    public Function2<? super String, ? super T, Unit> valueCallback;
    @Nullable
    public Function3<? super Boolean, ? super String, ? super String, Unit> statusCallback;
}
