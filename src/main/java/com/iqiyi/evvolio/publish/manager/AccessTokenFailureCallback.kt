/*
 * Logs a failed access-token request with its code and message, then counts down the shared latch
 * so the waiting thread resumes without a token.
 */
package com.iqiyi.evvolio.publish.manager

import logging.ErrorReporter
import java.util.concurrent.CountDownLatch

class AccessTokenFailureCallback : (Boolean, String, String) -> Unit {
    private val latch: CountDownLatch

    constructor(latch: CountDownLatch) {
        this.latch = latch
    }

    override fun invoke(p1: Boolean, code: String, msg: String) {
        ErrorReporter.d("DISCOVERY", "UploadTokenManager", "ensureAccessToken fail: code=$code, msg=$msg")
        latch.countDown()
    }
}
