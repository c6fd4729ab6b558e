/*
 * Declares two theme constants, LIGHT and DARK, with ordinals 0 and 1.
 */
package com.iqiyi.video.cmp.ui

enum class AppTheme {
    LIGHT,
    DARK
}
