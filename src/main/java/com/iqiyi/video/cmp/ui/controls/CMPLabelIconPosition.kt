package com.iqiyi.video.cmp.ui.controls

/**
 * A separate type from CMPButtonIconPosition despite equal values; the two never convert
 * implicitly.
 */
enum class CMPLabelIconPosition {
    /**
     * Icon positioned on the left side
     */
    Left,

    /**
     * Icon positioned on the right side
     */
    Right
}
