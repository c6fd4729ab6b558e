package com.iqiyi.video.cmp.ui.controls

/**
 * Only horizontal sides exist; there is no top or bottom placement.
 */
enum class CMPButtonIconPosition {
    /**
     * Icon positioned on the left side
     */
    Left,

    /**
     * Icon positioned on the right side
     */
    Right
}
