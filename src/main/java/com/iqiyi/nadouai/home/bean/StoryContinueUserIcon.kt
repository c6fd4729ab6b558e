/*
 * Holds one nullable icon string, defaulting to null, for StoryContinueItemData.userIcons.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class StoryContinueUserIcon(
    val userIcon: String? = null,
)
