/*
 * Declares three mode constants, Light, Dark, and Both as a separate value.
 */
package com.iqiyi.video.cmp.ui.controls

enum class CMPTagMode {
    Light,
    Dark,
    Both
}
