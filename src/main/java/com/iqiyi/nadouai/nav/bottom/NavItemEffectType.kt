/*
 * Enumerates the effects a bottom navigation item can be given, with one constant, SHIMMER.
 */
package com.iqiyi.nadouai.nav.bottom

/**
 * 导航效果配置
 */
enum class NavItemEffectType {
    SHIMMER
}
