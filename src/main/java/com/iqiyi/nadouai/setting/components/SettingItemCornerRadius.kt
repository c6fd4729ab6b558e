/*
 * Lists four corner-rounding choices for a setting item, with no behavior attached.
 */
package com.iqiyi.nadouai.setting.components

enum class SettingItemCornerRadius {
    None,
    Top,
    Bottom,
    All
}
