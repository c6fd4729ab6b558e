package app.coroutine

import coil3.compose.internal.getDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Resets a [DeferredDispatcher] of the previous context when the new context uses another dispatcher.
 */
class CoilDispatcherContext(context: CoroutineContext) : ForwardingCoroutineContext(context) {

    override fun combine(left: ForwardingCoroutineContext, context: CoroutineContext): CoilDispatcherContext {
        val leftDispatcher = left.getDispatcher()
        val rightDispatcher = context.getDispatcher()
        // Only a DeferredDispatcher on the old context is reset, and only when the new context has
        // a different dispatcher; the result wraps the new context alone.
        if (leftDispatcher is DeferredDispatcher && leftDispatcher != rightDispatcher) {
            leftDispatcher.delegateState = 0
        }
        return CoilDispatcherContext(context)
    }
}
