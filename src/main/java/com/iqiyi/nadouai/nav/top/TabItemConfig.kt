/*
 * Immutable tab description where every field defaults to empty or false; DEFAULT is the
 * all-defaults instance.
 */
package com.iqiyi.nadouai.nav.top

data class TabItemConfig(
    val id: String = "",
    val url: String = "",
    val isSelect: Boolean = false,
    val extra: Map<String, String> = mapOf()
) {
    companion object {
        val DEFAULT = TabItemConfig()
    }
}
