package com.iqiyi.muses.utils

import java.util.concurrent.CountDownLatch

/**
 * Runs a callback-style task and waits for its result: the task gets a latch and resumes it once
 * with a value or a failure; launch returns when that happened.
 */
object AsyncLauncher {

    class AsyncResult<T>(val data: T?, val error: Throwable?)

    class AsyncLatch<T> {
        private val latch = CountDownLatch(1)

        @Volatile
        var data: T? = null
            private set

        @Volatile
        var error: Throwable? = null
            private set

        /** Settles the latch with value; later calls are ignored. */
        @Synchronized
        fun resume(value: T) {
            if (latch.count == 0L) return
            data = value
            latch.countDown()
        }

        /** Settles the latch with a failure; later calls are ignored. */
        @Synchronized
        fun resumeWithException(exception: Throwable) {
            if (latch.count == 0L) return
            error = exception
            latch.countDown()
        }

        internal fun await() {
            latch.await()
        }
    }

    @JvmStatic
    fun <T> launch(block: (AsyncLatch<T>) -> Unit): AsyncResult<T> {
        val latch = AsyncLatch<T>()
        try {
            block(latch)
        } catch (e: Throwable) {
            latch.resumeWithException(e)
        }
        latch.await()
        return AsyncResult(latch.data, latch.error)
    }
}
