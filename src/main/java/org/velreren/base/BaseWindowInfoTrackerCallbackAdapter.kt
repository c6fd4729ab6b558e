/*
 * Turns a WindowInfoTracker into listener registration. addListener starts a coroutine on the
 * caller's executor that forwards each WindowLayoutInfo from an activity's flow to a Consumer, and
 * removeListener cancels that coroutine. The lock-guarded map from consumer to job is the state
 * the two calls share. The other WindowInfoTracker members either delegate to the wrapped tracker
 * or use the interface defaults.
 */
package org.velreren.base

import android.app.Activity
import android.content.Context
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.window.layout.SupportedPosture
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 包装 WindowInfoTracker，以 Consumer 回调的方式监听窗口布局信息的变化。
 */
class BaseWindowInfoTrackerCallbackAdapter(
    val windowInfoTracker: WindowInfoTracker
) : WindowInfoTracker {
    private val lock = ReentrantLock()

    /**
     * Each consumer has at most one collecting job, which is the handle removeListener cancels.
     */
    private val jobsByConsumer = mutableMapOf<Consumer<WindowLayoutInfo>, Job>()

    fun addListener(
        activity: FragmentActivity,
        executor: Executor,
        consumer: Consumer<WindowLayoutInfo>
    ) {
        val flow = windowInfoTracker.windowLayoutInfo(activity)
        lock.withLock {
            // A second add with the same consumer does nothing, so its activity and executor are
            // ignored until the consumer is removed.
            if (jobsByConsumer[consumer] == null) {
                // Because the scope's dispatcher wraps the executor, consumer.accept runs on that
                // executor's threads. Collection continues until the job is cancelled.
                jobsByConsumer[consumer] = CoroutineScope(executor.asCoroutineDispatcher()).launch {
                    flow.collect { windowLayoutInfo ->
                        consumer.accept(windowLayoutInfo)
                    }
                }
            }
        }
    }

    fun removeListener(consumer: Consumer<WindowLayoutInfo>) {
        lock.withLock {
            // The job is cancelled before its entry is dropped, so delivery stops. An unknown
            // consumer leaves the map untouched.
            jobsByConsumer[consumer]?.cancel()
            jobsByConsumer.remove(consumer)
        }
    }

    /**
     * This calls the interface default, not the wrapped tracker, and the same holds for
     * supportedPostures and the Context overload below.
     */
    override fun getCurrentWindowLayoutInfo(context: Context): WindowLayoutInfo {
        return super.getCurrentWindowLayoutInfo(context)
    }

    override val supportedPostures: List<SupportedPosture>
        get() = super.supportedPostures

    override fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutInfo> {
        return windowInfoTracker.windowLayoutInfo(activity)
    }

    override fun windowLayoutInfo(context: Context): Flow<WindowLayoutInfo> {
        return super.windowLayoutInfo(context)
    }
}
