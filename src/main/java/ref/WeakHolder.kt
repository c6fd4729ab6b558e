/*
 * Holds its referent weakly, so it can still be garbage collected.
 */
package ref

import java.lang.ref.WeakReference

class WeakHolder<T : Any>(referent: T) {
    @JvmField
    val ref: WeakReference<T> = WeakReference(referent)
}
