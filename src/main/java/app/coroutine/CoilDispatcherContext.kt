/*
 * Wraps a coroutine context so that combining it with a new context returns a wrapper of the new
 * context alone, first setting b to 0 on a DeferredDispatcher found on the left.
 */
package app.coroutine

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Resets a [DeferredDispatcher] of the previous context when the new context uses another dispatcher.
 */
class CoilDispatcherContext(context: CoroutineContext) : ForwardingCoroutineContext(context) {

    override fun combine(left: ForwardingCoroutineContext, context: CoroutineContext): CoilDispatcherContext {
        val leftDispatcher = left[ContinuationInterceptor] as? CoroutineDispatcher
        val rightDispatcher = context[ContinuationInterceptor] as? CoroutineDispatcher
        // An interceptor on the right that is not a CoroutineDispatcher, or no interceptor at all,
        // reads as null, so a left DeferredDispatcher is still reset in that case.
        if (leftDispatcher is DeferredDispatcher && leftDispatcher != rightDispatcher) {
            leftDispatcher.b = 0
        }
        return CoilDispatcherContext(context)
    }
}
