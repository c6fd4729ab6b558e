/*
 * Holds three privacy flags, each false by default, and @Keep stops shrinkers from removing or
 * renaming it.
 */
package com.iqiyi.nadouai.setting.request

import androidx.annotation.Keep

@Keep
data class PrivacySettingData(
    val hideFollowList: Boolean = false,
    val hideFanList: Boolean = false,
    val hideLikedContent: Boolean = false
)
