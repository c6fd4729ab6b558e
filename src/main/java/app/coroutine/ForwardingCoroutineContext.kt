/*
 * Wraps a coroutine context and sends lookups and folding straight to the delegate. minusKey and
 * plus also run on the delegate, then pass this wrapper and the new context to the subclass's
 * combine, so the result is a ForwardingCoroutineContext again rather than a bare context.
 * Equality and hashing come from the delegate, and equals compares the delegate with the other
 * object directly.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

abstract class ForwardingCoroutineContext(val delegate: CoroutineContext) :
    CoroutineContext {

    /**
     * Gets the current wrapper and the delegate's new context, and must return the wrapper to use
     * from then on.
     */
    abstract fun combine(context: ForwardingCoroutineContext, rhs: CoroutineContext): ForwardingCoroutineContext

    final override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return delegate.fold(initial, operation)
    }

    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return delegate.get(key)
    }

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return combine(this, delegate.minusKey(key))
    }

    final override operator fun plus(context: CoroutineContext): CoroutineContext {
        return combine(this, delegate.plus(context))
    }

    final override fun equals(other: Any?): Boolean {
        return delegate == other
    }

    final override fun hashCode(): Int {
        return delegate.hashCode()
    }

    final override fun toString(): String {
        return "ForwardingCoroutineContext(delegate=$delegate)"
    }
}
