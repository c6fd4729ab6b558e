/*
 * Carries an event action code, optional string parameters and an optional context.
 */
package com.iqiyi.nadouai.base.card

data class CMPEventData(
        val action: Int,
        val params: Map<String, String>?,
        val context: Any?
)
