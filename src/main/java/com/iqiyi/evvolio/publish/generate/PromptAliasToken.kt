/*
 * Holds an alias with its start and end offsets.
 */
package com.iqiyi.evvolio.publish.generate

data class PromptAliasToken(
    val alias: String,
    val start: Int,
    val end: Int,
)
