/*
 * Wraps a coroutine so that lists of registered lambdas run at its end. Success runs the result
 * and completion handlers with the value. Cancellation runs the cancel handlers with the cause and
 * the completion handlers with null. A failure other than cancellation goes to the catch handlers.
 * After either terminal callback all four lists are cleared, so each handler fires at most once
 * and is not kept alive.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package text

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.handleCoroutineException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

// Coroutine that dispatches its registered handlers when it completes, is cancelled or fails
internal class CallbackCoroutine<T>(
    context: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : AbstractCoroutine<T>(context, initParentJob, active) {

    /**
     * Catch handlers are added only through addCatchHandler; the other lists are internal and are
     * appended to directly.
     */
    private var catchHandlers = arrayListOf<(Throwable) -> Unit>()
    internal var resultHandlers = arrayListOf<(T) -> Unit>()
    internal var cancelHandlers = arrayListOf<(Throwable) -> Unit>()
    internal var completionHandlers = arrayListOf<(T?) -> Unit>()

    internal fun addCatchHandler(handler: (Throwable) -> Unit) {
        catchHandlers.add(handler)
    }

    override fun handleJobException(exception: Throwable): Boolean {
        // The exception is first passed to the context's coroutine exception handling, and
        // returning true marks it as handled by this job.
        handleCoroutineException(context, exception)

        if (exception !is CancellationException) {
            // notify catch handlers for other exceptions
            catchHandlers.forEach { it.invoke(exception) }
        }

        return true
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        val completionHandlers = completionHandlers

        super.onCancelled(cause, handled)
        cancelHandlers.forEach { it.invoke(cause) }
        // Completion handlers get null here but the value in onCompleted, so they must accept
        // both.
        completionHandlers.forEach { it.invoke(null) }

        resultHandlers.clear()
        catchHandlers.clear()
        cancelHandlers.clear()
        completionHandlers.clear()
    }

    override fun onCompleted(value: T) {
        val completionHandlers = completionHandlers

        super.onCompleted(value)
        resultHandlers.forEach { it.invoke(value) }
        completionHandlers.forEach { it.invoke(value) }

        resultHandlers.clear()
        catchHandlers.clear()
        cancelHandlers.clear()
        completionHandlers.clear()
    }
}
