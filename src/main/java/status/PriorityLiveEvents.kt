/*
 * Holds named observer groups in a linked map, starting with "common" then "forever", and lets a
 * DispatchObserver deliver each FlagHolder event to them. The dispatcher reads the same map
 * instance, so observers added to any group later are also reached. Groups are walked in map
 * order, and observers within a group in list order.
 */
package status

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class PriorityLiveEvents<T> {
    /**
     * Observer groups, dispatched in insertion order.
     */
    @JvmField
    val observerGroups = linkedMapOf<String, MutableList<PriorityObserver<T>>>(
        "common" to mutableListOf(),
        "forever" to mutableListOf(),
    )

    @JvmField
    val stateLiveData = MutableLiveData<Boolean>(false)

    // Dispatching observer, created on first use.
    @JvmField
    val lazyHandler = lazy {
        DispatchObserver(observerGroups)
    }

    @JvmField
    val eventLiveData = MutableLiveData<FlagHolder<T>>()

    class DispatchObserver<T>(
        observerMap: LinkedHashMap<String, MutableList<PriorityObserver<T>>>
    ) : Observer<FlagHolder<T>> {

        // This is a reference to the caller's map, not a copy, so changes to observerGroups show
        // up here.
        @JvmField
        val groups: Map<String, List<PriorityObserver<T>>> = observerMap

        override fun onChanged(event: FlagHolder<T>) {
            // Each event is delivered only once.
            val result = event.run {
                // A holder whose flag is already true yields null and nothing is dispatched;
                // otherwise the flag is set first, so a second onChanged with the same holder
                // delivers nothing.
                if (flag) {
                    null
                } else {
                    flag = true
                    this@run.value
                }
            }

            // A holder carrying a null value is also consumed without dispatch.
            if (result != null) {
                groups.forEach {
                    it.value.forEach { observer ->
                        observer.onChanged(result)
                    }
                }
            }
        }
    }
}
