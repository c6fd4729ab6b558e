/*
 * Holds the navigation tabs and a version that defaults to "1.0"; toString shows the contents only
 * when debug logging is on.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep
import debug.DebugLog

@Keep
data class TopNavigationData(
    val tabs: List<TopNavigationItem>,
    val version: String = "1.0"
) {
    /**
     * Checks DebugLog.enabled on each call; when it is off, a fixed label keeps the tab list out
     * of the output.
     */
    override fun toString(): String {
        return if (DebugLog.enabled) {
            "TopNavigationData(tabs=$tabs, version=$version)"
        } else {
            "NavigationData tabs"
        }
    }
}
