/*
 * Cancellation callback for resumed responses; it ignores cause, response and context.
 */
package com.velreren.knet

import kotlin.coroutines.CoroutineContext

object CancelHandler : Function3<Throwable, SimpleHttpResponse, CoroutineContext, Unit> {
    override fun invoke(cause: Throwable, value: SimpleHttpResponse, context: CoroutineContext) {
    }

}
