/*
 * Enumerates four network states: Wi-Fi, cellular, disconnected and unknown.
 */
package com.iqiyi.video.kmp.module

interface DeviceModuleApi {
    enum class NetworkType {
        WIFI,
        CELLULAR,
        DISCONNECTED,
        UNKNOWN
    }
}
