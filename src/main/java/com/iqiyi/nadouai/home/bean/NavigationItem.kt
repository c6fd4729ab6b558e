/*
 * Describes one navigation tab: its id and title, optional default and selected image URLs, and a
 * selectFlag.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep
import debug.DebugLog

@Keep
data class NavigationItem(
    val id: Int,
    val title: String,
    val defaultImageUrl: String?,
    val selectImageUrl: String?,
    val selectFlag: Int
) {
    override fun toString(): String {
        // Returns an empty string unless DebugLog.enabled is set, so a printed tab list shows
        // blank entries.
        return if (DebugLog.enabled) {
            "NavigationItem(id=$id, title='$title', defaultImageUrl=$defaultImageUrl, selectImageUrl=$selectImageUrl, selectFlag=$selectFlag)"
        } else {
            ""
        }
    }
}
