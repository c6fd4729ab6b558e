@file:JvmName("DeviceInfo")

package com.iqiyi.muses.utils

import android.os.Build

/** The device's system-on-chip name, sent with the muses requests. */
fun getSoc(): String =
    if (Build.VERSION.SDK_INT >= 31 && !Build.SOC_MODEL.isNullOrEmpty() && Build.SOC_MODEL != Build.UNKNOWN) {
        Build.SOC_MODEL
    } else {
        Build.HARDWARE.orEmpty()
    }
