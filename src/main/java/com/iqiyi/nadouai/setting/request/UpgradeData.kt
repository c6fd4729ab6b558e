/*
 * Holds a target version and a download address, each defaulting to an empty string, and @Keep
 * protects it from shrinking.
 */
package com.iqiyi.nadouai.setting.request

import androidx.annotation.Keep

@Keep
data class UpgradeData(
    val targetVersion: String = "",
    val downloadUrl: String = ""
)
