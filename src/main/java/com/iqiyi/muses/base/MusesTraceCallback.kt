package com.iqiyi.muses.base

/** Whether the host app wants APM tracing of the SDK's requests (set as MusesBaseConfig.apmTraceCallback). */
interface MusesTraceCallback {
    val isApmTraceSampled: Boolean
    val isEnableApmTrace: Boolean
}
