/*
 * Holds one social entry; every field has a default, and only snsNum can be reassigned.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class SnsItem(val showName: String = "", val snsType: Int = 0, var snsNum: Long = 0, val snsNumText: String = "")
