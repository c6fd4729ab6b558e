/*
 * Declares twelve tag color names, with no actual color values attached.
 */
package com.iqiyi.video.cmp.ui.controls

enum class CMPTagColor {
    Orange,
    Green,
    Red,
    Gray,
    GraySecond,
    Blue,
    BlueGray,
    Golden,
    Yellow,
    GrayRed,
    GrayOrange,
    GrayYellow
}
