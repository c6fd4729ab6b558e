/*
 * Holds an alias with isVideo and fromReEdit flags.
 */
package com.iqiyi.evvolio.publish.generate

data class RefSlot(
    val isVideo: Boolean,
    val alias: String,
    val fromReEdit: Boolean,
)
