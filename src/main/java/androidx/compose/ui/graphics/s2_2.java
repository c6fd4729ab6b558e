/*
 * Wraps a Kotlin one-argument function as a Java DoubleUnaryOperator, converting its boxed numeric
 * result back to a double.
 */
package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class s2_2 implements DoubleUnaryOperator {
    public final Function1 a;

    public s2_2(Function1 function) {
        this.a = function;
    }

    @Override
    public final double applyAsDouble(double value) {
        // The argument is boxed to Double; a null result from the function throws instead of being
        // converted.
        return ((Number) this.a.invoke(value)).doubleValue();
    }
}
