/*
 * One suggestion entry; a non-blank themeForRequest replaces text as the theme.
 */
package com.iqiyi.evvolio.publish.dialogue

data class AiSuggestItemEntity(
    val id: String,
    val text: String,
    val isFromInput: Boolean,
    val themeForRequest: String? = null
)
