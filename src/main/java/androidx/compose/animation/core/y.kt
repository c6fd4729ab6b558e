/*
 * Wraps a vectorized spec so it starts b nanoseconds late: the duration grows by b, and play times
 * at or past b are shifted back by b before the inner spec sees them.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.Immutable

@Immutable
class y<V : AnimationVector>(
    @JvmField val a: VectorizedAnimationSpec<V>,
    @JvmField val b: Long
) : VectorizedAnimationSpec<V> {

    override fun getDurationNanos(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long {
        // Example: an inner duration of 300_000_000 ns plus a b of 100_000_000 gives 400_000_000
        // ns.
        return a.getDurationNanos(initialValue, targetValue, initialVelocity) + b
    }

    /**
     * The delay does not change whether the animation ends, so an infinite inner spec stays
     * infinite.
     */
    override val isInfinite: Boolean
        get() = a.isInfinite

    // Before the delay has passed, the initial value and velocity are held.
    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // Example with b = 100: time 50 returns initialValue, and time 150 asks the inner spec for
        // time 50; a time equal to b already goes to the inner spec.
        return if (playTimeNanos < b)
            initialValue
        else
            a.getValueFromNanos(playTimeNanos - b, initialValue, targetValue, initialVelocity)
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // Velocity follows the same rule as the value, so it switches from initialVelocity to the
        // inner spec's velocity at time b.
        return if (playTimeNanos < b)
            initialVelocity
        else
            a.getVelocityFromNanos(playTimeNanos - b, initialValue, targetValue, initialVelocity)
    }

    override fun equals(other: Any?): Boolean {
        if (other is y<*>)
            // Equal only to another y that has the same delay and an equal inner spec.
            return other.b == b &&
                other.a == a
        return false
    }

    override fun hashCode(): Int {
        var result = a.hashCode()
        result = 31 * result + b.hashCode()
        return result
    }
}
