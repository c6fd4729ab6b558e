/*
 * Base observer whose compareTo defers to the ordering of its Priority, which is initialised to
 * Priority.DEFAULT.
 */
package status

import androidx.lifecycle.Observer
import com.iqiyi.videoview.player.status.Priority

abstract class PriorityObserver<T> : Observer<T>, Comparable<PriorityObserver<T>> {

    @JvmField
    val priority: Priority = Priority.DEFAULT

    override fun compareTo(other: PriorityObserver<T>): Int {
        return priority.compareTo(other.priority)
    }
}
