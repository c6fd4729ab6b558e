package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

import serial.Serializable

/**
 * All three statuses default to 0 when not supplied.
 */
@Keep
@Serializable
data class UserConfig(
    val followStatus : Int = 0,
    val fansStatus : Int = 0,
    val likeStatus : Int = 0,
)
