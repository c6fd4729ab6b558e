/*
 * Saves the access token from a successful response into cachedValue and counts down the latch
 * that a waiting thread blocks on.
 */
package com.iqiyi.evvolio.publish.manager

import debug.DebugLog
import java.util.concurrent.CountDownLatch
import publish.api.UploadTokenResponseData

class AccessTokenSuccessCallback : (String, UploadTokenResponseData) -> Unit {
    private val latch: CountDownLatch

    constructor(latch: CountDownLatch) {
        this.latch = latch
    }

    override fun invoke(p1: String, p2: UploadTokenResponseData) {
        val token = p2.data?.accessToken
        // This is written before countDown, so a thread returning from await sees it; a response
        // without data stores null.
        cachedValue = token
        DebugLog.debug("UploadTokenManager", "ensureAccessToken: got token, blank=${token.isNullOrBlank()}")
        latch.countDown()
    }
}
