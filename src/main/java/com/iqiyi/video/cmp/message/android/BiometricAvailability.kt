/*
 * Lists the possible results of a biometric availability check.
 */
package com.iqiyi.video.cmp.message.android

enum class BiometricAvailability {
    AVAILABLE,
    NO_HARDWARE,
    HARDWARE_UNAVAILABLE,
    NONE_ENROLLED,
    SECURITY_UPDATE_REQUIRED,
    UNSUPPORTED,
    STATUS_UNKNOWN,
    UNKNOWN_ERROR
}
