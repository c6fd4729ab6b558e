/*
 * Pairs an effect config with the target type string it applies to.
 */
package com.iqiyi.nadouai.nav.bottom

data class NavItemEffectRequest(
    val targetType: String,
    val config: NavItemEffectConfig,
)
