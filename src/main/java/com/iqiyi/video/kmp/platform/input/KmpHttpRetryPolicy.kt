/*
 * Selects between the default retry behaviour and no retries at all.
 */
package com.iqiyi.video.kmp.platform.input

enum class KmpHttpRetryPolicy {
    Default,
    NoRetry
}
