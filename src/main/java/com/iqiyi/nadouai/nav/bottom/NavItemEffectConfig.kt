/*
 * Nav item effect settings, defaulting to one 600 ms shimmer.
 */
package com.iqiyi.nadouai.nav.bottom

data class NavItemEffectConfig(
    val type: NavItemEffectType = NavItemEffectType.SHIMMER,
    val repeatCount: Int = 1,
    val durationMs: Long = 600L,
)
