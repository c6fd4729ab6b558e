/*
 * Groups up to four optional Mark values, one each for the luMark, ldMark, ruMark and rdMark
 * slots. Any slot may be null.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class Marks(
    val luMark: Mark? = null,
    val ldMark: Mark? = null,
    val ruMark: Mark? = null,
    val rdMark: Mark? = null,

    ) {
    override fun toString(): String {
        return "Marks(luMark=$luMark, ldMark=$ldMark, ruMark=$ruMark, rdMark=$rdMark)"
    }

    companion object {
    }
}
