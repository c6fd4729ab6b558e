/*
 * Holds follow, fans and like status codes, each defaulting to zero.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep


@Keep
data class UserConfig(
    val followStatus : Int = 0,
    val fansStatus : Int = 0,
    val likeStatus : Int = 0,
)
