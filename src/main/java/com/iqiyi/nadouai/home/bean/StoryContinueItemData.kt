/*
 * Carries the display fields of a story-continue item; every property is nullable and defaults to
 * null, so partial data still constructs.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class StoryContinueItemData(
    val title: String? = null,
    val userIcon: String? = null,
    val userIconName: String? = null,
    val userIcons: List<StoryContinueUserIcon>? = null,
    val countString: String? = null
)
