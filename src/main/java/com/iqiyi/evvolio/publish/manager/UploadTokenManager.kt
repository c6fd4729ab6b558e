package com.iqiyi.evvolio.publish.manager

import publish.api.AccessTokenRequest
import publish.api.UploadTokenResponseData
import java.util.concurrent.CountDownLatch

/** The cloud-upload access token last fetched (AccessTokenSuccessCallback stores it). */
@Volatile
var cachedValue: String? = null

/**
 * Holds the access token the cloud uploader sends with each file, fetching it when none is cached.
 */
object UploadTokenManager {

    /** Caches the token of a token response (null or blank when the server gave none). */
    @JvmStatic
    fun saveToken(response: UploadTokenResponseData) {
        cachedValue = response.data?.accessToken
    }

    /**
     * Blocks until the token request answers (either callback releases the latch), so call it off
     * the main thread. Returns null when no token could be had.
     */
    @JvmStatic
    fun ensureAccessToken(): String? {
        cachedValue?.takeIf { it.isNotBlank() }?.let { return it }
        val latch = CountDownLatch(1)
        AccessTokenRequest(0).requestGet {
            onValue = AccessTokenSuccessCallback(latch)
            onStatus = AccessTokenFailureCallback(latch)
        }
        latch.await()
        return cachedValue?.takeIf { it.isNotBlank() }
    }
}
