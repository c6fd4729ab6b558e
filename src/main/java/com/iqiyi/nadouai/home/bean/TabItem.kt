/*
 * Describes one tab; its numeric fields default to zero and its strings to empty.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class TabItem(val tabName: String = "", val tabType: Int = 0, val productionNum: Int = 0, val selectFlag: Int = 0, val lockIcon: String = "")
