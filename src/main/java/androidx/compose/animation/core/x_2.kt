/*
 * vectorize wraps the inner spec's vectorized form in a y with the same delay. Equality and
 * hashing use both the inner spec and the delay.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.Immutable

/**
 * [AnimationSpec] whose vectorized form starts [a] only after a delay of [b] nanoseconds.
 */
@Immutable
class x_2<T>(
    @JvmField val a: AnimationSpec<T>,
    @JvmField val b: Long,
) : AnimationSpec<T> {

    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>):
        VectorizedAnimationSpec<V> {
        // Each call vectorizes the inner spec again with the given converter and wraps that result
        // in a new y.
        return y(a.vectorize(converter), b)
    }

    override fun equals(other: Any?): Boolean {
        if (other is x_2<*>)
            return other.b == b &&
                other.a == a
        return false
    }

    override fun hashCode(): Int {
        var result = a.hashCode()
        // Example: an inner hash of 7 and a delay of 0 give 31 * 7 + 0 = 217.
        result = 31 * result + b.hashCode()
        return result
    }
}
