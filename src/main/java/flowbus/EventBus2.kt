package flowbus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Process-wide keyed event bus: one shared flow per key (e.g. "PUBLISH_STATUS", "VIDEO_STATUS")
 * that publishers emit into, and one LiveData per key that receives every emitted value on the
 * main thread.
 */
object EventBus2 {
    private val flows = ConcurrentHashMap<String, MutableSharedFlow<Any?>>()
    private val liveDatas = ConcurrentHashMap<String, MutableLiveData<Any?>>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The flow of key, created on first use; tryEmit does not suspend while its buffer has room. */
    @JvmStatic
    fun getFlow(key: String): MutableSharedFlow<Any?> {
        flows[key]?.let { return it }
        val created = MutableSharedFlow<Any?>(extraBufferCapacity = 64)
        val flow = flows.putIfAbsent(key, created) ?: created
        if (flow === created) {
            // Every value of this key is handed on to the key's LiveData.
            scope.launch { flow.collect { liveDataOf(key).value = it } }
        }
        return flow
    }

    /** The LiveData of key; it starts empty and then holds the last value emitted for key. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> liveData(key: String): LiveData<T> {
        getFlow(key)
        return liveDataOf(key) as LiveData<T>
    }

    private fun liveDataOf(key: String): MutableLiveData<Any?> =
        liveDatas[key] ?: MutableLiveData<Any?>().let { liveDatas.putIfAbsent(key, it) ?: it }
}
