/*
 * Event record with an optional action and payload and a required timestamp.
 */
package com.iqiyi.nadouai.nav.bottom

data class PostEvent(
    val action:String?=null,
    val params:Any?=null,
    val timestamp: Long
)
