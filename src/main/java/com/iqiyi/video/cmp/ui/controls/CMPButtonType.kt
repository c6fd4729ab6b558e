package com.iqiyi.video.cmp.ui.controls

/**
 * Types are exclusive; FillGlass is its own value, not Fill plus a modifier.
 */
enum class CMPButtonType {
    /**
     * Button with text and background fill
     */
    Fill,

    /**
     * Button with text only
     */
    Text,

    /**
     * Button with icon only
     */
    Icon,

    /**
     * Button with glass fill effect
     */
    FillGlass
}
