package com.iqiyi.video.cmp.ui.controls

/**
 * Left and Right are fixed sides, with no start or end variant.
 */
enum class CMPLabelTextAlign {
    /**
     * Align text to the left
     */
    Left,

    /**
     * Align text to the center
     */
    Center,

    /**
     * Align text to the right
     */
    Right
}
