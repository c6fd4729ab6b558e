/*
 * Holds the navigation tab list and a version string that defaults to "1.0".
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep
import debug.DebugLog

@Keep
data class NavigationData(
    val tabs: List<NavigationItem>,
    val version: String = "1.0"
) {
    override fun toString(): String {
        // All fields are printed only when DebugLog.enabled is set. Otherwise a fixed label is
        // returned without the tab contents.
        return if (DebugLog.enabled) {
            "NavigationData(tabs=$tabs, version=$version)"
        } else {
            "NavigationData tabs"
        }
    }
}
